/*
 * Extends JTable for the form pages with a fixed header height, single-row selection, cell
 * tooltips and optional row-operation buttons placed on a host panel. The mask given to the panel
 * constructor chooses which buttons exist. display_button creates them as needed, arrumar aligns
 * them from the right edge, and enable_buttons enables them according to the selection. A button
 * press goes through accao, which runs the operation on the attached CBTabela. If the operation
 * reports a change, accao renumbers the rows, marks the data dirty and refreshes.
 */
package fme;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

// Tabela das páginas: cabeçalho de altura dada, dica com o conteúdo da célula e
// botões de linha no painel (máscara: 1 adicionar, 2 inserir, 4 apagar, 8 copiar, 64 GEO)
class JTable_Tip extends JTable
{
    static final int ADICIONAR = 1, INSERIR = 2, APAGAR = 4, COPIAR = 8, GEO = 64;
    /**
     * IDS must stay in ascending order because display_button finds each name by binary search.
     * NOMES must match IDS by position.
     */
    static final int[] IDS = {ADICIONAR, INSERIR, APAGAR, COPIAR, GEO};
    static final String[] NOMES = {"Adicionar", "Inserir", "Apagar", "Copiar", "GEO"};

    /**
     * Data table that receives row operations; while it is null, accao does nothing.
     */
    CBTabela tab = null;
    Vector buttons = new Vector();
    Vector ids = new Vector();
    JPanel painel = null;
    int alt_cabecalho;

    JTable_Tip()
    {
        this(25);
    }

    JTable_Tip(int alt)
    {
        alt_cabecalho = alt;
        // Columns are not rebuilt from the model, so column setup must be done explicitly.
        setAutoCreateColumnsFromModel(false);
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setSurrendersFocusOnKeystroke(true);
        // Ends a cell edit when the table loses focus, so a typed value is not left pending.
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        setTableHeader(new JTableHeader(getColumnModel()) {
            public Dimension getPreferredSize()
            {
                Dimension d = super.getPreferredSize();
                // The header height is fixed at alt_cabecalho whatever the column titles need.
                d.height = alt_cabecalho;
                return d;
            }
        });
        getTableHeader().setReorderingAllowed(false);
        // a letra das páginas: os títulos de 2 e 3 linhas cabem nas colunas estreitas
        getTableHeader().setFont(fmeFrame.letra);
        setFont(fmeFrame.letra);
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e)
            {
                // Any selection change re-evaluates which buttons are enabled.
                enable_buttons();
            }
        });
    }

    JTable_Tip(int alt, int largura)
    {
        this(alt);
    }

    JTable_Tip(int alt, int mask, JPanel painel)
    {
        this(alt);
        this.painel = painel;
        // For example, mask 7 = 1 + 2 + 4 creates Adicionar, Inserir and Apagar. Bits that are not
        // in IDS are ignored.
        for (int i = 0; i < IDS.length; i++)
            if ((mask & IDS[i]) != 0)
                display_button(IDS[i], true);
        // painel must not be null here. A resize realigns the buttons to the panel's new right
        // edge.
        painel.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e)
            {
                arrumar();
            }
        });
    }

    public String getToolTipText(java.awt.event.MouseEvent e)
    {
        int r = rowAtPoint(e.getPoint()), c = columnAtPoint(e.getPoint());
        if (r < 0 || c < 0)
            return null;
        Object v = getValueAt(r, c);
        // Gives no tooltip for null values, empty text or Boolean checkbox cells.
        return v == null || v instanceof Boolean || v.toString().length() == 0 ? null : v.toString();
    }

    // mostra/esconde (cria se preciso) o botão id
    void display_button(int id, boolean mostrar)
    {
        int k = ids.indexOf(Integer.valueOf(id));
        if (k < 0)
        {
            // Hiding a button that was never created, or having no panel, does nothing.
            if (!mostrar || painel == null)
                return;
            final int accao = id;
            JButton b = new JButton(NOMES[java.util.Arrays.binarySearch(IDS, id)]);
            b.setMargin(new java.awt.Insets(0, 2, 0, 2));
            b.setFont(b.getFont().deriveFont(10f));
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    accao(accao);
                }
            });
            buttons.add(b);
            ids.add(Integer.valueOf(id));
            painel.add(b, null);
            // buttons and ids grow together, so index k refers to the same button in both.
            k = buttons.size() - 1;
        }
        ((JButton) buttons.elementAt(k)).setVisible(mostrar);
        arrumar();
    }

    // botões alinhados à direita, no topo do painel
    void arrumar()
    {
        // Starts 12 pixels inside the right edge and walks the list backwards, so the first button
        // created ends up leftmost. With a panel width of 640 and a button of preferred width 60,
        // w = 66 and x = 628 - 68 = 560.
        int x = painel == null ? 0 : painel.getWidth() - 12;
        for (int i = buttons.size() - 1; i >= 0; i--)
        {
            JButton b = (JButton) buttons.elementAt(i);
            if (!b.isVisible())
                continue;
            int w = b.getPreferredSize().width + 6;   // à medida do texto: não tapar o título do painel
            x -= w + 2;
            b.setBounds(x, 8, w, 18);
        }
    }

    void enable_buttons()
    {
        // Adicionar and GEO need no selected row, while the others do. Every button also needs the
        // table to be enabled.
        boolean sel = getSelectedRow() >= 0;
        for (int i = 0; i < buttons.size(); i++)
        {
            int id = ((Integer) ids.elementAt(i)).intValue();
            ((JButton) buttons.elementAt(i)).setEnabled(isEnabled() && (id == ADICIONAR || id == GEO || sel));
        }
    }

    public void setEnabled(boolean b)
    {
        super.setEnabled(b);
        enable_buttons();
    }

    // operação de linha pedida pelo utilizador
    void accao(int id)
    {
        // Does nothing without a data table, when the table is disabled, or for an id that has no
        // button here. This also applies to Insert and Ctrl+Delete requests for absent buttons.
        if (tab == null || !isEnabled() || !ids.contains(Integer.valueOf(id)))
            return;
        // Finishes any open cell edit before the rows change.
        tab.stop_editing();
        if (id == GEO)
        {
            CBData.on_set_geo(tab);
            return;
        }
        boolean feito = id == ADICIONAR ? tab.on_add_row() : id == INSERIR ? tab.on_ins_row()
                : id == APAGAR ? tab.on_del_row() : tab.on_copy_row();
        // The three follow-up steps run only when the operation reports a change.
        if (feito)
        {
            tab.numerar();
            CBData.setDirty();
            tab.actualizar();
        }
    }
}

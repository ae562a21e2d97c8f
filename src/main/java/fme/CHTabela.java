/*
 * Connects a CBTabela, whose rows are String arrays in tab.dados, to a JTable_Tip through the
 * inner Modelo, and decides which model columns appear in the view and with which renderer and
 * editor. init must run first, because it sets tab and j, which every other method reads. The
 * set_col_* methods then go through mostrar, which adds or reconfigures a view column and keeps
 * view order sorted by model index. A user edit goes through Modelo.setValueAt, which writes the
 * row, marks the data dirty, recalculates, notifies the CBTabela and refreshes the view.
 * Subclasses override editavel to lock rows, and Renderer greys those rows.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

// Liga uma CBTabela a uma JTable_Tip: modelo, colunas visíveis, editores
class CHTabela
{
    CBTabela tab;
    JTable_Tip j;
    int width = 0;
    Modelo modelo;

    /**
     * Table model over the CBTabela. It exposes every entry of tab.cols, but only the columns
     * given a TableColumn by mostrar are shown.
     */
    class Modelo extends AbstractTableModel
    {
        public int getRowCount()
        {
            return tab.dados.size();
        }

        public int getColumnCount()
        {
            return tab.cols.length;
        }

        public String getColumnName(int c)
        {
            return tab.cols[c].col_name;
        }

        public Class getColumnClass(int c)
        {
            // A column reports Boolean only while its view column has a JCheckBox editor, as set
            // by set_col_check, so the class follows the view setup and not the data.
            return check(c) ? Boolean.class : String.class;
        }

        public boolean isCellEditable(int r, int c)
        {
            // All three must hold: the component is enabled, the column is editable and
            // editavel(r) allows the row. The base class allows every row, while CHTabQuadro locks
            // non-editable and formula rows.
            return j.isEnabled() && tab.cols[c].editable && editavel(r);
        }

        public Object getValueAt(int r, int c)
        {
            String v = tab.linha(r)[c];
            // Checkbox cells store "1" or "", so any non-empty text shows as ticked.
            if (check(c))
                return Boolean.valueOf(v.length() > 0);
            CFType t = tab.cols[c].tipo;
            return t == null ? v : t.format(v);
        }

        public void setValueAt(Object o, int r, int c)
        {
            // Converts the edited value to stored text: Boolean true becomes "1", false becomes
            // "", null becomes "", and anything else is trimmed, so " 12 " becomes "12".
            String s = o instanceof Boolean ? (((Boolean) o).booleanValue() ? "1" : "") : o == null ? "" : o.toString().trim();
            CFType t = tab.cols[c].tipo;
            // When the column type's unformat returns null the input is rejected. A warning is
            // shown, using the type's own msg if it has one, and the row keeps its old value.
            if (t != null && (s = t.unformat(s)) == null)
            {
                JOptionPane.showMessageDialog(j, t.msg == null ? "Valor inválido" : t.msg, "Valor inválido",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            String x = tab.linha(r)[c];
            // An unchanged value returns early, so nothing is marked dirty and no handlers run.
            if (s.equals(x))
                return;
            tab.linha(r)[c] = s;
            CBData.setDirty();
            tab.autocalc();   // quadros: on_update (ex. Balanco -> AutoFin) lê os totais já refeitos
            // The old value x is passed along so the handler can compare the old and new values.
            tab.on_update(tab.cols[c].col_tag, r, s, x);
            actualizar();
        }
    }

    /**
     * Must be called before any other method. It also sets j.tab so the JTable_Tip can reach the
     * same CBTabela.
     */
    void init(CBTabela tab, JTable_Tip j)
    {
        this.tab = tab;
        this.j = j;
        j.tab = tab;
        modelo = new Modelo();
        // Removes every existing view column, so the view holds only the columns that mostrar
        // adds.
        while (j.getColumnModel().getColumnCount() > 0)
            j.getColumnModel().removeColumn(j.getColumnModel().getColumn(0));
        j.setModel(modelo);
        // colunas visíveis mostradas por omissão; as set_col_* acertam largura e editor
        for (int c = 0; c < tab.cols.length; c++)
            if (tab.cols[c] != null && tab.cols[c].visible)
            {
                // Columns whose type has a FMT are treated as numeric and right-aligned.
                boolean num = tab.cols[c].tipo != null && tab.cols[c].tipo.FMT != null;
                // Width 0 is passed because the fixed width of 75 is applied just below.
                TableColumn tc = mostrar(c, 0, renderer(num ? "R" : null), new DefaultCellEditor(new JTextField()));
                tc.setPreferredWidth(75);
                tc.setWidth(75);
            }
    }

    boolean editavel(int r)
    {
        return true;
    }

    boolean check(int c)
    {
        // Inspects the view column, so a column that is not shown always counts as a plain text
        // column.
        TableColumn tc = coluna(c);
        return tc != null && tc.getCellEditor() instanceof DefaultCellEditor
                && ((DefaultCellEditor) tc.getCellEditor()).getComponent() instanceof javax.swing.JCheckBox;
    }

    // coluna da vista para a coluna c do modelo
    TableColumn coluna(int c)
    {
        // Linear search of the view for the column whose model index is c. Returns null when the
        // column is not shown.
        for (int i = 0; i < j.getColumnModel().getColumnCount(); i++)
            if (j.getColumnModel().getColumn(i).getModelIndex() == c)
                return j.getColumnModel().getColumn(i);
        return null;
    }

    // mostra a coluna c com largura w (fração de width)
    TableColumn mostrar(int c, double w, TableCellRenderer rend, TableCellEditor ed)
    {
        TableColumn tc = coluna(c);
        if (tc == null)
        {
            // A new column is appended and then moved left past any columns with a larger model
            // index. Example: with view indices 0,2,5, adding 3 stops at position 2, giving
            // 0,2,3,5.
            tc = new TableColumn(c);
            j.getColumnModel().addColumn(tc);
            int pos = j.getColumnModel().getColumnCount() - 1;
            while (pos > 0 && j.getColumnModel().getColumn(pos - 1).getModelIndex() > c)
                pos--;
            j.getColumnModel().moveColumn(j.getColumnModel().getColumnCount() - 1, pos);
        }
        tc.setHeaderValue(tab.cols[c].col_name);
        // w is a fraction of width. With width 600 and w 0.25 the column gets 150, and while width
        // is 0 every column gets 0.
        tc.setPreferredWidth((int) (w * width));
        tc.setWidth((int) (w * width));
        tc.setCellRenderer(rend);
        tc.setCellEditor(ed);
        return tc;
    }

    Renderer renderer(String align)
    {
        Renderer r = new Renderer();
        // "R" aligns right and "C" centres. Any other value, including null, aligns left.
        r.setHorizontalAlignment("R".equals(align) ? SwingConstants.RIGHT
                : "C".equals(align) ? SwingConstants.CENTER : SwingConstants.LEFT);
        return r;
    }

    // linhas não editáveis dos quadros a cinzento
    class Renderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable t, Object v, boolean sel, boolean foco, int r, int c)
        {
            Component comp = super.getTableCellRendererComponent(t, v, sel, foco, r, c);
            // Selected cells keep the selection colours. Other cells are white when editavel(r)
            // allows the row and light grey when it does not.
            if (!sel)
                comp.setBackground(editavel(r) ? Color.white : new Color(230, 230, 230));
            return comp;
        }
    }

    void set_col(int c, double w, String align)
    {
        // With a null editor the table falls back to its default editor for the column class.
        mostrar(c, w, renderer(align), null);
    }

    void set_col_text(int c, double w, String align)
    {
        JTextField f = new JTextField();
        f.setHorizontalAlignment(renderer(align).getHorizontalAlignment());
        mostrar(c, w, renderer(align), new DefaultCellEditor(f));
    }

    void set_col_check(int c, double w)
    {
        javax.swing.JCheckBox b = new javax.swing.JCheckBox();
        b.setHorizontalAlignment(SwingConstants.CENTER);
        // Uses the table's Boolean renderer. The JCheckBox editor also makes check(c) true, so the
        // model returns Boolean for this column.
        mostrar(c, w, j.getDefaultRenderer(Boolean.class), new DefaultCellEditor(b));
    }

    void set_col_text_area(int c, double w, JTableMultiLineSupport mls)
    {
        mostrar(c, w, mls.renderer, mls.editor);
    }

    // lista fixa de uma tabela
    JComboBox set_col_comboS(int c, double w, String align, CTabela t, int col, int popup)
    {
        // A null filter fills the list once, at creation.
        return combo(c, w, align, t, col, popup, null);
    }

    // lista refeita de cada vez (tabelas dinâmicas)
    JComboBox set_col_comboD(int c, double w, String align, CTabela t, int col, int popup)
    {
        // An empty filter refills the list from t each time editing starts.
        return combo(c, w, align, t, col, popup, "");
    }

    // lista filtrada pela CBTabela (_filter_populate_xxx)
    JComboBox set_col_comboF(int c, double w, String align, CTabela t, int col, int popup)
    {
        // Picks the method suffix from the source table. Any table not listed maps to
        // "actividades".
        String f = t == CTabelas.RacaAnim ? "racas" : t == CTabelas.SectAgro ? "sectores"
                : t == CTabelas.TipoExp ? "tipologia" : t == CTabelas.Freguesias ? "freguesias"
                : t == CTabelas.GenEsp ? "aplic" : "actividades";
        return combo(c, w, align, t, col, popup, f);
    }

    JComboBox set_col_comboL(int c, double w, String align, String[] lista, int col, int popup)
    {
        // Items are added in the given order, with no leading blank item, unlike encher.
        SteppedComboBox cb = new SteppedComboBox();
        for (int i = 0; i < lista.length; i++)
            cb.addItem(lista[i]);
        cb.setPopupWidth(popup);
        mostrar(c, w, renderer(align), new DefaultCellEditor(cb));
        return cb;
    }

    private JComboBox combo(int c, double w, String align, final CTabela t, final int col, int popup, final String filtro)
    {
        final SteppedComboBox cb = new SteppedComboBox();
        cb.setPopupWidth(popup);
        // Fills the combo at once so it has items before the first edit.
        encher(cb, t, col);
        Method m = null;
        if (filtro != null && filtro.length() > 0)
            try
            {
                // getDeclaredMethod searches only the runtime class of tab and not its
                // superclasses. If no method is found, m stays null and the combo falls back to
                // refilling from t.
                m = tab.getClass().getDeclaredMethod("_filter_populate_" + filtro, SteppedComboBox.class, int.class);
                m.setAccessible(true);
            }
            catch (NoSuchMethodException e)
            {
            }
        final Method metodo = m;
        mostrar(c, w, renderer(align), new DefaultCellEditor(cb) {
            public Component getTableCellEditorComponent(JTable table, Object v, boolean sel, int r, int cc)
            {
                if (metodo != null)
                    try
                    {
                        // The filter method receives the combo and the row being edited, so it can
                        // fill the list for that row.
                        metodo.invoke(tab, cb, Integer.valueOf(r));
                    }
                    catch (Exception e)
                    {
                        // On failure the error is printed, and editing goes on with whatever items
                        // the combo already holds.
                        e.printStackTrace();
                    }
                else if (filtro != null)
                    encher(cb, t, col);
                return super.getTableCellEditorComponent(table, v, sel, r, cc);
            }
        });
        return cb;
    }

    static void encher(JComboBox cb, CTabela t, int col)
    {
        cb.removeAllItems();
        // The leading blank item lets the user clear a cell. The other items are column col of
        // each row of t.data_table.
        cb.addItem("");
        for (int i = 0; i < t.data_table.size(); i++)
            cb.addItem(((String[]) t.data_table.elementAt(i))[col]);
    }

    void stop_editing()
    {
        // Commits a pending cell edit so its value reaches setValueAt before the data is used.
        if (j.isEditing())
            j.getCellEditor().stopCellEditing();
    }

    // refaz a vista mantendo a celula seleccionada
    void actualizar()
    {
        // The selection is saved first because fireTableDataChanged clears it. It is restored only
        // while the indices are still in range, since rows may have been removed.
        int n = j.getSelectedRow(), c = j.getSelectedColumn();
        modelo.fireTableDataChanged();
        if (n >= 0 && n < j.getRowCount())
            j.setRowSelectionInterval(n, n);
        if (c >= 0 && c < j.getColumnCount())
            j.setColumnSelectionInterval(c, c);
        j.enable_buttons();
    }
}

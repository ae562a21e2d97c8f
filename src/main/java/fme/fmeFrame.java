/*
 * Main window of the form, with the list of pages on the left and the selected page on the right.
 * The configurations are parsed into fmePagina entries, and each page frame is built by reflection
 * and kept in the static Load vector, which the list, the printing and the validation all index.
 * Paginas.atual holds the position of the shown page. reconfig rebuilds the pages for another
 * configuration: it saves the data to temporary XML, clears the CBData handlers, reloads the
 * pages, recreates CBData and reads the data back. The File menu runs new, open, save, validate,
 * print and exit over the same shared CBData state.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Book;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.ZipFile;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class fmeFrame extends JFrame
{
    /**
     * Shared by every window. Its atual is a position in Load, not in the configuration file.
     */
    static fmePaginas Paginas = new fmePaginas();
    static Vector     Load    = new Vector();   // fmePagina da configuracao atual, por ordem

    // as paginas foram desenhadas para a Arial; sem ela (Linux) uma letra com as mesmas medidas (ou estreita),
    // tambem nas letras por omissao dos componentes (o "Dialog" do Java e mais largo)
    static final String ARIAL = arial();

    /**
     * Static fields are initialised in source order, so ARIAL must stay declared above these
     * fonts. Moved below them, it would still be null when they are built.
     */
    static Font letra         = new Font(ARIAL, Font.PLAIN, 11);
    static Font letra_bold    = new Font(ARIAL, Font.BOLD, 11);
    static Font letra_pequena = new Font(ARIAL, Font.PLAIN, 10);
    static Font letra_titulo  = new Font(ARIAL, Font.BOLD, 12);
    static Font letra_jovem   = new Font(ARIAL, Font.PLAIN, 12);
    static Font letra_grande  = new Font(ARIAL, Font.BOLD, 14);
    static Font letra_enorme  = new Font(ARIAL, Font.BOLD, 20);

    /**
     * Returns the first installed family from the list. When that is a substitute (index above 0),
     * every FontUIResource default of the look and feel is switched to the same family, keeping
     * its style and size. When none is installed it still returns "Arial".
     */
    private static String arial()
    {
        java.util.List<String> f = Arrays.asList(java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        String[] iguais = { "Arial", "Liberation Sans", "Arimo", "DejaVu Sans Condensed" };
        for (int i = 0; i < iguais.length; i++)
            if (f.contains(iguais[i]))
            {
                // With Arial itself present, the Swing defaults are left as they are.
                if (i > 0)
                    for (Object k : javax.swing.UIManager.getLookAndFeelDefaults().keySet().toArray())
                        if (javax.swing.UIManager.get(k) instanceof javax.swing.plaf.FontUIResource)
                        {
                            Font x = javax.swing.UIManager.getFont(k);
                            // Wrapped again in FontUIResource so that the look and feel still
                            // treats the font as a default it may replace.
                            javax.swing.UIManager.put(k, new javax.swing.plaf.FontUIResource(iguais[i], x.getStyle(), x.getSize()));
                        }
                return iguais[i];
            }
        return "Arial";
    }

    static Border bordo_gravado  = BorderFactory.createEtchedBorder();
    static Border bordo_vazio    = BorderFactory.createEmptyBorder();
    static Border bordo_simples  = BorderFactory.createLineBorder(Color.GRAY);
    static Border bordo_cinzento = BorderFactory.createLineBorder(Color.LIGHT_GRAY);
    static Border bordo_discreto = BorderFactory.createLineBorder(new Color(220, 220, 220));

    /**
     * Base name of the temporary files of reconfig. fmeMain.delete is given the name with
     * fmeMain.sufix appended.
     */
    private static final String TEMP = "_reconfig";
    /**
     * Static guard, so a reconfig started from a page while another one is running is ignored.
     */
    private static boolean em_reconfig = false;
    /**
     * Copy of the configuration list last loaded. reconfig compares against it to skip requests
     * that would change nothing.
     */
    private String[]       cfg_atual   = null;

    private DefaultListModel<String> modelo = new DefaultListModel<String>();
    private JList<String>            lista  = new JList<String>(modelo);
    private JDesktopPane             area;
    private JScrollPane              scroll;

    fmeFrame(String[] configs)
    {
        super("Formulário PRODER - " + fmeMain.vs);

        // a pagina visivel ocupa toda a area; a area tem o tamanho pedido pela pagina
        area = new JDesktopPane() {
            public void doLayout() {
                Component[] c = getComponents();
                for (int i = 0; i < c.length; i++)
                    c[i].setBounds(0, 0, getWidth(), getHeight());
            }
            public Dimension getPreferredSize() {
                Component[] c = getComponents();
                return c.length == 0 ? new Dimension(0, 0) : c[0].getPreferredSize();
            }
        };
        scroll = new JScrollPane(area);
        // 16 pixels per arrow or wheel step instead of Swing's default single pixel.
        scroll.getVerticalScrollBar().setUnitIncrement(16);

        lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lista.setFont(letra);
        lista.addListSelectionListener(e -> {
            int i = lista.getSelectedIndex();
            // Skipping the page already shown breaks the loop with select_page, which itself sets
            // the list selection.
            if (!e.getValueIsAdjusting() && i >= 0 && i != Paginas.atual)
                select_page(i);
        });

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(lista), scroll);
        split.setDividerLocation(280);
        getContentPane().add(split);
        setJMenuBar(menu());

        // Closing the window goes through sair(), which asks before losing unsaved changes.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { sair(); }
        });
        setSize(1000, 720);   // paginas de 670 + barra vertical ao lado da lista, sem barra horizontal

        limpar_dados();   // outra janela antes desta (testes): as paginas novas nao veem os dados dela
        carregar(configs);
    }

    // ler as configuracoes e criar as paginas (antes de new CBData())
    private void carregar(String[] configs)
    {
        // Each non-null configuration is parsed in array order into novas. hconfig is cleared
        // first so keys of the previous configuration do not survive.
        Vector novas = new Vector();
        cfg_atual = configs.clone();
        CParseConfig.hconfig.clear();
        for (int i = 0; i < configs.length; i++)
            if (configs[i] != null)
                CParseConfig.parse(configs[i], novas);

        CBData.jovem = false;   // hconfig() so o liga
        CBData.hconfig();

        // No page is shown until select_page. Load, the area and the list are emptied so that no
        // frame of the old configuration remains.
        Paginas.atual = -1;
        Load.removeAllElements();
        area.removeAll();
        modelo.removeAllElements();

        for (int i = 0; i < novas.size(); i++)
        {
            fmePagina p = (fmePagina)novas.elementAt(i);
            try
            {
                // The page class is looked up as "fme." plus the configured class name and built
                // with its no-argument constructor.
                p.frame = (DefaultFrame)Class.forName("fme." + p.classe).getDeclaredConstructor().newInstance();
                // Removes the title bar of the internal frame, so it looks like a plain page.
                if (p.frame.getUI() instanceof BasicInternalFrameUI)
                    ((BasicInternalFrameUI)p.frame.getUI()).setNorthPane(null);
                p.frame.set_params(p.params);
                Load.addElement(p);
            }
            catch (Throwable e)
            {
                System.err.println("Página " + p.tag + " (" + p.classe + ") não carregada:");
                e.printStackTrace();
            }
        }
        // The list is filled after all pages are built, so the number in each caption matches the
        // page's position in Load.
        for (int i = 0; i < Load.size(); i++)
            modelo.addElement(Paginas.getCaption(i));
        validate();
    }

    // reconstruir paginas e dados segundo outra configuracao, mantendo o preenchimento
    void reconfig(String[] configs)
    {
        // pedidos vindos das paginas durante a reconstrucao, ou sem mudanca de configuracao
        if (em_reconfig || Arrays.equals(configs, cfg_atual))
            return;
        // Reset in finally, so an exception during the rebuild does not block every later
        // reconfig.
        em_reconfig = true;
        try
        {
            // Tag of the visible page, used to show the same page after the rebuild if the new
            // configuration still has it.
            String  tag   = Paginas.getTag();
            // Data is only carried over when a parser and a temporary folder exist. Otherwise the
            // pages are rebuilt empty.
            boolean dados = CBData.xml_parser != null && fmeMain.TempFolder != null;
            boolean grupo = dados && CBData.Grupo.started;
            boolean dirty = CBData.dirty;
            // Copy of the open-tag stack of the old parser, taken before the rebuild. It is
            // replayed at the end if the reconfig happened in the middle of an Open.
            Vector  pilha = dados ? new Vector(CBData.xml_parser.stk) : null;

            if (dados)
            {
                // Ends any cell edit and moves widget values into the data objects first,
                // otherwise typed but unconfirmed values would not be saved.
                CBData.stop_editing();
                CBData.extract();
                CBData.xml_parser.saveInTempUncrypted(raiz(), TEMP);
                // Group data is saved to its own file under "//Grupo" and read back before the
                // candidature.
                if (grupo)
                    CBData.xml_parser.saveInTempUncrypted("//Grupo", TEMP + "_grupo");
            }

            // Must come before carregar and new CBData, so the new pages do not pick up handler
            // objects of the old configuration.
            limpar_dados();
            carregar(configs);
            new CBData();
            // A failing clear is only logged, so the data can still be read back.
            try { CBData.clear(); } catch (Exception e) { e.printStackTrace(); }

            if (dados)
            {
                boolean lendo = CBData.reading_xml;   // reconfig pedido a meio de um Open
                String  pagina = CBData.pagina;
                if (grupo)
                    CBData.xml_parser.loadFromTemp(TEMP + "_grupo");
                CBData.xml_parser.loadFromTemp(TEMP);   // CParse chama before_open/after_open
                // reading_xml and pagina are captured before the temporary loads and put back
                // after them, so an interrupted Open keeps its state.
                CBData.reading_xml = lendo;
                CBData.pagina = pagina;
                // Each saved path is opened again, outermost first, in the new parser, so the
                // interrupted Open goes on inside the same nested blocks. This only happens while
                // an Open was in progress.
                for (int k = 0; lendo && k < pilha.size(); k++)   // o Open continua no parser novo, nos mesmos blocos
                    CBData.xml_parser.xmlBegin(((XMLParser.xml_tag_handler)pilha.elementAt(k)).path);
                fmeMain.delete(TEMP + fmeMain.sufix);
                fmeMain.delete(TEMP + "_grupo" + fmeMain.sufix);
                // The save and reload are not changes made by the user, so the earlier
                // unsaved-changes flag is restored.
                CBData.dirty = dirty;
            }

            int i = Paginas.indexOf(tag);
            // indexOf gives -1 when the page is not in the new configuration, and the first page
            // is shown instead.
            select_page(i < 0 ? 0 : i);
        }
        finally
        {
            em_reconfig = false;
        }
    }

    // como no arranque: paginas e dados novos nao devem ver os objetos de dados antigos
    private static void limpar_dados()
    {
        Field[] fld = CBData.class.getDeclaredFields();
        for (int i = 0; i < fld.length; i++)
            try
            {
                if (Modifier.isStatic(fld[i].getModifiers()) && XMLDataHandler.class.isAssignableFrom(fld[i].getType()))
                    fld[i].set(null, null);
            }
            catch (Exception e) {}
    }

    /**
     * Configuration order is group (only when a group has started), then parameters, then the
     * given configuration.
     */
    void mount_new_config(String cfg)
    {
        if (CBData.Grupo != null && CBData.Grupo.started)
            reconfig(new String[] { CBData.cfg_grupo, CBData.cfg_param, cfg });
        else
            reconfig(new String[] { CBData.cfg_param, cfg });
    }

    // caminho XML da candidatura (o do handler CBData)
    private static String raiz()
    {
        for (int i = 0; i < CBData.xml_parser.tlist.size(); i++)
        {
            XMLParser.xml_tag_handler x = (XMLParser.xml_tag_handler)CBData.xml_parser.tlist.elementAt(i);
            if (x.handler instanceof CBData)
                return x.path;
        }
        return "//AgroInd";
    }

    // modo grupo: guardar a candidatura atual antes de guardar a lista
    static void guarda_cand() throws IOException
    {
        if (fmeMain.entrada == null || CBData.xml_parser == null)
            return;
        CBData.stop_editing();
        CBData.extract();
        CBData.xml_parser.saveInTemp(raiz(), fmeMain.entrada);
    }

    void select_page(int i)
    {
        // Positions outside Load are ignored, including the -1 that indexOf returns for an unknown
        // tag.
        if (i < 0 || i >= Load.size())
            return;
        DefaultFrame f = ((fmePagina)Load.elementAt(i)).frame;
        Paginas.atual = i;
        area.removeAll();
        area.add(f);
        f.setVisible(true);
        // The list is only updated when it differs; its listener then sees atual already equal to
        // i and does nothing.
        if (lista.getSelectedIndex() != i)
            lista.setSelectedIndex(i);
        lista.ensureIndexIsVisible(i);
        // A newly selected page always starts scrolled to its top-left corner.
        scroll.getViewport().setViewPosition(new Point(0, 0));
        scroll.revalidate();
        scroll.repaint();
    }

    void select_page(String tag)
    {
        select_page(Paginas.indexOf(tag));
    }

    /**
     * HTML so that a Swing label centres the text and can hold line breaks.
     */
    static String centered(String s)
    {
        return "<html><center>" + s + "</center></html>";
    }

    // texto de um label sem marcas html
    static String clean(String s)
    {
        // Tags and &nbsp; become spaces, then the ends are trimmed; inner runs of spaces are kept.
        // For example "<b>Nome</b>" gives " Nome " and then "Nome", and null gives "".
        return s == null ? "" : s.replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ").trim();
    }

    //------------------------------------------------------------------ menu

    private JMenuBar menu()
    {
        JMenuBar mb = new JMenuBar();
        JMenu m = new JMenu("Ficheiro");
        item(m, "Novo", e -> novo());
        item(m, "Abrir...", e -> abrir());
        item(m, "Gravar", e -> gravar(false));
        item(m, "Gravar como...", e -> gravar(true));
        m.addSeparator();
        item(m, "Validar", e -> validar());
        m.addSeparator();
        item(m, "Imprimir página", e -> imprimir(false));
        item(m, "Imprimir todas as páginas", e -> imprimir(true));
        m.addSeparator();
        item(m, "Sair", e -> sair());
        mb.add(m);
        return mb;
    }

    private static void item(JMenu m, String texto, ActionListener a)
    {
        JMenuItem i = new JMenuItem(texto);
        i.addActionListener(a);
        m.add(i);
    }

    // pede confirmacao antes de perder dados alterados e nao gravados
    private boolean continuar(String titulo)
    {
        return !CBData.dirty || JOptionPane.showConfirmDialog(this, "Os dados alterados não foram guardados. Continuar mesmo assim?",
                                                              titulo, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    private void novo()
    {
        if (!continuar("Novo"))
            return;
        // Forgetting LastFile makes the next Save ask for a file name.
        CBData.clear();
        fmeMain.create_TempFolder();   // sem a cartografia do pedido anterior
        fmeMain.LastFile = null;
        select_page(0);
    }

    private JFileChooser escolher()
    {
        JFileChooser fc = new JFileChooser(fmeMain.LastFile);
        fc.setFileFilter(new FileNameExtensionFilter("Pedido de apoio (*." + CBData.extensao + ")", CBData.extensao));
        return fc;
    }

    private void abrir()
    {
        JFileChooser fc = escolher();
        // The confirmation comes before the file dialog, so a No ends without showing it.
        if (!continuar("Abrir") || fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        abrir(fc.getSelectedFile());
    }

    void abrir(File f)
    {
        // The file must be a zip holding the list entry in group mode, or the single-candidature
        // entry otherwise. Any IOException, including a file that is not a zip, gives the same
        // message, and the current data is kept because nothing has been cleared yet.
        try (ZipFile z = new ZipFile(f))
        {
            if (z.getEntry((CBData.Grupo.started ? fmeMain.lista : fmeMain.unica) + fmeMain.sufix) == null)
                throw new IOException();
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(this, f.getName() + " não é um ficheiro de pedido de apoio.", "Abrir", JOptionPane.ERROR_MESSAGE);
            return;
        }
        CBData.clear();
        fmeMain.create_TempFolder();
        try
        {
            XMLParser.Open(f);
            fmeMain.LastFile = f;
        }
        catch (Exception e)
        {
            // After a failed read the partly loaded data is cleared and reading_xml is reset.
            // LastFile keeps its previous value.
            CBData.reading_xml = false;
            CBData.clear();
            JOptionPane.showMessageDialog(this, "Erro '" + e.getMessage() + "' ao abrir " + f.getName() + ".", "Abrir", JOptionPane.ERROR_MESSAGE);
        }
        // Shows the page recorded by the read, or the first page when that tag is unknown. This
        // also runs after a failed open.
        int i = Paginas.indexOf(CBData.pagina);
        select_page(i < 0 ? 0 : i);
    }

    private void gravar(boolean como)
    {
        File f = fmeMain.LastFile;
        if (como || f == null)
        {
            JFileChooser fc = escolher();
            if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
                return;
            f = fc.getSelectedFile();
            // The extension is added only to names without any dot, so "pedido.v2" is saved as it
            // is.
            if (f.getName().indexOf('.') < 0)
                f = new File(f.getPath() + "." + CBData.extensao);
        }
        gravar(f);
    }

    /**
     * LastFile only changes when saveInFile reports success.
     */
    boolean gravar(File f)
    {
        CBData.stop_editing();
        CBData.extract();
        if (!CBData.xml_parser.saveInFile(f))
            return false;
        fmeMain.LastFile = f;
        return true;
    }

    // validacao de todas as paginas da configuracao, agrupada por pagina
    static CHValid_Grp erros()
    {
        CBData.stop_editing();
        CBData.extract();
        CHValid_Grp g = new CHValid_Grp("Validação do pedido de apoio");
        for (int i = 0; i < Load.size(); i++)
            g.add_grp(((Pagina_Base)((fmePagina)Load.elementAt(i)).frame).validar_pg());
        return g;
    }

    void validar()
    {
        CHValid_Grp g = erros();
        fmeMain.validaCand();   // candidatura ja submetida para este NIF e aviso?
        if (g.isEmpty())
        {
            JOptionPane.showMessageDialog(this, "O pedido de apoio não tem erros.", "Validar", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // 25 rows by 80 columns inside a scroll pane, so a long error list fits in the dialog.
        JTextArea t = new JTextArea(g.getTexto(), 25, 80);
        t.setEditable(false);
        t.setFont(letra);
        JOptionPane.showMessageDialog(this, new JScrollPane(t), "Validar", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * A single page prints directly. For all pages, imprimir_pagina adds each page's sheets to the
     * shared CHPrint.lote book, which is then printed as one job.
     */
    private void imprimir(boolean todas)
    {
        CBData.stop_editing();
        if (!todas)
        {
            imprimir_pagina(Paginas.atual);
            return;
        }
        int atual = Paginas.atual;
        CHPrint.lote = new Book();
        for (int i = 0; i < Load.size(); i++)
            imprimir_pagina(i);
        Book b = CHPrint.lote;
        // Reset before printing, so later single-page prints are not added to this batch.
        CHPrint.lote = null;
        // imprimir_pagina changes atual for each page, so the page shown before printing is
        // restored.
        Paginas.atual = atual;
        if (b.getNumberOfPages() == 0)
            return;
        try
        {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPageable(b);
            // Printing only starts if the dialog is confirmed.
            if (job.printDialog())
                job.print();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro '" + e.getMessage() + "' ao imprimir.");
        }
    }

    void imprimir_pagina(int i)   // com CHPrint.lote != null junta as folhas ao lote
    {
        if (i < 0 || i >= Load.size())
            return;
        Paginas.atual = i;   // getCaption() da pagina impressa
        DefaultFrame f = ((fmePagina)Load.elementAt(i)).frame;
        CHPrint.layout(f);   // pagina nunca mostrada: as medidas das tabelas vem do layout
        try
        {
            ((Pagina_Base)f).print_page();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the temporary folder and ends the whole JVM once the user confirms.
     */
    private void sair()
    {
        if (!continuar("Sair"))
            return;
        fmeMain.delete_TempFolder();
        System.exit(0);
    }
}

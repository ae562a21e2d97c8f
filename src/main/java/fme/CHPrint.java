/*
 * Prints one page component: print_page lays it out, then either sends it to a PrinterJob with a
 * dialog or, while the static lote is set, appends its sheets to that Book. The scale comes from
 * escala and the sheet count from folhas; print draws the header, the footers and the k-th
 * vertical slice of the scaled content. Call start before print_page, since start creates job and
 * formato. During each print call, alargar widens table scrolls and hides semitransparent
 * components, and their bounds are restored before returning.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

// Impressao de uma pagina: cabecalho, rodape e o conteudo da pagina
// escalado a largura do papel, em tantas folhas quantas as necessarias.
class CHPrint implements Printable
{
    static PageFormat pf = null;     // formato da impressao em curso
    static Book       lote = null;   // != null: print_page() junta as folhas ao lote (imprimir todas)

    Object     pagina;
    PrinterJob job = null;
    PageFormat formato = null;
    int        dx_expand = 0;        // largura das tabelas que excede a dos seus scrolls
    int        margem_x = 10, margem_y = 50;
    int        largura = 0;          // largura (em pixeis da pagina) que ocupa a largura do papel
    int        primeira = 0;         // indice da 1a folha no lote
    String     header = null, footer_medida = null, footer_pag = null, footer_promotor = null;

    CHPrint(Object pagina)
    {
        this.pagina = pagina;
    }

    void start()
    {
        job = PrinterJob.getPrinterJob();
        pf = formato = job.defaultPage();
    }

    void setOrientation(int orientacao)
    {
        formato.setOrientation(orientacao);
    }

    void scaleToWidth(int w)
    {
        largura = w;
    }

    void print_page()
    {
        // A page that is itself Printable draws its own sheets; otherwise this class draws them.
        Printable p = pagina instanceof Printable ? (Printable)pagina : this;
        preparar();
        if (lote != null)
        {
            // Remembers where this page's sheets start, so print can turn the Book's pageIndex
            // into a sheet number.
            primeira = lote.getNumberOfPages();
            lote.append(p, formato, folhas(formato));
            return;
        }
        try
        {
            job.setPrintable(p, formato);
            if (job.printDialog())
                job.print();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro '" + e.getMessage() + "' ao imprimir.");
        }
    }

    public int print(Graphics g, PageFormat f, int pageIndex)
    {
        // k is the sheet number within this page; in a single job primeira is 0.
        int k = pageIndex - primeira;
        int n = folhas(f);
        if (k < 0 || k >= n)
            return NO_SUCH_PAGE;

        double x0 = f.getImageableX(), y0 = f.getImageableY();
        // ch is the height left for content between the header and footer margins.
        double w = f.getImageableWidth(), h = f.getImageableHeight(), ch = h - 2 * margem_y;
        Graphics2D g2 = (Graphics2D)g;
        g2.setColor(Color.BLACK);

        g2.setFont(fmeFrame.letra_titulo);
        texto(g2, header, x0, w, y0 + margem_y / 2, 0);
        g2.setFont(fmeFrame.letra_pequena);
        double yr = y0 + h - margem_y / 2;
        texto(g2, footer_medida, x0, w, yr, -1);
        // The counter appears only on multi-sheet pages, e.g. "  (2/3)".
        texto(g2, (footer_pag == null ? "" : footer_pag) + (n > 1 ? "  (" + (k + 1) + "/" + n + ")" : ""), x0, w, yr, 0);
        texto(g2, footer_promotor, x0, w, yr, 1);

        Graphics2D gc = (Graphics2D)g2.create();
        gc.translate(x0 + margem_x, y0 + margem_y);
        gc.clip(new Rectangle2D.Double(0, 0, w - 2 * margem_x, ch));
        // Shifting up by k content heights before scaling puts sheet k's slice inside the clip,
        // matching the scaled height that folhas divides.
        gc.translate(0, -k * ch);
        double s = escala(f);
        gc.scale(s, s);
        Vector<Object[]> antes = new Vector<Object[]>();
        alargar(conteudo(), antes);
        conteudo().printAll(gc);
        // Restored in reverse order, so a component recorded twice (an ancestor shared by two
        // tables) ends with its first saved bounds; since print can be called more than once for a
        // sheet, each call starts from the same layout.
        for (int i = antes.size() - 1; i >= 0; i--)   // repor
        {
            ((Component)antes.elementAt(i)[0]).setBounds((Rectangle)antes.elementAt(i)[1]);
            ((Component)antes.elementAt(i)[0]).doLayout();
        }
        gc.dispose();
        return PAGE_EXISTS;
    }

    // tabelas mais largas que o seu scroll (dx_expand): alarga o scroll e quem o contem enquanto se imprime
    private void alargar(Component c, Vector<Object[]> antes)
    {
        if (c instanceof JScrollPane && ((JScrollPane)c).getViewport().getView() instanceof JTable)
        {
            int dx = ((JScrollPane)c).getViewport().getView().getWidth() - ((JScrollPane)c).getViewport().getWidth();
            // Widens the scroll pane and each ancestor, up to and including the content, by the
            // width the table overflows.
            for (Component p = c; dx > 0 && p != conteudo().getParent(); p = p.getParent())
            {
                antes.add(new Object[] { p, p.getBounds() });
                p.setSize(p.getWidth() + dx, p.getHeight());
                p.doLayout();
            }
        }
        else if (c.isVisible() && c.isOpaque() && c.getBackground().getAlpha() < 255)
        {   // aviso semitransparente (DefaultFrame.vidro) fica fora: a transparencia faz imprimir em raster e falhar
            antes.add(new Object[] { c, c.getBounds() });
            c.setSize(0, 0);
        }
        else if (c instanceof Container)
            for (Component k : ((Container)c).getComponents())
                alargar(k, antes);
    }

    // texto alinhado a esquerda (-1), ao centro (0) ou a direita (1)
    private void texto(Graphics2D g, String t, double x0, double w, double y, int alinha)
    {
        if (t == null || t.trim().length() == 0)
            return;
        FontMetrics fm = g.getFontMetrics();
        // Left and right text keep margem_x from the edges; centred text uses the full imageable
        // width.
        double x = alinha < 0 ? x0 + margem_x : alinha == 0 ? x0 + (w - fm.stringWidth(t)) / 2 : x0 + w - margem_x - fm.stringWidth(t);
        g.drawString(t, (float)x, (float)y);
    }

    private Component conteudo()
    {
        return pagina instanceof JInternalFrame ? ((JInternalFrame)pagina).getContentPane() : (Component)pagina;
    }

    private double escala(PageFormat f)
    {
        int lw = largura > 0 ? largura : ((Component)pagina).getPreferredSize().width + dx_expand;
        // Example: imageable width 468 less 20 of margins, over a width of 896, gives a scale of
        // 0.5; max(1, lw) avoids dividing by zero.
        return (f.getImageableWidth() - 2 * margem_x) / Math.max(1, lw);
    }

    private int folhas(PageFormat f)
    {
        double alt = ((Component)pagina).getPreferredSize().height * escala(f);
        // Example: preferred height 2000 at scale 0.5 is 1000; with 648 - 100 = 548 per sheet this
        // gives ceil(1.82) = 2 sheets, and never fewer than 1.
        return Math.max(1, (int)Math.ceil(alt / (f.getImageableHeight() - 2 * margem_y)));
    }

    // paginas que nunca foram mostradas ainda nao tem tamanho nem layout
    private void preparar()
    {
        Component c = (Component)pagina;
        if (c.getWidth() <= 0 || c.getHeight() <= 0)
            c.setBounds(0, 0, c.getPreferredSize().width, c.getPreferredSize().height);
        layout(c);
    }

    static void layout(Component c)
    {
        if (!(c instanceof Container))
            return;
        if (c instanceof JScrollPane && ((JScrollPane)c).getColumnHeader() == null && ((JScrollPane)c).getViewport().getView() instanceof JTable)
            ((JScrollPane)c).setColumnHeaderView(((JTable)((JScrollPane)c).getViewport().getView()).getTableHeader());   // so o display a poe
        // The parent is laid out before its children, so the children recurse with their new
        // sizes.
        c.doLayout();
        Component[] k = ((Container)c).getComponents();
        for (int i = 0; i < k.length; i++)
            layout(k[i]);
    }
}

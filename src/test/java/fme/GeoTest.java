/*
 * Drives the GEO button of the LocalAgr grid through real Swing dialogs. A watcher thread answers
 * file choosers with prepared files and closes message boxes, collecting their text. Before each
 * test a fresh program is started with the EntGest option and two described rows. After each test
 * the frame is disposed and delete_TempFolder is called. One test attaches four shapefile parts to
 * row 1, saves a zip, reopens it and checks the row keeps its folder and flag; the other checks
 * that a missing row selection or a wrong set of extensions changes nothing.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Cartografia (GEO) nas linhas de LocalAgr, pelo botao da tabela (precisa de um display: xvfb-run)
public class GeoTest
{
    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /**
     * Depth-first search that returns the first component in c's tree that is an instance of k, c
     * itself included, or null when none is.
     */
    static Component procurar(Component c, Class k)
    {
        if (k.isInstance(c))
            return c;
        // The instanceof test comes before the cast in the loop condition, so a component that is
        // not a container ends the loop without being cast.
        for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++)
        {
            Component r = procurar(((Container) c).getComponent(i), k);
            if (r != null)
                return r;
        }
        return null;
    }

    // corre a accao no EDT: escolhe os ficheiros nos dialogos de ficheiros, fecha as mensagens e devolve-as
    static String dialogos(Runnable accao, File... ficheiros) throws Exception
    {
        // Appended on the event thread and read by the caller only after the watcher has been
        // joined.
        StringBuffer msg = new StringBuffer();
        AtomicBoolean fim = new AtomicBoolean();
        // accao runs on the event thread and can open modal dialogs that block it until closed. A
        // second thread therefore polls every 50 ms and handles each showing dialog through
        // invokeAndWait, which the modal dialog's own event loop still serves.
        Thread h = new Thread(() -> {
            while (!fim.get())
            {
                try { Thread.sleep(50); } catch (InterruptedException e) { }
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing())
                        try { SwingUtilities.invokeAndWait(() -> {
                            JFileChooser fc = (JFileChooser) procurar(w, JFileChooser.class);
                            // isShowing is checked again inside the task because the dialog may
                            // have closed after the scan. A dialog holding a file chooser gets all
                            // the given files and is approved. Any other dialog has its
                            // JOptionPane message recorded and is disposed.
                            if (fc != null && w.isShowing()) { fc.setSelectedFiles(ficheiros); fc.approveSelection(); }
                            else if (w.isShowing()) { msg.append(((JOptionPane) procurar(w, JOptionPane.class)).getMessage()); w.dispose(); }
                        }); } catch (Exception e) { }
            }
        });
        h.start();
        try
        {
            SwingUtilities.invokeAndWait(accao);
        }
        finally
        {
            // Done in finally, so the watcher ends even when accao throws, and joined so its last
            // appends are visible when msg is read.
            fim.set(true);
            h.join();
        }
        return msg.toString();
    }

    // carrega no botao GEO da tabela
    static String geo(CBTabela t, File... ficheiros) throws Exception
    {
        JTable_Tip j = t.handler.j;
        // The button is taken at the index that JTable_Tip.GEO has in j.ids.
        return dialogos(() -> ((JButton) j.buttons.elementAt(j.ids.indexOf(JTable_Tip.GEO))).doClick(), ficheiros);
    }

    /**
     * Writes one file per extension in the temporary folder, named parcela.<ext> and holding its
     * extension as text; a repeated extension rewrites the same file.
     */
    File[] ficheiros(String... ext) throws Exception
    {
        File[] f = new File[ext.length];
        for (int i = 0; i < ext.length; i++)
            try (FileWriter w = new FileWriter(f[i] = new File(pasta.getRoot(), "parcela." + ext[i])))
            {
                w.write(ext[i]);
            }
        return f;
    }

    @Before
    public void arrancar() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            new fmeMain(false, false, false);
            CBData.Params.PAG.getJCheckBox_EntGest().doClick();
            // Column 1 of rows 0 and 1 gets a description, so both rows exist before any test
            // selects them.
            CBData.LocalAgr.handler.j.getModel().setValueAt("Vinha", 0, 1);
            CBData.LocalAgr.handler.j.getModel().setValueAt("Olival", 1, 1);
        });
    }

    @After
    public void fechar() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> { fmeMain.frame.dispose(); fmeMain.delete_TempFolder(); });
    }

    @Test
    public void anexaGravaEAbreComOsFicheiros() throws Exception
    {
        CBTabela t = CBData.LocalAgr;
        // The dirty flag is reset here, so the later check shows that the GEO action itself marked
        // the data as changed.
        SwingUtilities.invokeAndWait(() -> { t.handler.j.setRowSelectionInterval(1, 1); CBData.resetDirty(); });
        // An empty result means no message box appeared. Four parts (dbf, prj, shp, shx) are
        // accepted, and each ends up in the folder named by the row's geo_dir.
        assertEquals("", geo(t, ficheiros("dbf", "prj", "shp", "shx")));
        String dir = t.getColValue("geo_dir", 1);
        assertEquals("1", t.getColValue("geo", 1));
        assertEquals(4, fmeMain.tempFile(fmeMain.entrada + File.separator + dir).list().length);
        assertTrue(CBData.dirty);

        File f = pasta.newFile("pedido.zip");
        String[] lido = new String[2];
        // Saving and reopening run inside dialogos in case they open dialogs, and the reopened
        // values are read in the same event-thread task into lido.
        assertEquals("", dialogos(() -> {
            assertTrue(fmeMain.frame.gravar(f));
            CBData.clear();
            fmeMain.frame.abrir(f);
            lido[0] = CBData.LocalAgr.getColValue("geo_dir", 1);
            lido[1] = CBData.LocalAgr.getColValue("geo", 1);
        }));
        try (ZipFile z = new ZipFile(f))
        {
            // Inside the zip the files sit under fmeMain.unica, then the row's folder.
            assertNotNull(z.getEntry(fmeMain.unica + "/" + dir + "/parcela.shp"));
        }
        assertEquals(dir, lido[0]);
        assertEquals("1", lido[1]);
        assertTrue(CBData.check_geo(dir));
    }

    @Test
    public void semLinhaOuComFicheirosErradosNadaMuda() throws Exception
    {
        CBTabela t = CBData.LocalAgr;
        // With no row selected the button answers with a message instead of attaching.
        assertTrue(geo(t, ficheiros("dbf")).startsWith("Não selecionou nenhuma linha"));
        SwingUtilities.invokeAndWait(() -> t.handler.j.setRowSelectionInterval(0, 0));
        // A txt file in place of shx, and a fifth sbn part, are both refused with the same
        // message. After both, row 0 still has no folder and no entry folder exists.
        assertTrue(geo(t, ficheiros("dbf", "prj", "shp", "txt")).startsWith("Por favor selecione"));
        assertTrue(geo(t, ficheiros("dbf", "prj", "shp", "shx", "sbn")).startsWith("Por favor selecione"));
        assertEquals("", t.getColValue("geo_dir", 0));
        assertFalse(fmeMain.tempFile(fmeMain.entrada).exists());
        // valid_geo accepts the six-part set with both sbn and sbx, unlike the five-part set with
        // sbn alone that the button refused above.
        assertTrue(CBData.valid_geo(ficheiros("dbf", "prj", "shp", "shx", "sbn", "sbx")));
    }
}

/*
 * Drives the File menu actions of save, open, validate and print through the real program window.
 * The window is built before each test, then disposed after it together with the temp folder. All
 * Swing work goes through ui(), which runs a step on the event thread and rethrows in the test
 * thread any exception the step raised. Each test first ticks the AgroInd component in Params so
 * that its pages, such as Promotor and QInv, exist.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.print.StreamPrintServiceFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Comandos do menu Ficheiro pelas classes do programa (precisa de um display: xvfb-run)
public class ComandosTest
{
    /**
     * Like Runnable, but the step may throw checked exceptions.
     */
    interface Passo { void run() throws Exception; }

    static void ui(Passo p) throws Exception
    {
        // A one-element array carries the exception out of the lambda, since a captured local must
        // be effectively final.
        Exception[] e = new Exception[1];
        SwingUtilities.invokeAndWait(() -> { try { p.run(); } catch (Exception x) { e[0] = x; } });
        if (e[0] != null)
            throw e[0];
    }

    static void agroind() throws Exception
    {
        ui(() -> CBData.Params.PAG.getJCheckBox_AgroInd().doClick());
    }

    static String erros() throws Exception
    {
        String[] t = new String[1];
        // The error report covers every page and is built by fmeFrame.erros.
        ui(() -> t[0] = fmeFrame.erros().getTexto());
        return t[0];
    }

    @Before
    public void arrancar() throws Exception
    {
        ui(() -> new fmeMain(false, false, false));
    }

    @After
    public void fechar() throws Exception
    {
        // Disposing the window and deleting the temp folder lets the next test start from a new
        // fmeMain.
        ui(() -> { fmeMain.frame.dispose(); fmeMain.delete_TempFolder(); });
    }

    @Test
    public void gravarEAbrirRepoemDadosEPaginas() throws Exception
    {
        agroind();
        // The page tags are saved to compare after reopening.
        String paginas = FmeMainTest.tags();
        File f = File.createTempFile("pedido", ".zip");
        assertEquals("", GeoTest.dialogos(() -> {   // sem mensagens de erro
            CBData.Promotor.getByName("nome").setStringValue("João da Ação");
            for (int r = 0; r < 2; r++)
            {
                // Cells are set through the view's model as edits would be, with column 2 as the
                // description and column 7 as the amount. 1000 + 2500 must reach ProjInd as an
                // investment of 3500.
                CBData.QInv.handler.j.getModel().setValueAt("Máquina " + r, r, 2);
                CBData.QInv.handler.j.getModel().setValueAt(r == 0 ? "1000" : "2500", r, 7);
            }
            assertEquals(3500, CBData.ProjInd.getByName("investimento").valueAsDouble(), 0);
            // QInv is selected before saving so the test can check that abrir returns to it.
            fmeMain.frame.select_page("QInv");
            assertTrue(fmeMain.frame.gravar(f));
            CBData.clear();   // sem componentes escolhidos so fica a pagina Params
            assertEquals("Params", FmeMainTest.tags());
            fmeMain.frame.abrir(f);
        }));
        // After abrir, the pages, the current page, accented text, table rows, order numbers and
        // the derived total are all restored, and the data count as saved.
        assertEquals(paginas, FmeMainTest.tags());
        assertEquals("QInv", fmeFrame.Paginas.getTag());
        assertEquals("João da Ação", CBData.Promotor.getByName("nome").v);
        assertEquals("Máquina 1", CBData.QInv.getColValue("descricao", 1));
        assertEquals("2", CBData.QInv.getColValue("n_ordem", 1));
        assertEquals(3500, CBData.ProjInd.getByName("investimento").valueAsDouble(), 0);
        assertFalse(CBData.dirty);
        f.delete();
        // os dados nao se escrevem na pasta temporaria: o ficheiro nao fica gravado nem os dados por guardar
        File xml = fmeMain.tempFile(fmeMain.unica + fmeMain.sufix);
        // The temp data file is replaced by a directory of the same name, so writing the XML
        // fails.
        assertTrue(xml.delete() && xml.mkdir());
        // The failed save must show a message starting with Erro, return false, create no file and
        // leave dirty set.
        assertTrue(GeoTest.dialogos(() -> {
            CBData.Promotor.getByName("nome").setStringValue("Rui");
            CBData.dirty = true;
            assertFalse(fmeMain.frame.gravar(f));
        }).startsWith("Erro"));
        assertTrue(!f.exists() && CBData.dirty);
    }

    @Test
    public void validarJuntaOsErrosPorPagina() throws Exception
    {
        agroind();
        String nome = "Nome ou Designação Social - preenchimento obrigatório";
        String t = erros();
        // Errors are grouped under each page caption, which stands on its own line indented four
        // spaces.
        assertTrue(t, t.contains("\n    " + fmeFrame.Paginas.getCaption("Promotor") + "\n") && t.contains(nome)
                      && t.contains("\n    " + fmeFrame.Paginas.getCaption("QInv") + "\n"));
        ui(() -> CBData.Promotor.getByName("nome").setStringValue("João da Ação"));
        // Filling the name removes that message from the report.
        assertFalse(erros().contains(nome));
    }

    @Test
    public void imprimeTodasAsPaginasComCabecalhosEAvisos() throws Exception
    {
        agroind();   // FinancInd mostra o aviso das datas; QInv nunca foi aberta
        Book b = new Book();
        int[] qinv = new int[2];
        ui(() -> {
            CBData.QInv.handler.j.getModel().setValueAt("Máquina", 0, 2);
            CHPrint.lote = b;   // junta as folhas em vez de abrir o dialogo da impressora
            for (int i = 0; i < fmeFrame.Load.size(); i++)
            {
                // Counting sheets before and after each page gives the number of sheets QInv adds.
                qinv[0] = b.getNumberOfPages();
                fmeMain.frame.imprimir_pagina(i);
                if (fmeFrame.Paginas.getTag().equals("QInv"))
                    qinv[1] = b.getNumberOfPages() - qinv[0];
            }
            CHPrint.lote = null;
        });
        JTable t = CBData.QInv.handler.j;
        // After printing, the QInv table header must still be the column header view of its scroll
        // pane.
        assertSame(t.getTableHeader(), ((JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, t)).getColumnHeader().getView());
        assertEquals(1, qinv[1]);   // sem folha quase em branco
        PrinterJob job = PrinterJob.getPrinterJob();   // PostScript: a impressora rasteriza o que e semitransparente
        // The whole book is printed to an in-memory PostScript stream, so every sheet is rendered
        // without a real printer.
        job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(null, "application/postscript")[0]
                            .getPrintService(new ByteArrayOutputStream()));
        job.setPageable(b);
        ui(() -> job.print());

        // Renders the QInv sheet onto a white image and counts the non-white pixels; more than
        // 1000 means the sheet has visible content.
        PageFormat pf = b.getPageFormat(qinv[0]);
        BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        assertEquals(Printable.PAGE_EXISTS, b.getPrintable(qinv[0]).print(g, pf, qinv[0]));
        int escuros = 0;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                escuros += img.getRGB(x, y) == Color.WHITE.getRGB() ? 0 : 1;
        assertTrue(escuros > 1000);
    }
}

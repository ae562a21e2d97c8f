/*
 * Starts the whole program on the Swing event thread, turns on the agro-industry option, then
 * loads five configuration files in turn and selects every page each one loads, checking that the
 * shown page has that page's tag. System.err is captured into a buffer for the run and restored in
 * finally. The test then fails if anything was written to it, even when every assertion passed.
 */
package fme;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

// Arranca o programa como main (precisa de um display: xvfb-run)
public class FmeMainTest
{
    /**
     * Joins the tags of the pages in fmeFrame.Load with commas, in load order; for example, pages
     * tagged Params and Promotor give "Params,Promotor".
     */
    static String tags()
    {
        String s = "";
        for (int i = 0; i < fmeFrame.Load.size(); i++)
            s += (i == 0 ? "" : ",") + ((fmePagina) fmeFrame.Load.elementAt(i)).tag;
        return s;
    }

    @Test
    public void arrancaNosParametrosEAbreTodasAsPaginasDeCadaComponente() throws Exception
    {
        PrintStream err = System.err;
        ByteArrayOutputStream erros = new ByteArrayOutputStream();
        // Autoflush makes each write to the error stream reach the buffer at once, so the final
        // check sees all of it.
        System.setErr(new PrintStream(erros, true));
        try
        {
            // Each step goes through invokeAndWait, so the assertion on the next line reads the
            // Swing state only after the step has finished.
            SwingUtilities.invokeAndWait(() -> new fmeMain(false, false, false));
            assertEquals("Params", fmeFrame.Paginas.getTag());

            SwingUtilities.invokeAndWait(() -> CBData.Params.PAG.getJCheckBox_AgroInd().doClick());
            assertEquals("Params,Promotor,Empresa,Balanco,DemoRes,ProjInd,QInv,FinancInd,Rentab,Doc1,Doc2,Doc3", tags());
            assertTrue(CBData.ProjInd.started && CBData.QInv.started && !CBData.ProjAgr.started);

            String[] componentes = {"fme-agroind.xml", "fme-agroexp.xml", "fme-individ.xml", "fme-entgest.xml", "fme-jovemxp.xml"};
            for (String c : componentes)
            {
                SwingUtilities.invokeAndWait(() -> fmeMain.configure(c));
                assertTrue(c, fmeFrame.Load.size() > 5);
                for (int i = 0; i < fmeFrame.Load.size(); i++)
                {
                    // The lambda cannot capture the changing loop variable, so the index is copied
                    // to an effectively final local.
                    final int p = i;
                    SwingUtilities.invokeAndWait(() -> fmeMain.frame.select_page(p));
                    assertEquals(((fmePagina) fmeFrame.Load.elementAt(i)).tag, fmeFrame.Paginas.getTag());
                }
            }
            // The last file configured is fme-jovemxp.xml, and CBData.jovem must still be true
            // after it.
            assertTrue(CBData.jovem);
        }
        finally
        {
            // The stream is restored before dispose runs, so output written while disposing is not
            // counted in erros.
            System.setErr(err);
            SwingUtilities.invokeAndWait(() -> fmeMain.frame.dispose());
        }
        assertEquals("", erros.toString());
    }
}

/*
 * End-to-end test of the investment management entity option in Params. Ticking its checkbox adds
 * the RentGest pages. Data typed into the year fields, the project dates and the sales, subsidy,
 * cost and labour tables must then reach ProjAgr, InfProd and the RentGest summary. The test also
 * checks that page validation reports an end of useful life before the ano cruzeiro and a sale row
 * with no activity. System.err is captured for the whole run and must stay empty, so any exception
 * printed to it fails the test.
 */
package fme;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

// Entidade Gestora de Investimento Comum escolhida nos Parâmetros (precisa de um display: xvfb-run)
public class EntGestTest
{
    /**
     * Setting the text and firing the field's action listeners, as Enter would, makes the
     * program's handlers run.
     */
    static void escrever(JTextField f, String s)
    {
        f.setText(s);
        f.postActionEvent();
    }

    /**
     * The edit goes through the view's model, with the column index found by name.
     */
    static void celula(CBTabela t, int r, String col, String v)
    {
        t.handler.j.getModel().setValueAt(v, r, t.getColIndex(col));
    }

    /**
     * Returns the column as a double for the first RentGest row with the given rubrica, or NaN if
     * there is none, which fails any assertEquals.
     */
    static double rentab(String rubrica, String col)
    {
        for (int i = 0; i < CBData.RentGest.dados.size(); i++)
            if (CBData.RentGest.getColValue("rubrica", i).equals(rubrica))
                return _lib.to_double(CBData.RentGest.getColValue(col, i));
        return Double.NaN;
    }

    @Test
    public void escolheAEntidadeGestoraEPreencheARentabilidade() throws Exception
    {
        PrintStream err = System.err;
        ByteArrayOutputStream erros = new ByteArrayOutputStream();
        System.setErr(new PrintStream(erros, true));
        try
        {
            SwingUtilities.invokeAndWait(() -> new fmeMain(false, false, false));
            assertTrue(CBData.Params.PAG.getJCheckBox_EntGest().isVisible());
            SwingUtilities.invokeAndWait(() -> CBData.Params.PAG.getJCheckBox_EntGest().doClick());
            // a releitura dos Parâmetros depois da reconfiguração mantém a escolha
            assertTrue(CBData.Params.PAG.getJCheckBox_EntGest().isSelected());
            assertTrue(fmeFrame.Paginas.indexOf("RentGest1") > 0 && fmeFrame.Paginas.indexOf("RentGest2") > 0);

            Frame_RentAgr1 g1 = (Frame_RentAgr1) fmeFrame.Paginas.getPage("RentGest1");
            Frame_ProjAgr pa = (Frame_ProjAgr) fmeFrame.Paginas.getPage("ProjAgr");
            SwingUtilities.invokeAndWait(() -> {
                // The ano cruzeiro is 2016 and the end of useful life is 2030, with the project
                // running from 2013-02-01 to 2014-06-30.
                escrever(g1.getJTextField_AnoCruz(), "2016");
                escrever(g1.getJTextField_FimUtil(), "2030");
                escrever(pa.getJTextField_Inicio(), "2013-02-01");
                escrever(pa.getJTextField_Fim(), "2014-06-30");
                celula(CBData.LocalAgr, 0, "descricao", "Herdade");
                CBTabela[] ts = { CBData.VendasGest, CBData.SubsidGest, CBData.CustosGest };
                for (int k = 0; k < ts.length; k++)
                    for (int r = 0; r < 2; r++)
                    {
                        celula(ts[k], r, "n_estab", "1");
                        celula(ts[k], r, "sector_d", "Cereais");
                        celula(ts[k], r, "activ_d", "Trigo");
                        // For k = 0, 1, 2 (sales, subsidies, costs), both rows get val_p 100, 200,
                        // 300 and val_c 1000, 1500, 2000.
                        celula(ts[k], r, "val_p", "" + (k + 1) * 100);
                        celula(ts[k], r, "val_c", "" + (1000 + k * 500));
                    }
                celula(CBData.MaoDeGest, 0, "val_c", "220");
            });
            // 2013 a 2015 e o ano cruzeiro (2016); os anos passam a ProjAgr e a InfProd, como se lá escritos
            assertEquals(CBData.VendasGest.getColIndex("val_p") + 4, CBData.VendasGest.getColIndex("val_c"));
            // ano_conc takes the end of useful life and ano_cruz the ano cruzeiro typed on
            // RentGest1.
            assertEquals("2030", CBData.ProjAgr.getByName("ano_conc").v);
            assertEquals("2016", CBData.InfProd.getByName("ano_cruz").v);
            assertEquals(600., rentab("19", "ano_p"), 0);
            assertEquals(5000., rentab("19", "ano_c"), 0);
            assertEquals(1000., rentab("60", "ano_c"), 0);
            // validar_pg returns the page's error list, which is empty when nothing is wrong.
            assertTrue(g1.validar_pg().isEmpty());

            // engano: fim da vida útil antes do ano cruzeiro e uma venda sem atividade
            SwingUtilities.invokeAndWait(() -> {
                escrever(g1.getJTextField_FimUtil(), "2015");
                celula(CBData.VendasGest, 1, "activ_d", "");
            });
            String msg = g1.validar_pg().getTexto();
            // Row numbers in messages start at 1, so table row 1 is reported as Linha 2.
            assertTrue(msg, msg.contains("não pode ser anterior ao Ano Cruzeiro") && msg.contains("Linha 2: Atividade"));
            // The errors belong only to RentGest1, and RentGest2 stays valid.
            assertTrue(((Frame_RentAgr2) fmeFrame.Paginas.getPage("RentGest2")).validar_pg().isEmpty());
        }
        finally
        {
            // Stderr is restored and the window disposed even when an assertion fails.
            System.setErr(err);
            SwingUtilities.invokeAndWait(() -> fmeMain.frame.dispose());
        }
        assertEquals("", erros.toString());
    }
}

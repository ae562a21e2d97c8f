/*
 * Drives the form through its own Swing classes as a user would, on the event thread, checking the
 * values it derives and its validation texts page by page. Before each test a fresh fmeMain is
 * built and the AgroInd checkbox of the parameters page is clicked. A timer shared by all tests
 * closes every visible dialog and keeps its message in avisos, so dialogs raised by field checks
 * never block. Standard error is captured during each test and must stay empty, so printed stack
 * traces, such as those of pages that fail to load, fail the test.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// Componente agroindustrial (fme-agroind.xml) página a página, pelas classes do programa como o
// utilizador as preenche (precisa de um display: xvfb-run)
public class AgroIndTest
{
    /**
     * Like Runnable, but the step may throw checked exceptions.
     */
    interface Passo { void run() throws Exception; }

    /**
     * Started once for the class and stopped after the last test.
     */
    static Timer fecha;
    static String avisos = "";   // mensagens (JOptionPane) que os campos mostraram, já fechadas
    /**
     * Original standard error, restored in fechar.
     */
    PrintStream err = System.err;
    /**
     * Everything written to standard error during one test, checked in fechar.
     */
    ByteArrayOutputStream erros = new ByteArrayOutputStream();

    /**
     * Runs the step on the event thread and waits for it. An Exception thrown inside is caught
     * there and rethrown on the test thread, so the test fails instead of the error being lost.
     */
    static void ui(Passo p) throws Exception
    {
        Exception[] e = new Exception[1];
        SwingUtilities.invokeAndWait(() -> { try { p.run(); } catch (Exception x) { e[0] = x; } });
        if (e[0] != null)
            throw e[0];
    }

    /**
     * Depth-first search for the first JOptionPane, returning its message followed by a newline,
     * or null when there is none.
     */
    static String mensagem(Container c)
    {
        for (Component k : c.getComponents())
            if (k instanceof JOptionPane)
                return ((JOptionPane) k).getMessage() + "\n";
            else if (k instanceof Container && mensagem((Container) k) != null)
                return mensagem((Container) k);
        return null;
    }

    @BeforeClass
    public static void fecharMensagens()
    {
        // Every 50 ms on the event thread, each visible dialog has its message appended to avisos
        // and is then disposed. This lets invokeAndWait return even when a field opens a modal
        // message.
        fecha = new Timer(50, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isVisible())
                {
                    avisos += mensagem(w);
                    w.dispose();
                }
        });
        fecha.start();
    }

    @AfterClass
    public static void pararMensagens()
    {
        fecha.stop();
    }

    @Before
    public void arrancar() throws Exception
    {
        avisos = "";
        // Autoflush, so each write reaches the buffer before fechar reads it.
        System.setErr(new PrintStream(erros, true));
        ui(() -> {
            new fmeMain(false, false, false);
            CBData.Params.PAG.getJCheckBox_AgroInd().doClick();
        });
    }

    @After
    public void fechar() throws Exception
    {
        // Restored before the assertion, so output after a failure goes to the real standard error
        // again.
        System.setErr(err);
        ui(() -> fmeMain.frame.dispose());
        assertEquals("", erros.toString());
    }

    static DefaultFrame pag(String tag)
    {
        return fmeFrame.Paginas.getPage(tag);
    }

    /**
     * setText alone fires no action, so postActionEvent runs the field's action listeners as if
     * Enter had been pressed.
     */
    static void escrever(JTextField f, String s)
    {
        f.setText(s);
        f.postActionEvent();
    }

    // como na edição da grelha: valores escritos (combos pela descrição)
    static void celula(CBTabela t, int r, String col, String v)
    {
        t.handler.j.getModel().setValueAt(v, r, t.getColIndex(col));
    }

    /**
     * The button is found at the same position in buttons as the id has in ids.
     */
    static void botao(CBTabela t, int id)
    {
        ((JButton) t.handler.j.buttons.elementAt(t.handler.j.ids.indexOf(id))).doClick();
    }

    static String validar(String tag)
    {
        // Full validation text of the page with this tag; an empty string means no errors.
        return ((Pagina_Base) pag(tag)).validar_pg().getTexto();
    }

    static String v(CBRegisto r, String campo)
    {
        // Current value of the named field of the record.
        return r.getByName(campo).v;
    }

    // ano de candidatura, datas da operação e ano cruzeiro
    static void projeto() throws Exception
    {
        ui(() -> {
            escrever(((Frame_Promotor) pag("Promotor")).getJTextField_AnoCand(), "2013");
            escrever(CBData.ProjInd.PAG.getJTextField_Inicio(), "2013-03-01");
            escrever(CBData.ProjInd.PAG.getJTextField_Fim(), "2014-06-30");
            escrever(CBData.Rentab.PAG.getJTextField_AnoCruz(), "2016");
            escrever(CBData.Rentab.PAG.getJTextField_FimUtil(), "2025");
        });
    }

    @Test
    public void promotorConcelhoNaturezaJuridicaENif() throws Exception
    {
        Frame_Promotor p = (Frame_Promotor) pag("Promotor");
        ui(() -> p.getJComboBox_Concelho().setSelectedItem("Beja"));
        // Choosing the municipality fills in the district code and both NUTS descriptions.
        assertEquals("02 Baixo Alentejo Alentejo", v(CBData.Promotor, "distrito") + " " + p.getJTextField_NutsIIID().getText() + " "
                     + p.getJTextField_NutsIID().getText());
        ui(() -> p.getJComboBox_Distrito().setSelectedItem("Aveiro"));
        // Changing the district empties the municipality and reloads its list.
        assertEquals("", v(CBData.Promotor, "concelho"));
        assertEquals(5, p.getJComboBox_Concelho().getItemCount());

        // empresário em nome individual: pessoa singular, sem capital social nem sócios
        ui(() -> {
            // A partner is entered before switching to an individual entrepreneur, to check that
            // the partner table is emptied and disabled.
            celula(CBData.Socios, 0, "design", "Ana Silva");
            p.getJComboBox_CaracJur().setSelectedItem("Empresário em nome individual");
        });
        assertTrue(p.getJCheckBox_Singular().isSelected() && p.individual && !p.getJPanel_CAP().isVisible());
        assertTrue(CBData.Socios.isEmpty() && !CBData.Socios.handler.j.isEnabled());
        ui(() -> p.getJComboBox_CaracJur().setSelectedItem("Sociedade por quotas"));
        assertTrue(p.getJCheckBox_Colectiva().isSelected() && p.getJPanel_CAP().isVisible() && CBData.Socios.handler.j.isEnabled());

        ui(() -> escrever(p.getJTextField_NIF(), "123456780"));
        // The rejected NIF is shown in a message and not stored, so validation reports it as
        // missing.
        assertTrue(avisos.startsWith("NIF inválido"));
        assertTrue(validar("Promotor").contains("Nº de Identificação Fiscal - preenchimento obrigatório"));
        ui(() -> escrever(p.getJTextField_NIF(), "123456789"));
        String t = validar("Promotor");
        // A NIF that is accepted but belongs to a natural person conflicts with the collective
        // legal form chosen above.
        assertTrue(t, t.contains("Pessoa coletiva com NIF de pessoa singular") && t.contains("Capital Social - preenchimento obrigatório"));
    }

    @Test
    public void empresaSociosEParticipacoes() throws Exception
    {
        JTable_Tip j = CBData.Socios.handler.j;
        // View column index, because the view may order or hide columns unlike the model.
        int pais = j.convertColumnIndexToView(CBData.Socios.getColIndex("pais_d"));
        ui(() -> {
            String[][] s = { { "Pessoa singular", "Portugal", "Ana Silva", "60" }, { "Sociedade comercial", "França", "Leche, SA", "30" } };
            for (int r = 0; r < 2; r++)
            {
                celula(CBData.Socios, r, "tipo_soc_d", s[r][0]);
                celula(CBData.Socios, r, "pais_d", s[r][1]);
                celula(CBData.Socios, r, "design", s[r][2]);
                celula(CBData.Socios, r, "perc", s[r][3]);
            }
            for (String c : new String[] { "vol_neg", "activo", "num_pt" })
                celula(CBData.Socios, 1, c, "10");
            celula(CBData.Part, 0, "pais_d", "França");
            celula(CBData.Part, 0, "design", "Fromages SARL");
            // The cursor is put on row 1 of the country column before that cell is changed through
            // the model, to check that the edit leaves the cursor there.
            j.changeSelection(1, pais, false, false);
            celula(CBData.Socios, 1, "pais_d", "Espanha");
        });
        assertEquals(1 + "," + pais, j.getSelectedRow() + "," + j.getSelectedColumn());   // a celula editada fica com o cursor
        // Descriptions typed in the grid are translated to their codes: partner type and country
        // for both rows, and country of the participation.
        assertEquals("01 PT 02 ES FR", CBData.Socios.getColValue("tipo_soc", 0) + " " + CBData.Socios.getColValue("pais", 0) + " "
                     + CBData.Socios.getColValue("tipo_soc", 1) + " " + CBData.Socios.getColValue("pais", 1) + " " + CBData.Part.getColValue("pais", 0));
        // sócio português sem NIF, participações a 90%, participação incompleta
        String t = validar("Empresa");
        // Only the Portuguese partner needs a NIF, the shares add up to 90%, and the participation
        // row has no percentage.
        assertTrue(t, t.contains("Linha 1: NIF/NIPC - preenchimento obrigatório") && !t.contains("Linha 2: NIF/NIPC")
                      && t.contains("devem perfazer 100%") && t.contains("Linha 1: % Particip. - preenchimento obrigatório"));

        ui(() -> {
            // The grid starts with four rows: adding a row makes row 4 available, and deleting row
            // 0 leaves four rows again.
            botao(CBData.Socios, JTable_Tip.ADICIONAR);
            celula(CBData.Socios, 4, "design", "Rui Costa");
            CBData.Socios.handler.j.setRowSelectionInterval(0, 0);
            botao(CBData.Socios, JTable_Tip.APAGAR);
        });
        assertEquals(4, CBData.Socios.dados.size());
        // After the deletion n_ordem numbers the filled rows: Leche is 1 in row 0 and Rui Costa is
        // 2 in row 3.
        assertEquals("1 Leche, SA 2 Rui Costa", CBData.Socios.getColValue("n_ordem", 0) + " " + CBData.Socios.getColValue("design", 0) + " "
                     + CBData.Socios.getColValue("n_ordem", 3) + " " + CBData.Socios.getColValue("design", 3));
    }

    @Test
    public void projetoDatasCaeELocais() throws Exception
    {
        // Dates outside the range 2012-01-01 to 2014-12-31 are refused with a message and not
        // stored.
        Frame_ProjInd p = CBData.ProjInd.PAG;
        ui(() -> {
            escrever(p.getJTextField_Inicio(), "2011-12-31");
            escrever(p.getJTextField_Fim(), "2015-01-01");
        });
        assertEquals("A Data inserida não pode ser anterior a 2012-01-01\nA Data inserida não pode ser posterior a 2014-12-31\n", avisos);
        assertEquals("", v(CBData.ProjInd, "data_inicio") + v(CBData.ProjInd, "data_fim"));
        ui(() -> {
            escrever(p.getJTextField_Inicio(), "2013-03-01");
            escrever(p.getJTextField_Fim(), "2013-02-01");
        });
        assertTrue(avisos.endsWith("A Data de Termo não pode ser anterior à Data de Início\n"));
        ui(() -> {
            escrever(p.getJTextField_Fim(), "2014-06-30");
            // The cruise year typed on the operation page is also stored in the profitability
            // record.
            escrever(p.getJTextField_AnoCruz(), "2013");
            escrever(p.getJTextField_Designacao(), "Nova linha de queijo");
            p.getJComboBox_Tipologia().setSelectedItem("Ampliação de unidades existentes");
            celula(CBData.ProjCae, 0, "cae_d", "Indústrias do leite e derivados");
            celula(CBData.ProjCae, 0, "perc", "100");
            celula(CBData.LocalInd, 0, "descricao", "Fábrica");
            celula(CBData.LocalInd, 0, "concelho_d", "Aveiro");
            celula(CBData.LocalInd, 1, "descricao", "Armazém");
        });
        assertEquals("2013 2", v(CBData.Rentab, "ano_cruz") + " " + v(CBData.ProjInd, "tipologia"));
        // The CAE code of the project row is copied into the location row, and the municipality
        // also fills in its district.
        assertEquals("10510 10510 01 Aveiro", CBData.ProjCae.getColValue("cae", 0) + " " + CBData.LocalInd.getColValue("cae", 0) + " "
                     + CBData.LocalInd.getColValue("distrito", 0) + " " + CBData.LocalInd.getColValue("distrito_d", 0));
        // freguesias do concelho do local
        JTable j = CBData.LocalInd.handler.j;
        // Opens the parish cell editor through its view index. The editor is a combo box whose
        // first item is blank, followed by the parishes of the row's municipality.
        ui(() -> j.editCellAt(0, j.convertColumnIndexToView(CBData.LocalInd.getColIndex("freguesia_d"))));
        JComboBox c = (JComboBox) j.getEditorComponent();
        assertEquals("[, Esgueira, Vera Cruz]", java.util.Arrays.toString(new Object[] { c.getItemAt(0), c.getItemAt(1), c.getItemAt(2) }));
        ui(() -> c.setSelectedItem("Vera Cruz"));   // a escolha termina a edição
        assertEquals("010512", CBData.LocalInd.getColValue("freguesia", 0));
        String t = validar("ProjInd");
        assertTrue(t, t.contains("Natureza - preenchimento obrigatório") && t.contains("Ano Cruzeiro não pode ser anterior ao Fim do Investimento")
                      && t.contains("Linha 2: Concelho (Regiões de Convergência) - preenchimento obrigatório") && !t.contains("Designação -"));
    }

    /**
     * Each investment goes to the financing plan column of its calendar year: 1000 to 2013 and 500
     * to 2014, total 1500, and for the eligible row 900 and 600.
     */
    @Test
    public void quadroDeInvestimentosSomaNoProjetoENoPlano() throws Exception
    {
        projeto();
        ui(() -> {
            String[][] l = { { "Cuba", "2013-05", "1000", "900" }, { "Software", "2014-02", "500", "600" } };
            for (int r = 0; r < 2; r++)
            {
                celula(CBData.QInv, r, "descricao", l[r][0]);
                celula(CBData.QInv, r, "calendario", l[r][1]);
                celula(CBData.QInv, r, "montante", l[r][2]);
                celula(CBData.QInv, r, "elegivel", l[r][3]);
            }
        });
        // Totals are formatted with dot thousands separators and comma decimals: 1000 + 500 gives
        // 1.500,00.
        assertEquals("1.500,00 1.500,00", CBData.ProjInd.PAG.getJTextField_InvTotal().getText() + " " + CBData.ProjInd.PAG.getJTextField_InvEleg().getText());
        CBTabela_Financ f = CBData.FinancInd;
        assertEquals("2013 2014", f.ano_inicio + " " + f.ano_fim);
        assertEquals("1000 500 1500 / 900 600 1500", f.getColValue("val_1", 0) + " " + f.getColValue("val_2", 0) + " " + f.getColValue("total", 0) + " / "
                     + f.getColValue("val_1", 1) + " " + f.getColValue("val_2", 1) + " " + f.getColValue("total", 1));
        String t = validar("QInv");
        assertTrue(t, t.contains("Linha 2: o Elegível não pode ser superior ao Investimento") && t.contains("Linha 1: Classificação - preenchimento obrigatório"));

        ui(() -> {
            CBData.QInv.handler.j.setRowSelectionInterval(0, 0);
            botao(CBData.QInv, JTable_Tip.APAGAR);
        });
        // After deleting the first row only the 2014 amount remains: 500 invested, 0 in 2013,
        // total 500, and the remaining row is renumbered 1.
        assertEquals("500 0 500 1", v(CBData.ProjInd, "investimento") + " " + f.getColValue("val_1", 0) + " " + f.getColValue("total", 0) + " "
                     + CBData.QInv.getColValue("n_ordem", 0));
    }

    @Test
    public void rentabilidadeDefineOsAnosEAbreOPlanoDeFinanciamento() throws Exception
    {
        CBTabela_Financ f = CBData.FinancInd;
        // The financing plan stays disabled until projeto supplies the dates that set its years.
        assertFalse(f.handler.j.isEnabled());
        projeto();
        assertTrue(f.handler.j.isEnabled());
        assertEquals("2016 2025", v(CBData.ProjInd, "ano_cruz") + " " + v(CBData.ProjInd, "ano_conc"));
        // Column titles carry HTML, which is stripped before comparing with the years of the
        // operation.
        assertEquals("2013 2014 Total", f.handler.j.getColumnName(1).replaceAll("<[^>]*>", "") + " "
                     + f.handler.j.getColumnName(2).replaceAll("<[^>]*>", "") + " " + f.handler.j.getColumnName(3).replaceAll("<[^>]*>", ""));
        ui(() -> {
            celula(CBData.QInv, 0, "calendario", "2013-05");
            celula(CBData.QInv, 0, "montante", "1500");
            celula(f, 3, "val_1", "1000");   // aumento de capital social
            celula(f, 6, "val_1", "300");    // empréstimos
            celula(f, 9, "val_1", "200");    // incentivo
        });
        // Row 2 repeats capital (1000), row 5 loans (300), and row 10 sums the sources, 1000 + 300
        // + 200 = 1500, matching the 2013 investment, so validation is empty.
        assertEquals("1000 300 1500 1500", f.getColValue("val_1", 2) + " " + f.getColValue("val_1", 5) + " " + f.getColValue("val_1", 10) + " "
                     + f.getColValue("total", 10));
        assertEquals("", validar("FinancInd"));
        ui(() -> celula(f, 9, "val_2", "100"));
        // 100 of incentive in 2014 against no 2014 investment makes that year differ.
        assertTrue(validar("FinancInd").contains("2014: o total das fontes de financiamento difere do investimento total"));
        ui(() -> {
            // extrair copies the 10001-character text from the text area into the record; setText
            // alone leaves the record unchanged.
            CBData.Rentab.PAG.getJTextArea_FundVal().setText("x".repeat(10001));
            CBData.Rentab.getByName("txtRentProj").extrair();
        });
        assertTrue(validar("Rentab").contains("Texto demasiado extenso"));
    }

    @Test
    public void balancoEDemonstracaoDeResultadosPelasFormulas() throws Exception
    {
        CBTabela b = CBData.Balanco2010, d = CBData.DemoRes2010;
        ui(() -> {
            escrever(((Frame_Promotor) pag("Promotor")).getJTextField_DtInicioCont(), "2005-03-01");
            CBData.AutoFin.getByName("balanco").setStringValue("2012");
            // Pairs of balance sheet row and value for the first year column.
            int[][] bal = { { 0, 1000 }, { 17, 1000 }, { 23, 200 }, { 28, 100 }, { 30, 200 }, { 7, 500 } };
            for (int[] x : bal)
                celula(b, x[0], "val_p1", "" + x[1]);
            int[][] dr = { { 0, 5000 }, { 5, 3000 }, { 7, 1000 }, { 13, 100 }, { 19, 50 } };
            for (int[] x : dr)
                celula(d, x[0], "val_p1", "" + x[1]);
        });
        int c = b.getColIndex("val_p1");
        // Typed rows are editable; total rows computed by formulas are not.
        assertTrue(b.handler.modelo.isCellEditable(0, c) && !b.handler.modelo.isCellEditable(16, c) && !d.handler.modelo.isCellEditable(20, c));
        // ativo, capital próprio, passivo; a autonomia financeira lê os totais já refeitos
        assertEquals("1500 1200 300 1500", b.getColValue("val_p1", 16) + " " + b.getColValue("val_p1", 24) + " " + b.getColValue("val_p1", 37) + " "
                     + b.getColValue("val_p1", 38));
        // Whitespace and the part from balanco to bal_intercalar are removed, leaving only the
        // values derived from the balance sheet.
        assertEquals("<act_liq>1500</act_liq><cap_prop>1200</cap_prop><suprim>100.0</suprim>",
                     CBData.AutoFin.xmlPrint().replaceAll("\\s", "").replaceAll("<balanco>.*</bal_intercalar>", ""));
        assertEquals("1000 900 900 850 950", d.getColValue("val_p1", 12) + " " + d.getColValue("val_p1", 15) + " " + d.getColValue("val_p1", 18) + " "
                     + d.getColValue("val_p1", 20) + " " + d.getColValue("val_p1", 22));
        assertFalse(validar("Balanco").contains("2012 - O Activo"));
        assertTrue(validar("DemoRes").contains("Demonstração de Resultados Obrigatória para ano de 2010 e seguintes"));
        ui(() -> celula(b, 0, "val_p1", "700"));
        // Dropping row 0 to 700 makes assets 1200, no longer the 1500 of equity plus liabilities.
        assertTrue(validar("Balanco").contains("2012 - O Activo é diferente da soma do Cap.Próprio com o Passivo"));
        String r = "O Resultado Líquido do Exercício na Demonstração de Resultados tem de ser igual ao do Balanço para o ";
        assertTrue(validar("DemoRes").contains(r + "ano 2012"));   // 850 na demonstração, 200 no balanço
        // com balanço intercalar: a coluna Intercalar é validada como os anos
        ui(() -> {
            CBData.AutoFin.getByName("bal_intercalar").setStringValue("1");
            escrever(CBData.ProjInd.PAG.getJTextField_Inicio(), "2013-03-01");
            celula(b, 0, "val_i", "300");
            celula(d, 0, "val_i", "400");
        });
        String t = validar("Balanco") + validar("DemoRes");
        // With an interim balance switched on, the Intercalar column is checked like the year
        // columns.
        assertTrue(t, t.contains("Intercalar - O Activo é diferente") && t.contains(r + "ano Intercalar"));
    }

    @Test
    public void documentosComTituloECompromissos() throws Exception
    {
        // Heading of each documents page, in page order Doc1 to Doc3.
        String[] titulo = { "PROMOTOR", "OPERAÇÃO", "FINANCIAMENTO" };
        for (int i = 1; i <= 3; i++)
        {
            Frame_Docs p = (Frame_Docs) pag("Doc" + i);
            String t = validar("Doc" + i);
            // Every page asks for the commitment to present documents; only Doc3 also asks for the
            // commitment to keep them.
            assertTrue(t, t.contains("Compromisso de apresentar os documentos") && t.contains("Compromisso de manter") == (i == 3));
            boolean tem = false;
            for (Component k : p.getJPanel_Docs().getComponents())
                tem |= k instanceof JLabel && ("DOCUMENTOS RELATIVOS " + (i == 2 ? "À " : "AO ") + titulo[i - 1]).equals(((JLabel) k).getText());
            assertTrue(tem);
            ui(() -> {
                p.getJCheckBox_Enviar().doClick();
                if (p.manter)
                    p.getJCheckBox_Manter().doClick();
            });
            assertEquals("", validar("Doc" + i));
        }
        // Ticking the second line of the first documents page is written as doc_01 set to 1.
        ui(() -> ((JCheckBox) CBData.Doc1.linhas.elementAt(1)).doClick());
        assertTrue(CBData.Doc1.xmlPrint().contains("<doc_01>1</doc_01>"));
    }

    // nenhum painel cortado pelo tamanho da página, nenhuma linha de quadro escondida
    @Test
    public void paginasMostramTodosOsPaineisELinhas() throws Exception
    {
        projeto();
        for (int i = 0; i < fmeFrame.Load.size(); i++)
        {
            int n = i;
            ui(() -> {
                fmeMain.frame.select_page(n);
                fmeMain.frame.validate();
            });
            DefaultFrame p = ((fmePagina) fmeFrame.Load.elementAt(i)).frame;
            for (Component k : p.getContentPane().getComponents())
                assertTrue(((fmePagina) fmeFrame.Load.elementAt(i)).tag + k, !k.isVisible() || k.getY() + k.getHeight() <= p.getPreferredSize().height);
            verLinhas(p.getContentPane());
        }
    }

    /**
     * Recursively checks each showing scroll pane without a vertical scrollbar: its viewport must
     * be at least as tall as its view, so no table row is hidden.
     */
    static void verLinhas(Container c)
    {
        for (Component k : c.getComponents())
            if (k instanceof JScrollPane && ((JScrollPane) k).getVerticalScrollBarPolicy() == JScrollPane.VERTICAL_SCROLLBAR_NEVER && k.isShowing())
            {
                JScrollPane s = (JScrollPane) k;
                assertTrue(s.getViewport().getView().getClass().getName(), s.getViewport().getExtentSize().height >= s.getViewport().getView().getHeight());
            }
            else if (k instanceof Container)
                verLinhas((Container) k);
    }
}

/*
 * Drives the young-farmer and agricultural-holding configurations through the program's own frames
 * and table models. Values are written as a user would, and the tests check derived codes, sums,
 * year columns, renumbered keys, validation messages and a save/reopen round trip. Each test
 * starts a fresh fmeMain with System.err captured; after the frame is disposed, the test fails if
 * anything was written there. ui, escrever and celula run a step on the event thread, fire a text
 * field's action and set a grid cell by column name. projeto fills the years, dates and three
 * locations that several tests share.
 */
package fme;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Jovem agricultor e exploração agrícola (fme-jovemxp.xml, fme-agroexp.xml, fme-individ.xml) pelas classes
// do programa, como o utilizador as preenche (precisa de um display: xvfb-run)
public class JovemTest
{
    /**
     * Like Runnable, but allowed to throw checked exceptions, so steps can call methods that
     * declare them.
     */
    interface Passo { void run() throws Exception; }

    /**
     * The original error stream, put back in fechar; erros collects what is written in between.
     */
    PrintStream err = System.err;
    ByteArrayOutputStream erros = new ByteArrayOutputStream();

    /**
     * Exceptions are caught inside the task and rethrown unwrapped on the test thread. Other
     * throwables, such as a failed assertion, reach the caller wrapped by invokeAndWait.
     */
    static void ui(Passo p) throws Exception
    {
        Exception[] e = new Exception[1];
        SwingUtilities.invokeAndWait(() -> { try { p.run(); } catch (Exception x) { e[0] = x; } });
        if (e[0] != null)
            throw e[0];
    }

    static void escrever(JTextField f, String s)
    {
        // setText alone fires no action listeners; postActionEvent then fires them, as Enter
        // would, so the handlers that react to the value run.
        f.setText(s);
        f.postActionEvent();
    }

    // como na edição da grelha: valores escritos (combos pela descrição)
    static void celula(CBTabela t, int r, String col, String v)
    {
        // Goes through the model's setValueAt, so the table's own conversion and update logic
        // runs, and the column is found by name rather than position.
        t.handler.j.getModel().setValueAt(v, r, t.getColIndex(col));
    }

    static DefaultFrame pag(String tag)
    {
        return fmeFrame.Paginas.getPage(tag);
    }

    static String validar(String tag)
    {
        // Runs the page's validation and returns its message text; the tests treat an empty string
        // as a page with no problems.
        return ((Pagina_Base) pag(tag)).validar_pg().getTexto();
    }

    /**
     * Returns the chosen column of the first RentAgr row whose rubrica equals the code, converted
     * by _lib.to_double. It returns NaN when no row matches, which fails any numeric assertEquals.
     */
    static double rent(String rubrica, String col)
    {
        for (int i = 0; i < CBData.RentAgr.dados.size(); i++)
            if (CBData.RentAgr.getColValue("rubrica", i).equals(rubrica))
                return _lib.to_double(CBData.RentAgr.getColValue(col, i));
        return Double.NaN;
    }

    /**
     * Comma-joined tags of the loaded pages in load order, compared against exact lists.
     */
    static String paginas()
    {
        String s = "";
        for (int i = 0; i < fmeFrame.Load.size(); i++)
            s += (i == 0 ? "" : ",") + ((fmePagina) fmeFrame.Load.elementAt(i)).tag;
        return s;
    }

    @Before
    public void arrancar() throws Exception
    {
        // Autoflush sends each write straight into erros, so fechar sees everything.
        System.setErr(new PrintStream(erros, true));
        ui(() -> new fmeMain(false, false, false));
    }

    @After
    public void fechar() throws Exception
    {
        // The stream is restored before dispose, so only output written between arrancar and here
        // fails the test.
        System.setErr(err);
        ui(() -> fmeMain.frame.dispose());
        assertEquals("", erros.toString());
    }

    // ano de candidatura, datas e ano cruzeiro (ProdAgr) e dois locais do projeto
    static void projeto(String cfg) throws Exception
    {
        ui(() -> {
            // null clicks the Jovem option, otherwise the named file configures the program.
            // Either way the Promotor, ProjAgr and ProdAgr pages must exist, or the casts below
            // throw inside the step and ui rethrows.
            if (cfg == null)
                CBData.Params.PAG.getJCheckBox_Jovem().doClick();
            else
                fmeMain.configure(cfg);
            escrever(((Frame_Promotor) pag("Promotor")).getJTextField_AnoCand(), "2013");
            Frame_ProjAgr p = (Frame_ProjAgr) pag("ProjAgr");
            escrever(p.getJTextField_Inicio(), "2013-03-01");
            escrever(p.getJTextField_Fim(), "2014-06-30");
            escrever(((Frame_ProdAgr) pag("ProdAgr")).getJTextField_AnoCruz(), "2016");
            // Each row holds description, municipality and parish; all three rows get an area of
            // 10.
            String[][] l = { { "Pomar", "Aveiro", "Esgueira" }, { "Ovil", "Beja", "Beringel" }, { "Olival", "Beja", "Albernoa" } };
            for (int r = 0; r < 3; r++)
            {
                celula(CBData.LocalAgr, r, "descricao", l[r][0]);
                celula(CBData.LocalAgr, r, "concelho_d", l[r][1]);
                celula(CBData.LocalAgr, r, "freguesia_d", l[r][2]);
                celula(CBData.LocalAgr, r, "area", "10");
            }
        });
    }

    @Test
    public void jovemNosParametrosCarregaAsPaginasDoJovemAgricultor() throws Exception
    {
        ui(() -> CBData.Params.PAG.getJCheckBox_Jovem().doClick());
        assertEquals("Params,Promotor,Empresa,SocJovem,ExpJovem,ProjAgr,AniJovem,Animais,QInvAgr,QIJovem,FinancInd,FinancAgr,FinaJovem,ProdAgr,"
                + "RentAgr1,RentJAgr,RentJTur,RentAgr2,Analise,DocJ", paginas());
        // Besides loading pages, the option sets CBData.jovem and starts ExpJovem and InfProd, and
        // InfProd has no page in the list above.
        assertTrue(CBData.jovem && CBData.ExpJovem.started && CBData.InfProd.started);
        // conta de exploração com as rubricas do jovem (custos de transformação) e o polígono nos locais
        assertEquals("56", CBData.RentAgr.getColValue("rubrica", 11));
        assertNotNull(CBData.LocalAgr.handler.coluna(CBData.LocalAgr.getColIndex("poligono")));
        // Configuring a file replaces the whole page list; the later individ configuration also
        // turns jovem off and stops ExpJovem.
        ui(() -> fmeMain.configure("fme-agroexp.xml"));
        assertEquals("Params,Promotor,Empresa,ProjAgr,Animais,QInvAgr,RestoAgr,FinancInd,FinancAgr,ProdAgr,RentAgr1,RentAgr2,Doc1,Doc2,Doc3", paginas());
        ui(() -> fmeMain.configure("fme-individ.xml"));
        assertTrue(paginas().contains("ProjInd,QInv,FinancInd,Rentab,ProjAgr,Animais,QInvAgr,RestoAgr,FinancAgr"));
        assertFalse(CBData.jovem || CBData.ExpJovem.started);
    }

    @Test
    public void sociosGerentesComAQualificacaoDeCadaUm() throws Exception
    {
        ui(() -> {
            CBData.Params.PAG.getJCheckBox_Jovem().doClick();
            ((Frame_Promotor) pag("Promotor")).getJCheckBox_Colectiva().doClick();
            Frame_SocJovem p = (Frame_SocJovem) pag("SocJovem");
            String[][] s = { { "Ana Silva", "1990-05-01", "123456789", "30" }, { "Rui Costa", "1960-02-03", "234567899", "70" } };
            for (int r = 0; r < 2; r++)
            {
                celula(CBData.SocJovem, r, "nome", s[r][0]);
                celula(CBData.SocJovem, r, "funcao", "Gerente");
                celula(CBData.SocJovem, r, "genero_d", "Feminino");
                celula(CBData.SocJovem, r, "nasceu", s[r][1]);
                celula(CBData.SocJovem, r, "nif_soc", s[r][2]);
                celula(CBData.SocJovem, r, "perc", s[r][3]);
                celula(CBData.SocJovem, r, "ini_act", "2012-01-01");
                // The qualification checkboxes act on the selected partner, so each row is
                // selected before its boxes are clicked; only row 0 also gets Qual3.
                p.getJTable_Socios().setRowSelectionInterval(r, r);
                p.getJCheckBox_Qual1().doClick();
                if (r == 0)
                    p.getJCheckBox_Qual3().doClick();
                p.getJCheckBox_Qual6().doClick();
                p.getJCheckBox_Qual8().doClick();
            }
        });
        assertFalse(((Frame_SocJovem) pag("SocJovem")).individual);
        assertEquals(2, CTabelas.SocJovem.data_table.size());
        // The description "Feminino" is stored as the code "F".
        assertEquals("F", CBData.SocJovem.getColValue("genero", 0));
        // curso superior: adequada; só o secundário com experiência: formação em gestão
        assertEquals("1", CBData.SocJovem.getColValue("adequada", 0));
        assertEquals("1", CBData.SocJovem.getColValue("gestao", 1));
        // Ana, born 1990, holds 30% and Rui, born 1960, holds 70%. The under-40 share is therefore
        // 30, not a majority, and no per-line error is expected.
        String msg = validar("SocJovem");
        assertTrue(msg, msg.contains("menos de 40 anos detentores da maioria") && !msg.contains("Linha"));

        ui(() -> ((Frame_Promotor) pag("Promotor")).getJCheckBox_Singular().doClick());
        Frame_SocJovem p = (Frame_SocJovem) pag("SocJovem");
        // Choosing a singular promoter turns the page into a single-person form, with the
        // qualification boxes enabled.
        assertTrue(p.individual && p.getJCheckBox_Qual1().isEnabled());
        ui(() -> {
            p.getJCheckBox_Sexo_F().doClick();
            escrever(p.getJTextField_Nasceu(), "1990-05-01");
            escrever(p.getJTextField_TempDepois(), "400");
            p.getJCheckBox_Qual2().doClick();
            p.getJCheckBox_Qual6().doClick();
            p.getJCheckBox_Qual9().doClick();
        });
        // After these clicks QualJovem's pratica field is "1" and the Basica box is visible.
        assertEquals("1", CBData.QualJovem.getByName("pratica").v);
        assertTrue(p.getJCheckBox_Basica().isVisible());
        // The third line of the trimmed message must call the 400 written in TempDepois
        // exaggerated.
        assertEquals("Depois do Plano Empresarial - Obviamente exagerado", validar("SocJovem").trim().split("\n")[2].trim());
    }

    @Test
    public void exploracaoDoJovemComEfetivosNosDoisLocais() throws Exception
    {
        ui(() -> {
            CBData.Params.PAG.getJCheckBox_Jovem().doClick();
            escrever(((Frame_Promotor) pag("Promotor")).getJTextField_AnoCand(), "2013");
            celula(CBData.LocJovem, 0, "concelho_d", "Aveiro");
            celula(CBData.LocJovem, 0, "freguesia_d", "Esgueira");
            celula(CBData.LocJovem, 0, "descricao", "Quinta");
            // The area is written with a decimal comma, as a user types it.
            celula(CBData.LocJovem, 0, "area", "12,5");
            celula(CBData.LocJovem, 1, "concelho_d", "Beja");
            celula(CBData.LocJovem, 1, "descricao", "Herdade");
            celula(CBData.LocJovem, 1, "area", "40");
            // Per row: establishment number, then group, sector and activity by description.
            // AniJComp gets the same establishment numbers and AniJAlim 100 in val_1.
            String[][] a = { { "1", "Bovinos", "Bovinos de raças leiteiras", "Leite de vaca" }, { "2", "Ovinos", "Ovinos", "Borregos" } };
            for (int r = 0; r < 2; r++)
            {
                celula(CBData.AniJovem, r, "n_estab", a[r][0]);
                celula(CBData.AniJovem, r, "grupo_d", a[r][1]);
                celula(CBData.AniJovem, r, "sector_d", a[r][2]);
                celula(CBData.AniJovem, r, "activ_d", a[r][3]);
                celula(CBData.AniJovem, r, "med_p", "20");
                celula(CBData.AniJComp, r, "n_estab", a[r][0]);
                celula(CBData.AniJAlim, r, "val_1", "100");
            }
            celula(CBData.AniJComp, 0, "sector_d", "Bovinos de raças leiteiras");
            celula(CBData.AniJComp, 1, "num_1", "5");
        });
        // The two filled location rows give two EstJovem entries.
        assertEquals(2, CTabelas.EstJovem.data_table.size());
        // o ano de candidatura abre os efetivos do jovem; a grelha de RentAgr2 fica com a conta do projeto
        assertEquals(0, ((Frame_Animais) pag("AniJovem")).getWarningGlass().getWidth());
        assertSame(CBData.RentAgr.handler.modelo, CBData.RentAgr.handler.j.getModel());
        assertEquals("2", CBData.AniJovem.getColValue("n_estab", 1));
        // The sector description "Ovinos" is stored as code "31".
        assertEquals("31", CBData.AniJovem.getColValue("sector", 1));
        // Row 6 of AniJAlim holds 200, equal to the 100 written in each of rows 0 and 1.
        assertEquals("200", CBData.AniJAlim.getColValue("val_1", 6));
        // on_update_pro_jovem: situação inicial e 5 anos a partir do ano de candidatura
        assertEquals("1ºAno", fmeFrame.clean(CBData.AniJComp.cols[CBData.AniJComp.getColIndex("num_1")].col_name));
        assertEquals("5ºAno", fmeFrame.clean(CBData.AniJComp.cols[CBData.AniJComp.getColIndex("num_c")].col_name));
        // Location row 2, Beja/Herdade, was left without a parish.
        assertEquals("Linha 2: Freguesia - preenchimento obrigatório", validar("ExpJovem").trim().split("\n")[2].trim());
        String msg = validar("AniJovem");
        // Only the second animal row must be reported, for its breed.
        assertTrue(msg, msg.contains("Linha 2: Raça") && !msg.contains("Linha 1"));
    }

    @Test
    public void producoesLevamVendasSubsidiosECustosARentabilidade() throws Exception
    {
        projeto(null);
        ui(() -> {
            celula(CBData.Animais, 0, "n_estab", "2");
            celula(CBData.Animais, 0, "grupo_d", "Ovinos");
            celula(CBData.Animais, 0, "sector_d", "Ovinos");
            celula(CBData.Animais, 0, "activ_d", "Borregos");
            celula(CBData.Animais, 0, "med_p", "100");
            // Columns per row: establishment, sector, activity, type, current quantity, cruise
            // quantity, price; current area is 5 and cruise area 8 for both rows.
            String[][] p = { { "1", "Frutos frescos", "Maçã", "Regadio", "100", "200", "300" }, { "2", "Ovinos", "Borregos", "Extensivo", "80", "120", "60" } };
            for (int r = 0; r < 2; r++)
            {
                celula(CBData.ProdAgr, r, "n_estab", p[r][0]);
                celula(CBData.ProdAgr, r, "sector_d", p[r][1]);
                celula(CBData.ProdAgr, r, "activ_d", p[r][2]);
                celula(CBData.ProdAgr, r, "tipo_d", p[r][3]);
                celula(CBData.ProdAgr, r, "area_cab_p", "5");
                celula(CBData.ProdAgr, r, "quant_p", p[r][4]);
                celula(CBData.ProdAgr, r, "area_cab_c", "8");
                celula(CBData.ProdAgr, r, "quant_c", p[r][5]);
                celula(CBData.ProdAgr, r, "preco", p[r][6]);
                // Subsidies 100 and 200, costs 1000 and 2000, for rows 0 and 1.
                celula(CBData.SubsidAgr, r, "val_p", "" + 100 * (r + 1));
                celula(CBData.CustosAgr, r, "val_p", "" + 1000 * (r + 1));
            }
            celula(CBData.ActividadesComplementares, 0, "design", "Compota");
            celula(CBData.ActividadesComplementares, 0, "unidade_d", "Quilograma");
            celula(CBData.ActividadesComplementares, 0, "quant_p", "10");
            celula(CBData.ActividadesComplementares, 0, "val_p", "5");
            celula(CBData.CustosComplementares, 0, "n_estab", "1");
            celula(CBData.CustosComplementares, 0, "sector_d", "Frutos frescos");
            celula(CBData.CustosComplementares, 0, "activ_d", "Maçã");
            celula(CBData.CustosComplementares, 0, "val_p", "50");
        });
        // anos do projeto: 2013 a 2015 e o ano cruzeiro 2016
        assertEquals("2016", CBData.ProjAgr.getByName("ano_cruz").v);
        // val_1 to val_3 stand for 2013 to 2015 between val_p and val_c, so val_c is four columns
        // after val_p.
        assertEquals(CBData.VendasAgr.getColIndex("val_p") + 4, CBData.VendasAgr.getColIndex("val_c"));
        assertEquals("2015", fmeFrame.clean(CBData.SubsidAgr.cols[CBData.SubsidAgr.getColIndex("val_3")].col_name));
        assertNotNull(CBData.ProdAgr.handler.coluna(CBData.ProdAgr.getColIndex("quant_c")));
        // as linhas de produção trazem as de vendas, subsídios e custos; vendas = preço x quantidade
        assertEquals("Borregos", CBData.CustosAgr.getColValue("activ_d", 1));
        // Borregos: 80 x 60 = 4800.
        assertEquals("4800", CBData.VendasAgr.getColValue("val_p", 1));
        // Rubric 11 current: Maçã 100 x 300 = 30000, plus Borregos 4800, plus the complementary
        // activity 10 x 5 = 50.
        assertEquals(30000 + 4800 + 50, rent("11", "ano_p"), 0);
        // At cruise, 200 x 300 + 120 x 60; the complementary activity has no cruise quantity here.
        assertEquals(60000 + 7200, rent("11", "ano_c"), 0);
        // Rubric 12 is the sum of subsidies, 100 + 200; rubrics 52 and 53 take each production's
        // cost, and 51 the complementary cost of 50.
        assertEquals(300, rent("12", "ano_p"), 0);
        assertEquals(1000, rent("52", "ano_p"), 0);
        assertEquals(2000, rent("53", "ano_p"), 0);
        assertEquals(50, rent("51", "ano_p"), 0);
        // Income 30000 + 4800 + 50 + 300 = 35150, less costs 1000 + 2000 + 50 = 3050.
        assertEquals(35150 - 3050, rent("60", "ano_p"), 0);
        assertEquals("", validar("RentAgr1") + validar("ProdAgr"));
        ui(() -> {
            // Row 3 is given no activity, which validation then reports.
            celula(CBData.ProdAgr, 2, "n_estab", "3");
            celula(CBData.ProdAgr, 2, "sector_d", "Olival");
            celula(CBData.ProdAgr, 2, "tipo_d", "Sequeiro");
        });
        assertEquals("Linha 3: Atividade - preenchimento obrigatório", validar("ProdAgr").trim().split("\n")[2].trim());
        // A text of 10001 characters; extract then copies the text area into RentText before
        // validation reads it.
        ui(() -> ((Frame_RentAgr2) pag("RentAgr2")).getJTextArea_RentText().setText(new String(new char[10001]).replace('\0', 'x')));
        ui(() -> CBData.RentText.extract());
        assertTrue(validar("RentAgr2").contains("Texto demasiado extenso"));
    }

    @Test
    public void vendasECustosDoJovemChegamAContaDeExploracaoEFicamNoFicheiro() throws Exception
    {
        // A real temporary file; it is deleted after reopening, before the values are checked.
        File f = File.createTempFile("jovem", ".zip");
        ui(() -> {
            CBData.Params.PAG.getJCheckBox_Jovem().doClick();
            escrever(((Frame_Promotor) pag("Promotor")).getJTextField_AnoCand(), "2013");
            String[][] l = { { "Aveiro", "Esgueira", "Quinta" }, { "Beja", "Beringel", "Herdade" } };
            for (int r = 0; r < 2; r++)
            {
                celula(CBData.LocJovem, r, "concelho_d", l[r][0]);
                celula(CBData.LocJovem, r, "freguesia_d", l[r][1]);
                celula(CBData.LocJovem, r, "descricao", l[r][2]);
                celula(CBData.LocJovem, r, "area", "10");
            }
            CBTabela[] ts = { CBData.VendasJAgr, CBData.SubsidJAgr, CBData.CustosJAgr, CBData.VendasJTur, CBData.CustosJTur };
            for (int k = 0; k < ts.length; k++)
                for (int r = 0; r < 2; r++)
                {
                    // Tables 0 to 2 are agricultural, 3 and 4 tourism, each with its own sector
                    // and activity.
                    boolean tur = k > 2;
                    celula(ts[k], r, "n_estab", "" + (r + 1));
                    celula(ts[k], r, "sector_d", tur ? "Turismo no espaço rural" : "Frutos frescos");
                    celula(ts[k], r, "activ_d", tur ? "Alojamento em turismo no espaço rural" : "Maçã");
                    // Both rows get the same values, so each table's sum doubles them; for k = 0,
                    // 100 and 1000 give 200 and 2000.
                    celula(ts[k], r, "val_p", "" + (k + 1) * 100);
                    celula(ts[k], r, "val_1", "" + (k + 1) * 1000);
                }
            celula(CBData.FinaJovem, 2, "val_1", "500");
        });
        assertEquals(0, ((Frame_RentAgr1) pag("RentJTur")).getWarningGlass().getWidth());
        // rubricas 11, 12, 13, 51 e 55 da conta do jovem (RentJovem): soma das duas linhas de cada tabela
        String[] rub = { "200,2000", "400,4000", "800,8000", "600,6000", "1000,10000" };
        // Rows 0, 1, 2, 6 and 10 hold agricultural sales (200), subsidies (400), tourism sales
        // (800), agricultural costs (600) and tourism costs (1000); each row pairs its current and
        // first-year values.
        int[] linha = { 0, 1, 2, 6, 10 };
        for (int k = 0; k < rub.length; k++)
            assertEquals(rub[k], CBData.RentJovem.getColValue("ano_p", linha[k]) + "," + CBData.RentJovem.getColValue("ano_1", linha[k]));
        assertEquals("", validar("RentJAgr") + validar("RentJTur"));
        // o investimento do jovem (QIJovem) não tem página: zero por ano, de 2013 a 2015
        assertEquals("2015", fmeFrame.clean(CBData.FinaJovem.cols[4].col_name));
        assertEquals("0", CBData.FinaJovem.getColValue("val_3", 0));
        // With zero investment, the 500 entered as a source in row 2 for the first year leads
        // validation to report 2013.
        assertTrue(validar("FinaJovem").contains("2013: o total das fontes"));
        ui(() -> {
            assertTrue(fmeMain.frame.gravar(f));
            // Clearing between saving and reopening makes the checks below read values loaded back
            // from the file.
            CBData.clear();
            fmeMain.frame.abrir(f);
        });
        f.delete();
        assertEquals("Beringel", CBData.LocJovem.getColValue("freguesia_d", 1));
        assertEquals("Alojamento em turismo no espaço rural", CBData.CustosJTur.getColValue("activ_d", 1));
        assertEquals("2000", CBData.SubsidJAgr.getColValue("val_1", 1));
        assertEquals("10000", CBData.RentJovem.getColValue("ano_1", 10));
        assertEquals("500", CBData.FinaJovem.getColValue("val_1", 2));
    }

    @Test
    public void ivaDoInvestimentoEElegivelChegamAoProjetoEAoFinanciamento() throws Exception
    {
        projeto(null);
        ui(() -> {
            Frame_Promotor p = (Frame_Promotor) pag("Promotor");
            // A pro-rata of 40 leaves 60% of the VAT counted, hence the 0,6 factors below.
            p.getJCheckBox_ProRata().doClick();
            escrever(p.getJTextField_ProTaxa(), "40");
            String[][] q = { { "Tractor", "Tractores e máquinas agrícolas", "1000", "23%", "1", "2013-05" },
                             { "Estábulo", "Construções e instalações pecuárias", "5000", "6%", "2", "2014-02" } };
            for (int r = 0; r < 2; r++)
            {
                celula(CBData.QInvAgr, r, "design", q[r][0]);
                celula(CBData.QInvAgr, r, "rubinv_d", q[r][1]);
                celula(CBData.QInvAgr, r, "sem_iva", q[r][2]);
                celula(CBData.QInvAgr, r, "taxa_iva", q[r][3]);
                celula(CBData.QInvAgr, r, "elegivel", q[r][2]);
                celula(CBData.QInvAgr, r, "n_estab", q[r][4]);
                celula(CBData.QInvAgr, r, "unidade_d", "Unidade");
                celula(CBData.QInvAgr, r, "quantidade", "1");
                celula(CBData.QInvAgr, r, "calendario", q[r][5]);
            }
            // Sources: 1138 in 2013 and 5000 in 2014.
            celula(CBData.FinancAgr, 2, "val_1", "1138");
            celula(CBData.FinancAgr, 3, "val_2", "5000");
        });
        // IVA elegível = taxa x (1 - pro-rata): 1000 x (1 + 0,23 x 0,6) e 5000 x (1 + 0,06 x 0,6)
        assertEquals("340", CBData.QInvAgr.getColValue("rubinv", 0));
        ui(() -> celula(CBData.QInvAgr, 0, "aplic_d", "Investimento material"));
        assertEquals("1", CBData.QInvAgr.getColValue("aplic", 0));
        assertEquals("1138", CBData.QInvAgr.getColValue("montante", 0));
        assertEquals("5180", CBData.QInvAgr.getColValue("montante", 1));
        // 1138 + 5180 = 6318; the eligible total is the 1000 + 5000 without VAT.
        assertEquals("6318", CBData.ProjAgr.getByName("investimento").v);
        assertEquals("6000", CBData.ProjAgr.getByName("elegivel").v);
        assertEquals("5180", CBData.FinancAgr.getColValue("val_2", 0));
        // 1138 + 5000 = 6138. The 2013 source matches the 1138 invested that year, but 2014 has
        // 5000 against 5180, so only 2014 is reported.
        assertEquals("6138", CBData.FinancAgr.getColValue("total", 6));
        assertTrue(validar("QInvAgr").isEmpty());
        String msg = validar("FinancAgr");
        assertTrue(msg, msg.contains("2014: o total das fontes") && !msg.contains("2013"));
        // 1200 eligible exceeds the row's 1138 investment.
        ui(() -> celula(CBData.QInvAgr, 0, "elegivel", "1200"));
        assertTrue(validar("QInvAgr").contains("Linha 1: o Elegível não pode ser superior ao Investimento"));
        // uma taxa pro-rata de 5% nao e um codigo de regime de IVA: as colunas com IVA ficam
        ui(() -> escrever(((Frame_Promotor) pag("Promotor")).getJTextField_ProTaxa(), "5"));
        assertTrue(CBData.QInvAgr.iva);
    }

    @Test
    public void investimentoDoJovemPorAnoChegaAoSeuFinanciamento() throws Exception
    {
        String[] c = { "n_estab", "design", "calendario", "montante", "elegivel" };
        String[][] q = { { "1", "Estufa", "2013-05", "10000", "8000" }, { "2", "Rega", "2014-02", "5000", "5000" } };
        ui(() -> {
            CBData.Params.PAG.getJCheckBox_Jovem().doClick();
            escrever(((Frame_Promotor) pag("Promotor")).getJTextField_AnoCand(), "2013");
            celula(CBData.LocJovem, 0, "descricao", "Quinta");
            celula(CBData.LocJovem, 1, "descricao", "Herdade");
            for (int r = 0; r < 2; r++)
                for (int k = 0; k < c.length; k++)
                    celula(CBData.QIJovem, r, c[k], q[r][k]);
        });
        CBTabela_Financ f = CBData.FinaJovem;
        String[] col = { "val_1", "val_2", "total" };
        String inv = "", eleg = "";
        for (int k = 0; k < col.length; k++)
        {
            // f.investimento and f.elegivel are row indexes of FinaJovem; val_1 and val_2 are 2013
            // and 2014.
            inv += f.getColValue(col[k], f.investimento) + " ";
            eleg += f.getColValue(col[k], f.elegivel) + " ";
        }
        // 10000 falls in 2013 (2013-05) and 5000 in 2014 (2014-02); totals are 15000, and 8000 +
        // 5000 = 13000 eligible.
        assertEquals("10000 5000 15000 ", inv);
        assertEquals("8000 5000 13000 ", eleg);
        assertTrue(validar("QIJovem").isEmpty());
        ui(() -> {
            celula(CBData.QIJovem, 0, "elegivel", "12000");
            JTable_Tip t = CBData.LocJovem.handler.j;
            t.setRowSelectionInterval(0, 0);
            // Deleting location 1 empties the key of QIJovem's first row and renumbers 2 to 1.
            t.accao(JTable_Tip.APAGAR);
        });
        assertTrue(validar("QIJovem").contains("Linha 1: o Elegível não pode ser superior ao Investimento"));
        assertEquals(",1", CBData.QIJovem.getColValue("n_estab", 0) + "," + CBData.QIJovem.getColValue("n_estab", 1));
    }

    @Test
    public void renumerarOsLocaisMudaAsChavesDasOutrasTabelas() throws Exception
    {
        projeto("fme-agroexp.xml");
        ui(() -> {
            // Animals use locations 2 and 3, which become 1 and 2 after location 1 is deleted.
            celula(CBData.Animais, 0, "n_estab", "2");
            celula(CBData.Animais, 0, "grupo_d", "Ovinos");
            celula(CBData.Animais, 1, "n_estab", "3");
            celula(CBData.Animais, 1, "grupo_d", "Bovinos");
            for (int r = 0; r < 3; r++)
            {
                celula(CBData.ProdAgr, r, "n_estab", "" + (r + 1));
                // QInvAgr keys run 3, 2, 1, so after the deletion they read 2, 1 and empty.
                celula(CBData.QInvAgr, r, "n_estab", "" + (3 - r));
                celula(CBData.AniComp, r, "n_estab", "" + (r + 1));
            }
            JTable_Tip t = CBData.LocalAgr.handler.j;
            t.setRowSelectionInterval(0, 0);
            t.accao(JTable_Tip.APAGAR);
        });
        // o local 1 foi apagado: 2 e 3 passam a 1 e 2; as linhas do local apagado ficam sem local
        assertEquals("1,2", CBData.Animais.getColValue("n_estab", 0) + "," + CBData.Animais.getColValue("n_estab", 1));
        CBTabela[] ts = { CBData.ProdAgr, CBData.VendasAgr, CBData.SubsidAgr, CBData.CustosAgr, CBData.AniComp };
        for (int k = 0; k < ts.length; k++)
            assertEquals(ts[k].tag, ",1,2", ts[k].getColValue("n_estab", 0) + "," + ts[k].getColValue("n_estab", 1) + "," + ts[k].getColValue("n_estab", 2));
        assertEquals("2,1,", CBData.QInvAgr.getColValue("n_estab", 0) + "," + CBData.QInvAgr.getColValue("n_estab", 1) + "," + CBData.QInvAgr.getColValue("n_estab", 2));
        assertEquals(2, CTabelas.EstabAgr.data_table.size());
    }

    @Test
    public void limitesDosAnosEPaginasDaExploracaoAgricola() throws Exception
    {
        projeto("fme-agroexp.xml");
        ui(() -> {
            // ano cruzeiro para lá de 20 anos e termo do investimento a mais de 3 anos: cortados
            escrever(((Frame_ProdAgr) pag("ProdAgr")).getJTextField_AnoCruz(), "2040");
            // Fim is written before Inicio; the financing years still come out as 2013 to 2014.
            escrever(((Frame_ProjAgr) pag("ProjAgr")).getJTextField_Fim(), "2014-12-31");
            escrever(((Frame_ProjAgr) pag("ProjAgr")).getJTextField_Inicio(), "2013-01-15");
            celula(CBData.RestoAgr, 0, "concelho_d", "Beja");
            celula(CBData.RestoAgr, 0, "freguesia_d", "Beringel");
            celula(CBData.RestoAgr, 0, "sector_d", "Ovinos");
            celula(CBData.RestoAgr, 0, "activ_d", "Borregos");
            celula(CBData.RestoAgr, 0, "area_cab", "40");
            celula(CBData.RestoAgr, 1, "concelho_d", "Aveiro");
            celula(CBData.RestoAgr, 1, "sector_d", "Cereais");
            celula(CBData.RestoAgr, 1, "area_cab", "3");
            celula(CBData.Construcoes, 0, "concelho_d", "Beja");
            celula(CBData.Construcoes, 0, "designacao", "Armazém");
            celula(CBData.Construcoes, 0, "unidade_d", "Metro quadrado");
        });
        // The unit description "Metro quadrado" is stored as "m2".
        assertEquals("m2", CBData.Construcoes.getColValue("unidade", 0));
        // ano_19 is labelled 2031, which is 2013 + 18, one column per year from 2013.
        assertEquals("2031", fmeFrame.clean(CBData.RentAgr.cols[CBData.RentAgr.getColIndex("ano_19")].col_name));
        assertEquals(2013, CBData.FinancAgr.ano_inicio);
        assertEquals(2014, CBData.FinancAgr.ano_fim);
        String msg = validar("RestoAgr");
        // Row 2 has no activity; row 1 has one but lacks an article number.
        assertTrue(msg, msg.contains("Linha 2: Atividade / Tipo de Animal") && msg.contains("Linha 1: N.º de artigo")
                && !msg.contains("Linha 1: Atividade"));
    }

    @Test
    public void planoEmpresarialEDocumentosDoJovem() throws Exception
    {
        ui(() -> {
            CBData.Params.PAG.getJCheckBox_Jovem().doClick();
            celula(CBData.Analise, 0, "dominio_d", "Produção");
            celula(CBData.Analise, 0, "p_fortes", "Boa terra");
            celula(CBData.Analise, 0, "obectiv", "Crescer");
            celula(CBData.Analise, 1, "dominio_d", "Comercialização");
            celula(CBData.Analise, 1, "p_fracos", "Sem canais");
            ((Frame_Analise) pag("Analise")).getJTextArea_InfComp().setText("Complemento");
            // After setText, extract moves the area's text into AnaText's inf_comp_texto field.
            CBData.AnaText.extract();
            ((Frame_Docs) pag("DocJ")).getJCheckBox_Enviar().doClick();
        });
        // "Comercialização" is stored as code "02".
        assertEquals("02", CBData.Analise.getColValue("dominio", 1));
        assertEquals("Complemento", CBData.AnaText.getByName("inf_comp_texto").v);
        // Row 2 has weak points but no objectives.
        assertEquals("Linha 2: Objetivos Estratégicos - preenchimento obrigatório", validar("Analise").trim().split("\n")[2].trim());
        String msg = validar("DocJ");
        // With Enviar checked, the documents message must speak of keeping the dossier and not of
        // presenting it.
        assertTrue(msg, msg.contains("manter o dossier") && !msg.contains("apresentar"));
    }
}

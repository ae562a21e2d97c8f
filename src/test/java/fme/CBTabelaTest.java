/*
 * Unit tests for CBTabela, the row-and-column model behind the program's tables. They cover
 * numbering and sums, unknown column names, required-column checks, the XML round trip, and total
 * rows computed by a CHTabQuadro handler, plus a CBRegisto field round trip. Most tests build a
 * fresh table with tabela() and read and write cells by column name.
 */
package fme;

import static org.junit.Assert.*;

import javax.swing.JTextField;

import org.junit.Test;

public class CBTabelaTest
{
    /**
     * Builds a table tagged Inv with an order-number column, a description, a year-month date and
     * an amount, ordered by column 0 and holding three empty rows.
     */
    static CBTabela tabela()
    {
        CBTabela t = new CBTabela();
        t.tag = "Inv";
        t.cols = new CHTabColModel[] {
            new CHTabColModel("n_ordem", null, true, false, true, null),
            new CHTabColModel("descricao", "Designação", true, true, true, null),
            new CHTabColModel("calendario", "Aquisição", true, true, true, CFLib.VLD_ANO_MES),
            new CHTabColModel("montante", "Investimento", true, true, true, CFLib.VLD_VALOR) };
        t.ordCol = 0;
        t.init_dados(3);
        return t;
    }

    @Test
    public void numeraESomaAsLinhasPreenchidas()
    {
        CBTabela t = tabela();
        t.setColValue("descricao", 0, "Cuba");
        t.setColValue("calendario", 0, "2013-05");
        t.setColValue("montante", 0, "1000");
        t.setColValue("descricao", 2, "Tanque");
        t.setColValue("calendario", 2, "2014-01");
        t.setColValue("montante", 2, "500.5");
        // Only filled rows get numbers, in row order, so the empty row 1 keeps "" and row 2 gets
        // "2".
        t.numerar();
        assertEquals("1", t.getColValue("n_ordem", 0));
        assertEquals("", t.getColValue("n_ordem", 1));
        assertEquals("2", t.getColValue("n_ordem", 2));
        // Summing over all rows gives 1000 + 500.5 = 1500.5. With the year "2013" only row 0,
        // dated 2013-05, counts, giving 1000.
        assertEquals(1500.5, t.getSum("montante"), 0.001);
        assertEquals(1000, t.getSum("montante", "2013"), 0.001);
        // on_add_row appends one row to the three made by init_dados.
        t.on_add_row();
        assertEquals(4, t.dados.size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void colunaDesconhecidaFalha()
    {
        // An unknown column name throws instead of returning an empty value.
        tabela().getColValue("ano_21", 0);
    }

    @Test
    public void linhaIncompletaDaErroSoNasObrigatorias()
    {
        CBTabela t = tabela();
        // The pattern has one character per column, with R on the columns to check. An untouched
        // row gives null, not an empty array.
        assertNull(t.isIncompletAll(1, "-RRR"));
        t.setColValue("descricao", 1, "Cuba");
        // With descricao filled and only columns 1 and 2 marked, only calendario at index 2 is
        // reported.
        TabError[] e = t.isIncompletAll(1, "-RR-");
        assertEquals(1, e.length);
        assertEquals(2, e[0].col);
    }

    @Test
    public void tabelaGravadaEmXmlVoltaASerLida()
    {
        CBTabela t = tabela();
        t.setColValue("descricao", 1, "Cuba & tampa");
        t.setColValue("montante", 1, "1000");
        // xmlPrint escapes & as &amp; inside element text.
        String xml = t.xmlPrint();
        assertTrue(xml.contains("<descricao>Cuba &amp; tampa</descricao>"));

        CBTabela u = tabela();
        // Reading drives the table like a parser: xmlBegin on the row path opens a row, xmlValue
        // sets one column by name, and the two xmlEnd calls close the row and then the table. The
        // row lands at index 0.
        u.xmlBegin("//AgroInd/Inv/Linha");
        u.xmlValue("//AgroInd/Inv/Linha", "descricao", "Cuba & tampa");
        u.xmlValue("//AgroInd/Inv/Linha", "montante", "1000");
        u.xmlEnd("//AgroInd/Inv/Linha");
        u.xmlEnd("//AgroInd/Inv");
        assertEquals("Cuba & tampa", u.getColValue("descricao", 0));
        assertEquals(1000, u.getSum("montante"), 0);
    }

    @Test
    public void quadroCalculaAsLinhasDeTotal()
    {
        CBTabela t = new CBTabela();
        t.cols = new CHTabColModel[] {
            new CHTabColModel("conta", null, true, false, false, null),
            new CHTabColModel("val", "2011", true, true, true, CFLib.VLD_VALOR_S) };
        // The account column is excluded from row calculation, so only val is computed.
        t.cols[0].disable_row_calc = true;
        t.init_dados(4);
        t.init_handler(new CHTabQuadro(), new JTable_Tip());
        ((CHTabQuadro) t.handler).start_rows();
        ((CHTabQuadro) t.handler).row_autocalc[2] = "0+1";
        ((CHTabQuadro) t.handler).row_autocalc[3] = "2-1";
        t.setColValue("val", 0, "100");
        t.setColValue("val", 1, "-30");
        t.autocalc();
        assertEquals("70", t.getColValue("val", 2));
        assertEquals("100", t.getColValue("val", 3));
        // Computed total rows are read-only in the view's model.
        assertFalse(t.handler.modelo.isCellEditable(2, 1));
    }

    @Test
    public void registoGravadoEmXmlVoltaASerLido()
    {
        CBRegisto r = new CBRegisto();
        r.Campos.add(new CHCampo_Text("nif", new JTextField(), CFLib.VLD_NIF));
        // setStringValue stores the value that xmlPrint then writes as a <nif> element; getByName
        // gives null for a name not in Campos.
        r.getByName("nif").setStringValue("501234567");
        assertTrue(r.xmlPrint().contains("<nif>501234567</nif>"));
        assertNull(r.getByName("nome"));

        CBRegisto s = new CBRegisto();
        JTextField f = new JTextField();
        s.Campos.add(new CHCampo_Text("nif", f, CFLib.VLD_NIF));
        // Loading from XML updates both the stored value v and the text of the bound JTextField.
        s.xmlValue("//AgroInd/Promotor", "nif", "501234567");
        assertEquals("501234567", s.getByName("nif").v);
        assertEquals("501234567", f.getText());
    }
}

/*
 * Tests CTabela lookups and the CTabelaF1 views that filter a base table, using the table named
 * Teste. Each row is a String[] whose column 0 is the code. A table built from an unknown name is
 * empty and can be filled by hand to act as a link table.
 */
package fme;

import static org.junit.Assert.*;

import org.junit.Test;

public class CTabelaTest
{
    /**
     * Joins column 0 of every row with commas, giving "" for an empty table.
     */
    static String codigos (CTabela t)
    {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < t.data_table.size(); i++)
            s.append (i > 0 ? "," : "").append (((String[]) t.data_table.elementAt (i))[0]);
        return s.toString();
    }

    @Test
    public void lookupDevolveValorOuVazio ()
    {
        CTabela t = new CTabela ("Teste");
        // lookup(col, value, out) finds the row whose column col equals value and returns its
        // column out. A missing value, an out-of-range column or an empty table all give "".
        assertEquals ("Bovinos", t.lookup (0, "02", 1));
        assertEquals ("05", t.lookup (1, "Vinha", 0));
        assertEquals ("", t.lookup (0, "99", 1));
        assertEquals ("", t.lookup (0, "02", 7));
        assertEquals ("", new CTabela ("NaoExiste").lookup (0, "02", 1));
    }

    @Test
    public void filtroPorColunaEVazio ()
    {
        CTabelaF1 f = new CTabelaF1 (new CTabela ("Teste"));
        // Only rows matching V in column 2 stay, and lookups see just those rows, so 02 is no
        // longer found.
        f.set_filter (2, "V");
        assertEquals ("01,05", codigos (f));
        assertEquals ("", f.lookup (0, "02", 1));
        // With an array, a row matching any of the values stays.
        f.set_filter (2, new String[] {"V", "A"});
        assertEquals ("01,02,05", codigos (f));
        // clear_combo leaves the view empty, while clear_filter brings back every row of Teste.
        f.clear_combo();
        assertEquals ("", codigos (f));
        f.clear_filter();
        assertEquals ("01,02,05,10", codigos (f));
    }

    @Test
    public void filtroPorTabelaDeLigacao ()
    {
        CTabela link = new CTabela ("NaoExiste");
        link.data_table.addElement (new String[] {"S1", "05"});
        link.data_table.addElement (new String[] {"S1", "01"});
        link.data_table.addElement (new String[] {"S2", "02"});
        CTabelaF1 f = new CTabelaF1 (new CTabela ("Teste"));
        // Keeps the codes paired with S1 in the link table. The result follows the base table's
        // order (01,05), not the link's (05,01).
        f.set_filter (link, "S1");
        assertEquals ("01,05", codigos (f));
        // isValidLink is true only when the key and code appear together in one link row.
        assertTrue (CTabelaF1.isValidLink ("S2", "02", link));
        assertFalse (CTabelaF1.isValidLink ("S2", "05", link));
    }

    @Test
    public void intervaloDeCodigosInclusivo ()
    {
        CTabelaF1 f = new CTabelaF1 (new CTabela ("Teste"));
        // Both range bounds are included.
        f.set_range ("02", "05");
        assertEquals ("02,05", codigos (f));
    }
}

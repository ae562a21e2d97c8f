/*
 * Rebuilds the lookup rows {n_socio, nome} from the young-members table on each refresh, skipping
 * empty rows; with no table the list is left empty.
 */
package fme;

import java.util.Vector;

// Sócios jovens (CBData.SocJovem): {n_socio, nome}
class CSocJovem extends CTabela
{
    void refresh ()
    {
        data_table = new Vector();
        CBTabela t = CBData.SocJovem;
        if (t == null || t.dados == null)
            return;
        for (int i = 0; i < t.dados.size(); i++)
        {
            if (!t.isRowEmpty (i))
                data_table.addElement (new String[] {t.getColValue ("n_socio", i), t.getColValue ("nome", i)});
        }
    }
}

/*
 * Builds a list of project sites from the LocalInd table; subclasses override origem to read
 * another table of sites.
 */
package fme;

import java.util.Vector;

// Locais do projecto (CBData.LocalInd): {n_estab, "n - concelho", concelho}
class CEstabInd extends CTabela
{
    CBTabela origem ()
    {
        return CBData.LocalInd;
    }

    void refresh ()
    {
        // The list is replaced before the null check, so a missing source leaves it empty instead
        // of stale.
        data_table = new Vector();
        CBTabela t = origem();
        if (t == null || t.dados == null)
            return;
        for (int i = 0; i < t.dados.size(); i++)
        {
            if (t.isRowEmpty (i))
                continue;
            String n = t.getColValue ("n_estab", i);
            // Each entry is the site number, then "number - county designation", then the county
            // code.
            data_table.addElement (new String[] {n, n + " - " + t.getColValue ("concelho_d", i),
                    t.getColValue ("concelho", i)});
        }
    }
}

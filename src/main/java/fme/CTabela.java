/*
 * Lookup table loaded once from a text resource into data_table as arrays of columns; lookup
 * searches it by column, and refresh is a hook that subclasses such as CSocJovem use to rebuild
 * the rows.
 */
package fme;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

// Tabela de consulta: /fme/tabelas/<nome>.txt, uma linha por registo, colunas separadas por TAB
class CTabela
{
    Vector data_table = new Vector();

    CTabela ()
    {
    }

    CTabela (String nome)
    {
        if (nome == null)
            return;
        InputStream in = CTabela.class.getResourceAsStream ("/fme/tabelas/" + nome + ".txt");
        // A missing resource leaves the table empty.
        if (in == null)
            return;
        try (BufferedReader r = new BufferedReader (new InputStreamReader (in, StandardCharsets.UTF_8)))
        {
            String s;
            while ((s = r.readLine()) != null)
            {
                if (s.startsWith ("\uFEFF"))
                    s = s.substring (1);
                if (s.trim().length() == 0 || s.startsWith ("#"))
                    continue;
                // The -1 limit keeps trailing empty columns: "A\tB\t" gives "A", "B" and "".
                data_table.addElement (s.split ("\t", -1));
            }
        }
        catch (Exception e)
        {
            // Rows read before the error stay in the table.
            e.printStackTrace();
        }
    }

    CTabela (String nome, boolean flag)
    {
        // The flag is not used.
        this (nome);
    }

    // valor da coluna colPara na primeira linha em que a coluna colDe vale 'valor' ("" se não existe)
    String lookup (int colDe, String valor, int colPara)
    {
        if (valor == null)
            return "";
        for (int i = 0; i < data_table.size(); i++)
        {
            String[] row = (String[]) data_table.elementAt (i);
            // Rows shorter than the column searched are skipped, and a row shorter than colPara
            // gives "".
            if (colDe < row.length && row[colDe].equals (valor))
                return colPara < row.length ? row[colPara] : "";
        }
        return "";
    }

    String getDesign (String codigo)
    {
        return lookup (0, codigo, 1);
    }

    void refresh ()
    {
    }
}

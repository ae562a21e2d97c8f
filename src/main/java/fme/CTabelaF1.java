package fme;

import java.util.Arrays;
import java.util.Vector;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

// Vista filtrada de uma CTabela: data_table guarda as linhas de base.data_table que passam o filtro
class CTabelaF1 extends CTabela
{
    CTabela base;

    CTabelaF1 (CTabela base)
    {
        this.base = base;
        clear_filter();
    }

    CTabelaF1 (CTabela base, String nome)
    {
        this (base);
    }

    // todas as linhas
    void clear_filter ()
    {
        data_table = new Vector (base.data_table);
    }

    // nenhuma linha (combo só com o item vazio)
    void clear_combo ()
    {
        data_table = new Vector();
    }

    void set_filter (int col, String v)
    {
        set_filter (col, new String[] {v});
    }

    void set_filter (int col, String[] vals)
    {
        data_table = new Vector();
        for (int i = 0; i < base.data_table.size(); i++)
        {
            String[] row = (String[]) base.data_table.elementAt (i);
            if (col < row.length && Arrays.asList (vals).contains (row[col]))
                data_table.addElement (row);
        }
    }

    // códigos ligados a 'key' na tabela de ligação (linhas {sector, código})
    void set_filter (CTabela link, String key)
    {
        data_table = new Vector();
        for (int i = 0; i < base.data_table.size(); i++)
        {
            String[] row = (String[]) base.data_table.elementAt (i);
            if (temLink (key, row[0], link))
                data_table.addElement (row);
        }
    }

    // códigos entre 'de' e 'ate' (inclusive)
    void set_range (String de, String ate)
    {
        data_table = new Vector();
        for (int i = 0; i < base.data_table.size(); i++)
        {
            String[] row = (String[]) base.data_table.elementAt (i);
            if (row[0].compareTo (de) >= 0 && row[0].compareTo (ate) <= 0)
                data_table.addElement (row);
        }
    }

    // sectores (SectAgro) válidos num local: ver isValidSector
    void set_sector (String local, CBTabela ani, boolean veg, boolean tur)
    {
        data_table = new Vector();
        for (int i = 0; i < base.data_table.size(); i++)
        {
            String[] row = (String[]) base.data_table.elementAt (i);
            if (isValidSector (local, row[0], ani, veg, tur))
                data_table.addElement (row);
        }
    }

    void _populateComboBox (JComboBox cbo)
    {
        _populateComboBox (cbo, null);
    }

    // item vazio + descrições (col 1); selecciona a linha cujo código (col 0) é codigoSeleccionado
    void _populateComboBox (JComboBox cbo, String codigoSeleccionado)
    {
        DefaultComboBoxModel m = new DefaultComboBoxModel();
        m.addElement ("");
        int sel = 0;
        for (int i = 0; i < data_table.size(); i++)
        {
            String[] row = (String[]) data_table.elementAt (i);
            m.addElement (row.length > 1 ? row[1] : row[0]);
            if (sel == 0 && row[0].equals (codigoSeleccionado))
                sel = i + 1;
        }
        m.setSelectedItem (null);
        cbo.setModel (m);
        cbo.setSelectedIndex (sel);
    }

    static boolean temLink (String sector, String x, CTabela link)
    {
        for (int i = 0; i < link.data_table.size(); i++)
        {
            String[] row = (String[]) link.data_table.elementAt (i);
            if (row.length > 1 && row[0].equals (sector) && row[1].equals (x))
                return true;
        }
        return false;
    }

    // x (actividade/tipologia) vazio ou ligado ao sector na tabela de ligação
    static boolean isValidLink (String sector, String x, CTabela link)
    {
        return x.length() == 0 || temLink (sector, x, link);
    }

    // linhas não vazias de Efectivos Animais (ani) do local com este sector (raça)
    static Vector animais (String local, String sector, CBTabela ani)
    {
        Vector v = new Vector();
        if (ani == null || ani.dados == null)
            return v;
        for (int i = 0; i < ani.dados.size(); i++)
        {
            if (!ani.isRowEmpty (i) && ani.getColValue ("n_estab", i).equals (local)
                    && ani.getColValue ("sector", i).equals (sector))
                v.addElement (ani.getColValue ("qual", i));
        }
        return v;
    }

    // sector vazio, existente em Efectivos Animais para o local, vegetal (SectAgro col 2 "V") se veg,
    // ou de outra categoria (nem "V" nem "A": turismo) se tur
    static boolean isValidSector (String local, String sector, CBTabela ani, boolean veg, boolean tur)
    {
        if (sector.length() == 0 || !animais (local, sector, ani).isEmpty())
            return true;
        String cat = CTabelas.SectAgro.lookup (0, sector, 2);
        if (cat.equals ("V"))
            return veg;
        if (cat.equals ("A"))
            return false;
        return tur;
    }

    // a certificação é obrigatória quando todas as linhas de Efectivos Animais correspondentes a têm
    static boolean wantQual (String n_estab, String sector, CBTabela ani)
    {
        Vector q = animais (n_estab, sector, ani);
        return !q.isEmpty() && !q.contains ("");
    }

    // sector animal: tem de existir em Efectivos Animais uma linha do local com a mesma certificação
    static boolean isValidRow (String n_estab, String sector, String qual, CBTabela ani, boolean veg, boolean tur)
    {
        Vector q = animais (n_estab, sector, ani);
        if (q.isEmpty())
            return isValidSector (n_estab, sector, ani, veg, tur);
        for (int i = 0; i < q.size(); i++)
            if (normQual ((String) q.elementAt (i)).equals (normQual (qual)))
                return true;
        return false;
    }

    static String normQual (String q)
    {
        String[] t = q.toUpperCase().replace (" ", "").split (",");
        Arrays.sort (t);
        return String.join (",", t);
    }
}

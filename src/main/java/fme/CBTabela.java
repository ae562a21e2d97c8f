/*
 * Holds a grid of string rows whose columns are described by CHTabColModel entries, and keeps it
 * in step with a CHTabela view, the XML file and validation. Free tables grow and shrink through
 * row operations and save only filled rows. Fixed tables (quadros, with a CHTabQuadro handler and
 * a key column) keep one row per rubric, save every row and fill their total rows from formulas.
 * Edits arrive through updateValue or xmlValue, and both call the on_update hook that subclasses
 * override to recompute. Columns must be set before rows are created, because each new row takes
 * the current column count.
 */
package fme;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

// Tabela: linhas (String[]) com colunas descritas por CHTabColModel
class CBTabela extends XMLDataHandler
{
    /**
     * Each row is a String[] with one cell per column; cells hold "" rather than null, so length
     * checks never meet null.
     */
    Vector<String[]> dados = new Vector<String[]>();
    CHTabColModel[] cols = new CHTabColModel[0];
    /**
     * Stays null until init_handler; actualizar, stop_editing and linha_seleccionada then do
     * nothing or report no selection.
     */
    CHTabela handler = null;
    GroupableTableHeaderUI ui = null;
    /**
     * Number of rows that clear() restores on free tables.
     */
    int df_nlines = 0;
    int keyCol = -1;      // coluna chave das linhas fixas (quadros) ao ler XML
    int ordCol = -1;      // coluna numerada por numerar()
    int linha_xml = -1;   // linha em leitura

    public String getPagina()
    {
        return "";
    }

    // n linhas vazias
    void init_dados(int n)
    {
        // The vector is replaced, not emptied, so every row gets the column count in force at this
        // moment.
        df_nlines = n;
        dados = new Vector<String[]>();
        for (int i = 0; i < n; i++)
            dados.add(nova_linha());
        actualizar();
    }

    String[] nova_linha()
    {
        // Every cell starts as "", so isRowEmpty treats a new row as empty.
        String[] row = new String[cols.length];
        java.util.Arrays.fill(row, "");
        return row;
    }

    // linha i com uma célula por coluna
    String[] linha(int i)
    {
        // Rows created before the columns grew are shorter. They are widened here and put back
        // into the vector, so later calls get the padded array. For example, a 10-cell row becomes
        // 24 cells with 14 trailing "" once cols has 24 entries.
        String[] row = dados.elementAt(i);
        if (row.length < cols.length)
        {
            String[] r = nova_linha();
            System.arraycopy(row, 0, r, 0, row.length);
            dados.setElementAt(row = r, i);
        }
        return row;
    }

    void init_handler(JTable table)
    {
        init_handler(new CHTabela(), table);
    }

    void init_handler(CHTabela h, JTable table)
    {
        handler = h;
        h.init(this, (JTable_Tip) table);
    }

    // refaz a vista
    void actualizar()
    {
        if (handler != null)
            handler.actualizar();
    }

    void stop_editing()
    {
        if (handler != null)
            handler.stop_editing();
    }

    int getColIndex(String col)
    {
        // Null slots in cols are skipped, and the first matching tag wins.
        for (int i = 0; i < cols.length; i++)
            if (cols[i] != null && cols[i].col_tag.equals(col))
                return i;
        return -1;
    }

    String getColValue(String col, int row)
    {
        int c = getColIndex(col);
        // Unlike setColValue, an unknown column here is a programming error and throws.
        if (c < 0)
            throw new IllegalArgumentException("Coluna inexistente: " + col);
        return linha(row)[c];
    }

    void setColValue(String col, int row, String v)
    {
        int c = getColIndex(col);
        // Unknown columns and out-of-range rows are ignored. There is no dirty flag and no
        // callback, so use this only for derived values.
        if (c >= 0 && row >= 0 && row < dados.size())
            linha(row)[c] = v == null ? "" : v;
    }

    // altera e avisa a tabela, como numa edição
    void updateValue(String col, int row, String v)
    {
        int c = getColIndex(col);
        if (c < 0 || row < 0 || row >= dados.size())
            return;
        // The old value is kept so on_update can compare the new value with it.
        String x = linha(row)[c];
        linha(row)[c] = v == null ? "" : v;
        CBData.setDirty();
        on_update(col, row, linha(row)[c], x);
        if (handler != null)
            handler.j.repaint();
    }

    // callback de alteração de uma célula
    void on_update(String colname, int row, String v, String x)
    {
    }

    boolean isRowEmpty(int row)
    {
        String[] r = linha(row);
        for (int c = 0; c < r.length; c++)
            if (c != ordCol && r[c].length() > 0)
                return false;
        return true;
    }

    boolean isEmpty()
    {
        for (int i = 0; i < dados.size(); i++)
            if (!isRowEmpty(i))
                return false;
        return true;
    }

    boolean isUnique(String col)
    {
        int c = getColIndex(col);
        for (int i = 0; i < dados.size(); i++)
            for (int k = i + 1; k < dados.size(); k++)
                if (linha(i)[c].length() > 0 && linha(i)[c].equals(linha(k)[c]))
                    return false;
        return true;
    }

    // células obrigatórias (R na máscara) vazias numa linha preenchida
    TabError[] isIncompletAll(int row, String mask)
    {
        // A wholly empty row returns null: blank rows are never incomplete.
        if (isRowEmpty(row))
            return null;
        Vector e = new Vector();
        // Columns past the end of the mask are not checked.
        for (int c = 0; c < mask.length() && c < cols.length; c++)
            if (mask.charAt(c) == 'R' && linha(row)[c].length() == 0)
                e.add(new TabError(row, c, this));
        // Null, not an empty array, when nothing is missing; callers test for null.
        return e.size() == 0 ? null : (TabError[]) e.toArray(new TabError[e.size()]);
    }

    // numera as linhas preenchidas
    void numerar()
    {
        if (ordCol < 0)
            return;
        int n = 0;
        for (int i = 0; i < dados.size(); i++)
            linha(i)[ordCol] = isRowEmpty(i) ? "" : Integer.toString(++n);
    }

    // numera todas as linhas (quadros)
    void numerar(int col)
    {
        for (int i = 0; i < dados.size(); i++)
            linha(i)[col] = Integer.toString(i + 1);
    }

    void clear()
    {
        // Quadros keep their rows and their key, description and order columns (disable_row_calc)
        // and blank only the value cells; free tables go back to df_nlines empty rows.
        if (handler instanceof CHTabQuadro)
        {
            for (int i = 0; i < dados.size(); i++)
                for (int c = 0; c < cols.length; c++)
                    if (!cols[c].disable_row_calc)
                        linha(i)[c] = "";
            actualizar();
        }
        else
            init_dados(df_nlines);
    }

    void clearRow(int row)
    {
        java.util.Arrays.fill(linha(row), "");
    }

    void add_row()
    {
        dados.add(nova_linha());
        actualizar();
    }

    void ins_row_at(int row)
    {
        // An out-of-range position appends at the end.
        if (row < 0 || row > dados.size())
            row = dados.size();
        dados.insertElementAt(nova_linha(), row);
        actualizar();
    }

    void del_row_at(int row)
    {
        if (row >= 0 && row < dados.size())
            dados.removeElementAt(row);
        actualizar();
    }

    int linha_seleccionada()
    {
        // -1 when there is no view or nothing is selected, after telling the user to select a row.
        int n = handler == null ? -1 : handler.j.getSelectedRow();
        if (n < 0)
            JOptionPane.showMessageDialog(null, "Seleccione primeiro uma linha da tabela.");
        return n;
    }

    // operações de linha pedidas pelo utilizador; false = não feita
    boolean on_add_row()
    {
        add_row();
        return true;
    }

    boolean on_ins_row()
    {
        int n = linha_seleccionada();
        if (n < 0)
            return false;
        ins_row_at(n);
        return true;
    }

    boolean on_del_row()
    {
        int n = linha_seleccionada();
        if (n < 0)
            return false;
        del_row_at(n);
        return true;
    }

    boolean on_copy_row()
    {
        int n = linha_seleccionada();
        if (n < 0)
            return false;
        // The copy is its own array and goes just below the selected row, so later edits to one
        // row do not show in the other.
        dados.insertElementAt(linha(n).clone(), n + 1);
        actualizar();
        return true;
    }

    double getSum(String col)
    {
        return getSum(col, null);
    }

    // soma de uma coluna; com ano, só as linhas cujo calendário (aaaa-mm) é desse ano
    double getSum(String col, String ano)
    {
        int c = getColIndex(col);
        // With a year given, the table needs a "calendario" column, matched by prefix: "aaaa"
        // matches "aaaa-mm".
        int k = getColIndex("calendario");
        double s = 0;
        for (int i = 0; i < dados.size(); i++)
            if (ano == null || linha(i)[k].startsWith(ano))
                s += _lib.to_double(linha(i)[c]);
        // The sum is rounded by _lib.round before it is returned.
        return _lib.round(s);
    }

    // índices de prefixo+p, prefixo+1..var, prefixo+c
    int[] getVarIndex(int var, String prefixo)
    {
        // For var = 3 and "val_" the result is the indexes of val_p, val_1, val_2, val_3, val_c
        // (length 5); a missing column gives -1.
        int[] idx = new int[var + 2];
        idx[0] = getColIndex(prefixo + "p");
        for (int j = 1; j <= var; j++)
            idx[j] = getColIndex(prefixo + j);
        idx[var + 1] = getColIndex(prefixo + "c");
        return idx;
    }

    // totais por ano dos valores (val_p..val_c), só dos setores do tipo V/A dado
    double[] getValAgr(String tipo, int var)
    {
        int[] idx = getVarIndex(var, "val_");
        double[] val = new double[var + 2];
        for (int i = 0; i < dados.size(); i++)
        {
            // The sector's code is looked up in CTabelas.SectAgro and its third column compared
            // with tipo; a null tipo takes every row.
            if (tipo != null && !CTabelas.SectAgro.lookup(0, getColValue("sector", i), 2).equals(tipo))
                continue;
            for (int j = 0; j < var + 2; j++)
                val[j] += _lib.to_double(linha(i)[idx[j]]);
        }
        return val;
    }

    // linhas das tabelas de rendimentos: local, setor e atividade válidos e algum valor
    void chkValorAgr(CHValid_Grp err_list, boolean link, boolean livre, int var, CBTabela ani, boolean veg, boolean tur)
    {
        int[] idx = getVarIndex(var, "val_");
        for (int i = 0; i < dados.size(); i++)
        {
            if (isRowEmpty(i))
                continue;
            if (livre)
            {
                // Location, sector and activity are required only on free tables; mirrored rows
                // are filled by the code.
                TabError[] e = isIncompletAll(i, mascara("n_estab", "sector_d", "activ_d"));
                for (int k = 0; e != null && k < e.length; k++)
                    err_list.add_msg(new CHValid_Msg(e[k]));
            }
            String sector = getColValue("sector", i);
            // The activity link is checked only when the sector is valid for the location, so one
            // row reports at most one of the two errors.
            if (!CTabelaF1.isValidSector(getColValue("n_estab", i), sector, ani, veg, tur))
                err_list.add_msg(new CHValid_Msg(new TabError(i, getColIndex("sector_d"), this),
                        "Linha %L: setor não existente no local"));
            else if (link && !CTabelaF1.isValidLink(sector, getColValue("activ", i), CTabelas.VendeLink))
                err_list.add_msg(new CHValid_Msg(new TabError(i, getColIndex("activ_d"), this),
                        "Linha %L: atividade não se aplica ao setor"));
            // as linhas que espelham ProdAgr podem não ter valores (p.ex. sem subsídios)
            boolean algum = !livre;
            // algum starts true on non-free tables, so only free rows can get the missing-values
            // error, which points at the val_p cell.
            for (int j = 0; j < var + 2; j++)
                algum |= linha(i)[idx[j]].length() > 0;
            if (!algum)
                err_list.add_msg(new CHValid_Msg(new TabError(i, idx[0], this), "Linha %L: falta indicar os valores"));
        }
    }

    // pares quantidade / valor: um exige o outro; pelo menos um par
    void chkQuantValInd(CHValid_Grp err_list, boolean unidade, int var)
    {
        int[] q = getVarIndex(var, "quant_");
        int[] v = getVarIndex(var, "val_");
        for (int i = 0; i < dados.size(); i++)
        {
            if (isRowEmpty(i))
                continue;
            TabError[] e = isIncompletAll(i, mascara("design", "unidade_d"));
            for (int k = 0; e != null && k < e.length; k++)
                err_list.add_msg(new CHValid_Msg(e[k]));
            boolean algum = false;
            for (int j = 0; j < var + 2; j++)
            {
                String[] r = linha(i);
                // A quantity without a value flags the value cell, and a value without a quantity
                // flags the quantity cell, for each year position.
                if (r[q[j]].length() > 0 && r[v[j]].length() == 0)
                    err_list.add_msg(new CHValid_Msg(new TabError(i, v[j], this)));
                if (r[v[j]].length() > 0 && r[q[j]].length() == 0)
                    err_list.add_msg(new CHValid_Msg(new TabError(i, q[j], this)));
                algum |= r[q[j]].length() > 0 || r[v[j]].length() > 0;
            }
            // A row with a designation but no quantity or value at all gets one error on quant_p.
            if (!algum)
                err_list.add_msg(new CHValid_Msg(new TabError(i, q[0], this), "Linha %L: falta indicar quantidades e valores"));
        }
    }

    // máscara com R nas colunas dadas
    String mascara(String... obrig)
    {
        // Start with '-' for every column, then mark the named ones. Names with no column are
        // skipped. For example, with 5 columns and "design" at index 1 the mask is "-R---".
        StringBuffer m = new StringBuffer();
        for (int c = 0; c < cols.length; c++)
            m.append('-');
        for (int k = 0; k < obrig.length; k++)
            if (getColIndex(obrig[k]) >= 0)
                m.setCharAt(getColIndex(obrig[k]), 'R');
        return m.toString();
    }

    // renumeração de uma tabela mestre: troca as chaves velhas pelas novas em 'col' de tab;
    // uma chave que deixou de existir (linha apagada) fica vazia
    void update_key(CBTabela tab, JComboBox combo, CTabela t, int coluna, String col, String desc,
            String[] velho, String[] novo)
    {
        // Works on the other table tab, not this one. A table without the column is left alone.
        int c = tab.getColIndex(col);
        if (c < 0)
            return;
        for (int i = 0; i < tab.dados.size(); i++)
        {
            String[] r = tab.linha(i);
            if (r[c].length() == 0)
                continue;
            // The old key's position in velho picks its replacement in novo, so the arrays must
            // line up. For example, key "3" at index 2 of velho becomes novo[2], and a key absent
            // from velho is blanked.
            int k = java.util.Arrays.asList(velho).indexOf(r[c]);
            r[c] = k < 0 ? "" : novo[k];
            // The description column is refreshed from column 'coluna' of t for the new key.
            if (desc != null && coluna > 0)
                tab.setColValue(desc, i, t.lookup(0, r[c], coluna));
        }
        tab.actualizar();
    }

    // setor de um local deixou de existir: troca-o nas linhas desse local
    void update_sector(String local, String antigo, String sector_d)
    {
        if (!started || getColIndex("sector") < 0)
            return;
        for (int i = 0; i < dados.size(); i++)
            if (getColValue("n_estab", i).equals(local) && getColValue("sector", i).equals(antigo))
                updateValue("sector_d", i, sector_d);
    }

    // linhas de cálculo dos quadros (fórmulas de CTabela: 0+1-2)
    void autocalc()
    {
        if (!(handler instanceof CHTabQuadro))
            return;
        // One formula per row index; null entries are plain input rows.
        String[] f = ((CHTabQuadro) handler).row_autocalc;
        for (int c = 0; c < cols.length; c++)
        {
            // Key, description and order columns are never summed.
            if (cols[c].disable_row_calc)
                continue;
            for (int i = 0; i < f.length && i < dados.size(); i++)
                if (f[i] != null)
                    calcular(f, i, c, 0);
        }
        actualizar();
    }

    // calcula a linha i na coluna c; devolve se alguma parcela tem valor
    private boolean calcular(String[] f, int i, int c, int nivel)
    {
        // Input rows and the depth guard end the recursion. A chain of formulas deeper than the
        // formula count stops there and uses the row's current value.
        if (f[i] == null || nivel > f.length)
            return linha(i)[c].length() > 0;
        double s = 0;
        boolean algum = false;
        // "0+1-2" becomes "0+1+-2" and splits into "0", "1", "-2": rows 0 and 1 minus row 2.
        String[] termos = f[i].replace("-", "+-").split("\\+");
        for (int k = 0; k < termos.length; k++)
        {
            String t = termos[k].trim();
            // A leading minus, as in "-1+2", leaves an empty first term, which is skipped.
            if (t.length() == 0)
                continue;
            boolean menos = t.startsWith("-");
            int r = Integer.parseInt(menos ? t.substring(1).trim() : t);
            // Referenced formula rows are computed first, so totals of totals use fresh values.
            algum |= calcular(f, r, c, nivel + 1);
            s += (menos ? -1 : 1) * _lib.to_double(linha(r)[c]);
        }
        // If no term had a value the cell stays "" rather than "0". For example, row 0 "10", row 1
        // "", row 2 "4" gives "6".
        linha(i)[c] = algum ? _lib.to_string(_lib.round(s)) : "";
        return algum;
    }

    void after_open()
    {
        if (!started)
            return;
        // After loading, quadros rebuild their formula rows and free tables renumber their filled
        // rows.
        if (handler instanceof CHTabQuadro)
            autocalc();
        else
            numerar();
        actualizar();
    }

    CHValid_Grp validar(CHValid_Grp err_list, String titulo)
    {
        if (err_list == null)
            err_list = new CHValid_Grp(this, titulo);
        return err_list;
    }

    // XML: <Linha> por linha preenchida (todas nos quadros), com as colunas que se gravam
    public String xmlPrint()
    {
        StringBuffer xml = new StringBuffer();
        for (int i = 0; i < dados.size(); i++)
        {
            // Keyed tables save every row, even empty ones, so each rubric keeps its place.
            if (keyCol < 0 && isRowEmpty(i))
                continue;
            xml.append("<Linha>\n");
            for (int c = 0; c < cols.length; c++)
                if (cols[c].xml_enabled != 0)
                    xml.append(xml_valor(cols[c].col_tag, linha(i)[c]));
            xml.append("</Linha>\n");
        }
        return xml.toString();
    }

    void xmlBegin(String path)
    {
        if (!path.endsWith("/Linha"))
            return;
        // Counts the rows met so far in the XML. Free tables drop their old rows at the first
        // <Linha> and append rows as needed.
        linha_xml++;
        if (keyCol < 0)
        {
            if (linha_xml == 0)
                dados.clear();
            if (linha_xml >= dados.size())
                dados.add(nova_linha());
        }
    }

    void xmlEnd(String path)
    {
        // Ending any element whose path does not end in /Linha resets the counter to -1, so
        // xmlValue ignores cells until the next <Linha>.
        if (!path.endsWith("/Linha"))
            linha_xml = -1;
    }

    public void xmlValue(String path, String tag, String v)
    {
        int c = getColIndex(tag);
        if (c < 0 || linha_xml < 0)
            return;
        // On keyed tables the key cell moves linha_xml to the last row holding that key. The key
        // is not written, and cells read before it go to the counted row.
        if (c == keyCol)
        {
            for (int i = 0; i < dados.size(); i++)
                if (linha(i)[c].equals(v))
                    linha_xml = i;
            return;
        }
        // Keyed tables never grow, so cells for rows past the end are dropped.
        if (linha_xml >= dados.size())
            return;
        String x = linha(linha_xml)[c];
        linha(linha_xml)[c] = v;
        // Loaded values trigger the same hook as edits, but the dirty flag is not set.
        on_update(tag, linha_xml, v, x);
    }
}

/*
 * Manages the balance-sheet grid. The constructor builds the columns through on_update_limites and
 * loads one row per entry of CTabelas.Balanco.data_table, copying its code and description and
 * marking rows read-only or auto-calculated from that table's flags. on_update and on_updateBal
 * choose the value column held in anoF. analisar copies rows 11 and 17, plus the sum of rows 21
 * and 24, from that column into AutoFin. validar checks each value column for matching totals and
 * for balances that are required or that come before the activity start.
 */
package fme;

class CBTabela_Balanco extends CBTabela
{
    @Override
    public String getPagina()
    {
        return "Balanco";
    }

    Frame_Balanco PAG = null;

    // variavel usada para guardar qual a coluna 'mais no fim'
    private String anoF = null;

    CBTabela_Balanco ()
    {
        tag = "Balanco";

        PAG = (Frame_Balanco) fmeFrame.Paginas.getPage(tag);
        if (PAG == null)
            return;

        started = true;
        PAG.getJTable_Balanco().addKeyListener(new TableKeyListener(this));
        // With anoB 2012 the year columns are 2009, 2010 and 2011. Only 2009 passes the "< 2010"
        // test, so only it is visible and editable, and the interim column is hidden.
        int anoB = 2012;
        on_update_limites (anoB, true);

        // dados rows line up by index with the data_table rows they are copied from.
        init_dados (CTabelas.Balanco.data_table.size());

        ((CHTabQuadro)handler).start_rows();
        keyCol = 0;

        for (int i = 0; i < df_nlines; i++)
        {
            String[] row = (String[]) CTabelas.Balanco.data_table.elementAt(i);

            dados.elementAt(i)[0] = row[0];
            dados.elementAt(i)[1] = row[1];

            // calculated ?
            if (!row[2].equals ("S"))
                ((CHTabQuadro)handler).row_editable [i] = false;

            if (!row[3].equals ("*"))
                ((CHTabQuadro)handler).row_autocalc [i] = row[3];
        }

        PAG.setComponentSize(df_nlines, 4);
    }

    void on_update_limites (int anoB, boolean inter)
    {
        if (!started)
            return;

        // Model layout: 0 conta, 1 conta_d, 2–4 years oldest first (val_p3..val_p1), 5 val_i, 6
        // n_ordem.
        cols = new CHTabColModel[7];
        cols[0] = new CHTabColModel ("conta", null, true, false, false, null);
        cols[1] = new CHTabColModel ("conta_d", "Rubricas", false, false, true, null);

        int c = 2;
        int n = 3;
        int ano = anoB - 3;

        // dados
        for (;ano < anoB; ano++)
        {
            // After the loop anoF is "val_p1", the most recent year column.
            anoF = "val_p"+n;
            cols[c++] = new CHTabColModel ("val_p"+n, Integer.toString(ano),
                    ano < 2010, ano < 2010, ano < 2010, CFLib.VLD_VALOR_S);
             n--;
        }

        // intercalar
        if (inter && ano - 1 < 2010)
            cols[c++] = new CHTabColModel ("val_i", "Intercalar", true, true, true, CFLib.VLD_VALOR_S);
        else
            cols[c++] = new CHTabColModel ("val_i", null, false, false, false, null);

        // tambem pouco bonito... mas conveniente...
        cols[c++] = new CHTabColModel ("n_ordem", null, true, false, false, null);

        PAG.setComponentSize (df_nlines, 3+(inter ? 1 : 0));
        init_handler (new CHTabQuadro(), PAG.getJTable_Balanco ());
        handler.width = PAG.getJScrollPane_Balanco ().getWidth() - 2;

        // Without an interim column, fix rescales the other widths to fill its 0.14 share. For
        // example, 1/(1-0.14) ≈ 1.163, so the description gets about 0.512 instead of 0.44.
        double fix = 1/(1-0.14*(inter ? 0 : 1));
        handler.set_col (1, 0.44*fix, null);

        c = 2;
        ano = anoB - 3;
        for (;ano < anoB; ano++)
            if (ano < 2010)
                handler.set_col_text (c++, 0.14*fix, "R");

        if (inter && ano-1 < 2010)
            handler.set_col_text (c++, 0.14*fix, "R");
        else
            c++;

        cols[0].disable_row_calc = true;
        cols[1].disable_row_calc = true;

        // tem que ter esta coluna sempre metida (nao 'visivel') para funcionar "bem" o
        // recalculo de valores....
        c = 6;
        // Index 6 is n_ordem.
        cols[c++].disable_row_calc = true;

        // init_handler has installed a new CHTabQuadro, so the per-row editable and autocalc flags
        // are reapplied whenever rows exist.
        if (df_nlines == 0)
            return;

        ((CHTabQuadro)handler).start_rows();

        for (int i = 0; i < df_nlines; i++)
        {
            String[] row = (String[]) CTabelas.Balanco.data_table.elementAt(i);

            // calculated ?
            if (!row[2].equals ("S"))
                ((CHTabQuadro)handler).row_editable [i] = false;

            if (!row[3].equals ("*"))
                ((CHTabQuadro)handler).row_autocalc [i] = row[3];
        }
    }

    void on_updateBal (boolean bal)
    {
        // coluna 'mais no fim' vai ser de novo o ultimo ano sim ou nao...
        if (bal)
        {
            // Only once AutoFin has started: bal selects the interim column, and otherwise the
            // last year column.
            if (CBData.AutoFin.started)
            {
                anoF = "val_i";
                analisar();
            }
        }
        else
        {
            if (CBData.AutoFin.started)
            {
                anoF = "val_p1";
                analisar();
            }
        }
    }

    void on_update (String colname, int nRow, String v, String x)
    {
        int anobal = 0;

        // anobal stays 0 when the balanco field is empty, which also passes the 2010 test. A
        // non-numeric value makes parseInt throw.
        if (!CBData.AutoFin.getByName("balanco").v.isEmpty())
            anobal = Integer.parseInt(CBData.AutoFin.getByName("balanco").v);
        if (anobal < 2010)
        {
            // não é um ano intercalar mas alterou a última coluna ?
            if (    !CBData.AutoFin.getByName("bal_intercalar").v.equals("1") &&
                    getColIndex(colname) == 4 && CBData.AutoFin.started)
            {
                anoF = "val_p1";
                analisar();
            }

            if (    CBData.AutoFin.getByName("bal_intercalar").v.equals("1") &&
                    colname.equals("val_i") && CBData.AutoFin.started)
            {
                anoF = "val_i";
                analisar();
            }
        }
        // Every edit renumbers column 6 (n_ordem), recomputes formula rows and repaints.
        numerar(6);
        autocalc();
        handler.j.repaint();
    }

    private void analisar()
    {
        // para efeito de cálculo de "autonomia financeira" temos que colocar
        // os valores certos
        String total_activo = getColValue(anoF, 11);
        String total_capital = getColValue(anoF, 17);
        double total_sup = 0;
        // Empty cells count as zero, and non-numeric text makes Double.valueOf throw. For example,
        // "1500" and "" give suprim "1500.0".
        if (getColValue(anoF, 21).length() > 0)
            total_sup += Double.valueOf(getColValue(anoF, 21));
        if (getColValue(anoF, 24).length() > 0)
            total_sup += Double.valueOf(getColValue(anoF, 24));

        CBData.AutoFin.getByName("act_liq")  .setStringValue (total_activo);
        CBData.AutoFin.getByName("cap_prop") .setStringValue (total_capital);
        CBData.AutoFin.getByName("suprim")   .setStringValue (String.valueOf(total_sup));
    }

    public boolean shouldBeVisible()
    {
        // The interim column 5 is not considered.
        if (!cols[2].visible && !cols[3].visible && !cols[4].visible)
                return false;
        return true;
    }

    CHValid_Grp validar (CHValid_Grp err_list)
    {
        if (err_list == null)
                err_list = new CHValid_Grp(this, "Balanço");
        if (!started)
                return err_list;

        int ano_cand = (int) CBData.DadosGerais.getByName("ano_cand").valueAsDouble();

	int ano_inicial = ano_cand;
	String v = CBData.Promotor.getByName("data_ini_cont").v;
	// A 10-character start date supplies its first four characters as the start year.
	if (v.length() == 10)
		ano_inicial = Integer.parseInt(v.substring(0,4));

        // limite para verificar...
        int idx = 4-(ano_cand-ano_inicial-1);
        if (idx < 0) idx = 0;

        // With seven columns this checks columns 2–5 and leaves out n_ordem.
        int validation_range = cols.length-1;
        for (int i = 2; i < validation_range; i++)  // varre anos...
        {
                double activo      = _lib.round (_lib.to_double (dados.elementAt(11)[i]));
                double pass_mais_cap = _lib.round (_lib.to_double (dados.elementAt(31)[i]));

                String aux;
                if (i == cols.length-2)
                    aux = "Intercalar";
                else
                    aux = cols[i].col_name.substring(26, 30);

                // Rows 11 and 31 are compared after _lib.round, so rounding differences alone
                // raise no error.
                if (activo != pass_mais_cap)
                    err_list.add_msg (new CHValid_Msg ("balanco", aux+" - "+
                                "O Activo é diferente da soma do Cap.Próprio com o Passivo"));

                // antes do inicio da actividade não verificar balanço...
                if (i >= idx && !(activo > 0) && cols[i].visible)
                {
                    String ano_s;
                    if (i == cols.length-2)
                        ano_s = "ano Intercalar";
                    else
                        ano_s = cols[i].col_name.substring(26, 30);
                    if (ano_s.length() != 4 || ano_s.equals("ano Intercalar") || Integer.parseInt(ano_s) >= ano_inicial)
                    {
                        if (i != getColIndex("val_i") && i != getColIndex("val_c"))
                                ano_s = "ano "+ano_s;
                        err_list.add_msg (new CHValid_Msg ("balanco", "Balanço obrigatório para o "+ano_s));
                    }
                }

                // antes do inicio da actividade tem que estar vazio
                if (v.length() > 0 && i<idx &&
                    (   dados.elementAt(11)[i].length() > 0 ||
                            dados.elementAt(31)[i].length() > 0))
                {
                    String ano_s;
                    if (i == cols.length-2)
                        ano_s = "Intercalar";
                    else
                        ano_s = cols[i].col_name.substring(26, 30);

                    err_list.add_msg (new CHValid_Msg ("balanco", 'W', "Balanço do ano "+ano_s+" - "+
                        "Anterior ao Início da Actividade "));
                }
        }

        return err_list;
    }
}

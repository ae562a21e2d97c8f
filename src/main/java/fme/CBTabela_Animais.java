/*
 * Builds and edits the livestock table. The constructor binds the table to its Frame_Animais page,
 * then asks on_update_limites for a column model and a two-row grouped header sized by the year
 * span, then starts 10 data rows. Edits to the description columns pass through on_update, which
 * keeps each row's group, breed and animal-type codes consistent and pushes a replaced sector into
 * seven other CBData tables. The two _filter_populate methods fill the breed and activity combos
 * from the row's current codes, and validar checks each filled row's average and end-of-year
 * pairs. When the page is missing, started stays false and nothing is wired.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_Animais extends CBTabela
{
    @Override
    public String getPagina()
    {
        return pag;
    }

    /**
     * Holds the combo returned for model column 0, whose entries come from the loc table.
     */
    JComboBox cboEstabs = null;
    Frame_Animais PAG = null;
    CTabela loc = null;
    /**
     * When true, the table uses ordinal labels ("1ºAno", "Sit. Inicial"). When false, it uses
     * calendar years, "Pré Operação" and "Ano Cruzeiro".
     */
    boolean ja = false;
    String pag = null;
    /**
     * Count of visible yearly pairs before the cruise pair, set by on_update_limites. validar
     * sizes its loop from it, so it stays -1 until the limits are built.
     */
    int var = -1;

    CBTabela_Animais (String pag, String tag, CTabela loc, boolean ja)
    {
        this.pag = pag;
        this.tag = tag;
        this.loc = loc;
	this.ja = ja;
        // With no registered page the constructor returns early, and started stays false, so
        // on_update_limites does nothing.
        PAG = (Frame_Animais) fmeFrame.Paginas.getPage(pag);
        if (PAG == null)
            return ;

	PAG.CBData_Animais = this;
        started = true;
        PAG.getJTable_Animais().tab = this;
        PAG.getJTable_Animais().setName(tag);
        PAG.getJTable_Animais().addKeyListener(new TableKeyListener(this));
        // The span covers MAX_ANO_CRUZ years from the candidacy's initial year. For example, anoB
        // 2013 with MAX_ANO_CRUZ 3 gives anoC 2015 and var 2.
        int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
        int anoC = anoB+CBData.MAX_ANO_CRUZ-1;
        on_update_limites (anoB, anoC);
	init_dados (10);
    }

    void on_update_limites (int anoB, int anoC)
    {
        if (!started)
            return;
        var = anoC - anoB;
        // Model indexes 0–6 mix hidden code columns (grupo, sector, activ) with the visible
        // descriptions those codes stand behind.
        cols = new CHTabColModel[50];
        cols[0] = new CHTabColModel ("n_estab", "Nº do<br>Local", true, true, true, null);
        cols[1] = new CHTabColModel ("grupo", null, true, false, false, null);
        cols[2] = new CHTabColModel ("grupo_d", "Grupo", true, true, true, null);
        cols[3] = new CHTabColModel ("sector", null, true, false, false, null);
        cols[4] = new CHTabColModel ("sector_d", "Raça", true, true, true, null);
        cols[5] = new CHTabColModel ("activ", null, true, false, false, null);
        cols[6] = new CHTabColModel ("activ_d", "Tipo de Animal", true, true, true, null);
        cols[7] = new CHTabColModel ("qual", "Certificação", true, true, true, CFLib.VLD_QUAL);
        cols[8] = new CHTabColModel ("med_p", "Efectivo<br>Médio "+(ja ? "Sit.<br>Inicial" : "Pré<br>Operação"), true, true, true, CFLib.VLD_NUM);
        cols[9] = new CHTabColModel ("fim_p", "Efectivo<br>Fim de "+(ja ? "Sit.<br>Inicial" : "Pré<br>Operação"), true, true, true, CFLib.VLD_NUM);
        // c is the next model index, and n is the pair number used in the med_n/fim_n field names.
        int c = 10;
        int n = 1;
        int ano = anoB;
        // Adds one visible pair for each year from anoB up to, but not including, anoC.
        for (; ano < anoC; ano++)
        {
            cols[c++] = new CHTabColModel ("med_"+n, "Efectivo<br>Médio "+(ja ? n+"ºAno" : Integer.toString(ano)), true, true, true, CFLib.VLD_NUM);
            cols[c++] = new CHTabColModel ("fim_"+n, "Efectivo<br>Fim de "+(ja ? n+"ºAno" : Integer.toString(ano)), true, true, true, CFLib.VLD_NUM);
            n++;
        }
        // Stepping past anoC before the hidden loop keeps the numbered pairs at MAX_ANO_CRUZ-1 for
        // any anoC, so med_c and fim_c keep a fixed model index. With anoB 2013, anoC 2014 and
        // MAX_ANO_CRUZ 3 there is one visible pair, one hidden pair, then the cruise pair.
        ano++;
        for (; ano < anoB+CBData.MAX_ANO_CRUZ; ano++)
        {
            // Years past anoC still get med_n/fim_n fields, but these are hidden and have no
            // header and no validator.
            cols[c++] = new CHTabColModel ("med_"+n, null, true, true, false, null);
            cols[c++] = new CHTabColModel ("fim_"+n, null, true, true, false, null);
            n++;
        }
        // The cruise-year pair comes last. With ja, its label is the ordinal after the last
        // visible year.
        cols[c++] = new CHTabColModel ("med_c", "Efectivo<br>Médio "+(ja ? n+"ºAno" : "Ano<br>Cruzeiro"), true, true, true, CFLib.VLD_NUM);
        cols[c++] = new CHTabColModel ("fim_c", "Efectivo<br>Fim de "+(ja ? n+"ºAno" : "Ano<br>Cruzeiro"), true, true, true, CFLib.VLD_NUM);

        // Header positions count only displayed columns, so the five descriptive columns are 0–4
        // and span both header rows. Each year group spans two columns over "Média" and "Fim do
        // Ano".
        ui = new GroupableTableHeaderUI();
        ui.setH(2, PAG.getJTable_Animais ());
        ui.add_col (0,0,1,2,"Nº do<br>Local");
        ui.add_col (1,0,1,2,"Grupo");
        ui.add_col (2,0,1,2,"Raça");
        ui.add_col (3,0,1,2,"Tipo de Animal");
        ui.add_col (4,0,1,2,"Certificação");
        ui.add_col (5,0,2,1,ja ? "Situação Inicial" : "Pré-Operação");
        ui.add_col (5,1,1,1,"Média");
        ui.add_col (6,1,1,1,"Fim do Ano");
        c = 7;
        n = 1;
        for (ano = anoB; ano < anoC; ano++)
        {
            ui.add_col(c,0,2,1, ja ? n+"ºAno" : Integer.toString(ano));
            ui.add_col(c++,1,1,1, "Média");
            ui.add_col(c++,1,1,1, "Fim do Ano");
            n++;
        }
        ui.add_col(c,0,2,1, ja ? n+"ºAno" : "Ano Cruzeiro");
        ui.add_col(c++,1,1,1, "Média");
        ui.add_col(c++,1,1,1, "Fim do Ano");
        PAG.getJTable_Animais().getTableHeader().setUI(ui);
        init_handler (PAG.getJTable_Animais());

        // Widths below are fractions of the scroll pane width minus 21.
        handler.width = PAG.getJScrollPane_Animais().getWidth() - 21;
        // Combos go on model indexes 0, 2, 4 and 6. Column 2 draws on the group table, column 4 on
        // the breed table and column 6 on the activity table.
        cboEstabs = handler.set_col_comboD (0, 0.075, "C", loc, 0, 200);
        handler.set_col_comboS (2, 0.17, null, CTabelas.GrupoAnim, 1, 110);
        handler.set_col_comboF (4, 0.19, null, CTabelas.RacaAnim, 1, 130);
        handler.set_col_comboF (6, 0.23, null, CTabelas.ActivAgro, 1, 180);
        handler.set_col_text (7, 0.12, null);
        handler.set_col_text (8, 0.11, "R");
        handler.set_col_text (9, 0.11, "R");
        // Only visible yearly columns get a width and right alignment, and c advances only over
        // visible columns.
        c = 10;
        for (ano = anoB; ano <= anoC; ano++)
        {
            if (cols[c].visible)
                handler.set_col_text (c++, 0.11, "R");
            if (cols[c].visible)
                handler.set_col_text (c++, 0.11, "R");
        }
    }

    void _filter_populate_racas (SteppedComboBox cboFiltered, int row)
    {
        // With no group code the breed combo is cleared. Otherwise the breed list is filtered on
        // its column 2 by the row's group, and the row's sector code is passed to the populate
        // call.
        String grupo = getColValue ("grupo", row);
        String sector = getColValue ("sector", row);
        if (grupo.length() == 0)
            CTabelas.RacaAnimF1.clear_combo();
	else
            CTabelas.RacaAnimF1.set_filter(2, grupo);
        CTabelas.RacaAnimF1._populateComboBox (cboFiltered, sector);
    }

    void _filter_populate_actividades (SteppedComboBox cboFiltered, int row)
    {
        // Same scheme for activities, except the activity list is filtered through the ExisteLink
        // relation to the row's sector.
        String sector = getColValue ("sector", row);
        String activ = getColValue ("activ", row);
        if (sector.length() == 0)
            CTabelas.ActivAgroF1.clear_combo();
	else
            CTabelas.ActivAgroF1.set_filter(CTabelas.ExisteLink, sector);
        CTabelas.ActivAgroF1._populateComboBox (cboFiltered, activ);
    }

    boolean on_del_row()
    {
	// After a row is removed, analisar runs again over the remaining rows.
	if (!super.on_del_row())
		return false;
	analisar();
	return true;
    }
    void analisar()
    {
        String animais = "", suinos = "", equinos = "", cineget = "", apicult = "", autPrev = "";
        int g = getColIndex("grupo");
        int r = getColIndex("sector");
        // Rows without a group code are skipped. Group 6, or any group other than 9, raises flags
        // directly. For group 9 the sector code decides, and rows without a sector are skipped.
        for (int i = 0; i < dados.size(); i++)
        {
            String []row = dados.elementAt(i);
            if (row[g].length() == 0)
                continue;
            animais = "1"; // temos sectores
            if (row[g].equals("6"))
                suinos ="1"; // temos suinos
            if (!row[g].equals("9"))
                autPrev = "1"; // temos autorização ou previsão
            else
            {
                if (row[r].length() == 0)
                    continue;
                if (row[r].equals("70"))
                    equinos = "1"; // temos equinos
                if ((row[r].equals("74")) || (row[r].equals("76")) || (row[r].equals("84")) || (row[r].equals("66")) ||
                    (row[r].equals("75")) || (row[r].equals("68")))
                    cineget = "1"; // temos cinegéticas
                if ((row[r].equals("62")))
                    apicult = "1"; // temos apicultura
                // The string compareTo range matches codes 79 through 83 when codes are two
                // characters long.
                if (    (row[r].equals("62")) ||
                        (row[r].equals("71")) || (row[r].equals("73")) || (row[r].equals("86")) || (row[r].equals("89")) ||
                        (row[r].equals("91")) || (row[r].equals("92")) || (row[r].equals("93")) ||
                        (row[r].compareTo("79") >= 0 && row[r].compareTo("83") <= 0))

                    autPrev = "1"; // temos autorização ou previsão
            }
        }
    }

    void on_update (String colname, int nRow, String v, String x)
    {

        // Grupo -> Raça
        if (colname.equals("grupo_d"))
        {
            // The description is looked up in GrupoAnim, column 1 to column 0. Only a real change
            // stores the code and blanks the breed, which is filtered by group.
            String grupo = CTabelas.GrupoAnim.lookup(1,v,0);
            if (!grupo.equals(getColValue("grupo", nRow)))
            {
                setColValue("grupo", nRow, grupo);
                updateValue("sector_d", nRow, "");
            }
        }

        // Raça -> Activ
        if (colname.equals("sector_d"))
        {
            String sector = CTabelas.RacaAnim.lookup(1,v,0);
	    // antigo keeps the previous sector code, captured before setColValue overwrites it, for
	    // the dependent-table update below.
	    String antigo = getColValue ("sector", nRow);
            if (!sector.equals(antigo))
            {
                setColValue("sector", nRow, sector);
                // The activity is cleared only when ExisteLink has no link between the new sector
                // and the row's current activity.
                if (!CTabelaF1.isValidLink (sector, getColValue("activ", nRow), CTabelas.ExisteLink))
                    updateValue ("activ_d", nRow, "");

		// replace old sector in other tables
		if (antigo.length() > 0)
		{
            		String local = getColValue ("n_estab", nRow);
			// If the old sector is no longer valid for this local, the seven dependent tables
			// replace it. They get the new sector's SectAgro description when the new sector is
			// valid for the local, and an empty string otherwise.
			if (!CTabelaF1.isValidSector (local, antigo, this, false, false))
			{
				// check whether new sector should stay...
			    	String sector_d = CTabelas.SectAgro.lookup(0,sector,1);
				if (!CTabelaF1.isValidSector (local, sector, this, false, false))
					sector_d = "";
				CBData.AniComp  .update_sector (local, antigo, sector_d);
				CBData.ProdAgr  .update_sector (local, antigo, sector_d);
				CBData.VendasGest .update_sector (local, antigo, sector_d);
				CBData.SubsidGest .update_sector (local, antigo, sector_d);
				CBData.CustosGest .update_sector (local, antigo, sector_d);
				CBData.AniJComp .update_sector (local, antigo, sector_d);
				CBData.ProdJAgr .update_sector (local, antigo, sector_d);
			}
		}
            }
        }

        if (colname.equals("activ_d"))
        {
            String activ = CTabelas.ActivAgro.lookup(1,v,0);
            setColValue("activ", nRow, activ);
        }
        // analisar runs after every edit, whatever the column.
        analisar();
    }

    CHValid_Grp validar (CHValid_Grp err_list, String err_text)
    {
            if (err_list == null)
                err_list = new CHValid_Grp(this, err_text);

            // mi and fi give the model indexes of the average and end-of-year cells, and validar
            // reads var+2 entries of each.
            int mi[] = getVarIndex(var, "med_");
            int fi[] = getVarIndex(var, "fim_");

            String mask = "R-R-R-R-";

            for (int i = 0; i < dados.size(); i++)
            {
                if (isRowEmpty(i))
                    continue;

                TabError e[] = isIncompletAll (i, mask);
                for (int ii = 0; e != null && ii < e.length; ii++)
                    err_list.add_msg (new CHValid_Msg(e[ii]));
                String[] row = dados.elementAt(i);
                boolean one_at_least = false;
                // A pair counts as used when either cell has text. A used pair with only an end
                // value, such as an empty average with fim 120, is flagged on its average cell.
                for (int j = 0; j < 1+var+1; j++)
                {
                    // row has value
                    if (row[mi[j]].length() != 0 || row[fi[j]].length() != 0)
                    {
                        one_at_least = true;

                        // average is required when the pair is used
                        if (row[mi[j]].length() == 0)
                            err_list.add_msg (new CHValid_Msg (new TabError (i, mi[j], this)));
                    }
                }
                // A row with other data but no used pair gets one error, anchored on the first
                // average column.
                if (!one_at_least)
                    err_list.add_msg (new CHValid_Msg (new TabError (i, mi[0], "Um par Média / Fim do Ano")));

            }
        return err_list;
    }
}

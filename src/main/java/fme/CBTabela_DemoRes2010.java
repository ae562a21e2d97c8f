/*
 * Fills a second income statement grid from CTabelas.DemoRes2010, with columns for the three years
 * before 2013 and a visible interim column. Construction, row flags and autocalc on edit follow
 * the DemoRes grid. The net income check compares row 20 with row 23 of CBData.Balanco2010.
 * validar also raises an error when a checked column holds no figures and organised accounting
 * started no later than 31-12-2010.
 */
package fme;

import java.util.Calendar;

class CBTabela_DemoRes2010 extends CBTabela {
	@Override
	public String getPagina() {
		return "DemoRes";
	}

	Frame_DemoRes PAG = null;
	private int anoCruzeiro;
	private int anoInicial;

	CBTabela_DemoRes2010() {
		tag = "DemoRes2010";
		PAG = (Frame_DemoRes) fmeFrame.Paginas.getPage("DemoRes");
		if (PAG == null)
			return;

		started = true;
		PAG.getJTable_DemoRes2010().addKeyListener(new TableKeyListener(this));

		int anoB = 2013;
		int anoC = anoB + CBData.MAX_ANO_CRUZ - 1;

		// update columns
		on_update_limites(anoB, true, anoC);
		// load data
		init_dados(CTabelas.DemoRes2010.data_table.size());

		((CHTabQuadro) handler).start_rows();
		// Each row takes its code and label from the table. A third field other than S locks the
		// row, and a fourth field other than * becomes its autocalc entry.
		keyCol = 0;
		for (int i = 0; i < df_nlines; i++) {
			String row[] = (String[]) CTabelas.DemoRes2010.data_table
					.elementAt(i);
			dados.elementAt(i)[0] = row[0];
			dados.elementAt(i)[1] = row[1];
			if (!row[2].equals("S"))
				((CHTabQuadro) handler).row_editable[i] = false;
			if (!row[3].equals("*"))
				((CHTabQuadro) handler).row_autocalc[i] = row[3];

		}
		PAG.setComponentSize(df_nlines, 24);

	}

	void on_update_limites(int anoB, boolean inter, int anoC) {
		if (!started)
			return;

		int n, c, ano;
		cols = new CHTabColModel[7];
		cols[0] = new CHTabColModel("conta", null, true, false, false, null);
		cols[1] = new CHTabColModel("conta_d", "Rubricas", false, false, true,
				null);
		// With anoB 2013 these are 2010 to 2012, shown only after 2009, so all three appear.
		for (c = 2, n = 3, ano = anoB - 3; ano < anoB; ano++) {
			cols[c++] = new CHTabColModel("val_p" + n, Integer.toString(ano),
					(ano > 2009), (ano > 2009), (ano > 2009), CFLib.VLD_VALOR_S);
			n--;
		}
		anoInicial = anoB - 3;
		// ano - 1 is 2012 here, so val_i is shown as Intercalar.
		if ((inter) && ((ano - 1) > 2009))
			cols[c++] = new CHTabColModel("val_i", "Intercalar", true, true,
					true, CFLib.VLD_VALOR_S); // true
		else
			cols[c++] = new CHTabColModel("val_i", null, false, false, false,
					null); // false
		cols[c++] = new CHTabColModel("n_ordem", null, true, false, false, null);

		init_handler(new CHTabQuadro(), PAG.getJTable_DemoRes2010());
		PAG.setComponentSize(df_nlines, 3 + ((inter) ? 1 : 0));
		handler.width = PAG.getJScrollPane_DemoRes2010().getWidth() - 2;

		// With inter set, fix is 1 and the shares are used as given.
		double fix = 1 / (1 - 0.14 * (inter ? 0 : 1));
		handler.set_col(1, 0.68 * fix, null);
		for (c = 2, ano = anoB - 3; ano < anoB; ano++) {
			// c advances for hidden columns too, which keeps indexes aligned whichever years are
			// shown.
			if (cols[c].visible){
				handler.set_col_text(c++, 0.14 * fix, "R");}
			else{
				c++;
			}
		}
		if (inter) {
			if (cols[5].visible)
				handler.set_col_text(c++, 0.14 * fix, "R");
			else
				c++;
		}

		// calculated columns
		cols[0].disable_row_calc = true;
		cols[1].disable_row_calc = true;
		cols[6].disable_row_calc = true;

		if (df_nlines == 0)
			return;

		((CHTabQuadro) handler).start_rows();
		for (int i = 0; i < df_nlines; i++) {
			String row[] = (String[]) CTabelas.DemoRes2010.data_table
					.elementAt(i);
			if (!row[2].equals("S"))
				((CHTabQuadro) handler).row_editable[i] = false;
			if (!row[3].equals("*"))
				((CHTabQuadro) handler).row_autocalc[i] = row[3];

		}
	}

	@Override
	void on_update(String colname, int nRow, String v, String x) {
		autocalc();

		numerar(6);
		handler.j.repaint();
	}

	public boolean hasUserInput(int c) {
		boolean ret = false; 
		// Double.parseDouble lets decimal values count as input. Unparseable cells and rows past
		// the end of the data are skipped.
		for (int i = 0; i != 23; i++) {
			try {
				if (Double.parseDouble(dados.elementAt(i)[c]) != 0)
					ret = true;
			} catch (Exception e) {
			}
		}
		return ret;
	}

	public boolean shouldBeVisible() {
		if (!cols[2].visible && !cols[3].visible && !cols[4].visible)
			return false;
		return true;
	}

	CHValid_Grp validar(CHValid_Grp err_list) {
		if (err_list == null)
			err_list = new CHValid_Grp(this, "Demonstração de Resultados");

		// Variáveis
		String ano_s;
		boolean emptydr = false;
		int ano_cand = (int) CBData.DadosGerais.getByName("ano_cand")
				.valueAsDouble(), ano_inicial = ano_cand, idx;
		double res_liq_dr, res_liq_bal;
		String vDataInicioContOrg = CBData.Promotor.getByName("data_ini_cont").v;

		if (vDataInicioContOrg.length() == 10) {
			ano_inicial = Integer.parseInt(vDataInicioContOrg.substring(0, 4));
		}

		idx = 4 - (ano_cand - ano_inicial - 1);
		if (idx < 0)
			idx = 0;

		// Checks columns 2 to 5; in this grid row 20 holds net income.
		for (int i = 2; i < cols.length - 1; i++) {
			res_liq_dr = _lib.round(_lib.to_double(dados.elementAt(20)[i]));

			// obtain year label
			if (i == 5) {
				idx++;
				ano_s = "ano Intercalar";
			} else
				ano_s = cols[i].col_name.substring(26, 30);

			// check year if numeric and visible
			if ((_lib.is_digitsOnly(ano_s) || i == 5) && cols[i].visible) {
				if ((ano_s.length() != 4) || ano_s.equals("ano Intercalar")
						|| (Integer.parseInt(ano_s) >= ano_inicial)) {
					if (i != getColIndex("val_i") && i != getColIndex("val_c"))
						ano_s = "ano " + ano_s;
					if (i < 6) {
						res_liq_bal = _lib.round(_lib
								.to_double(CBData.Balanco2010.dados.elementAt(23)[i]));
						if (res_liq_dr != res_liq_bal)
							err_list.add_msg(new CHValid_Msg(
									"demo",
									"O Resultado Líquido do Exercício na Demonstração de "
											+ "Resultados tem de ser igual ao do Balanço para o "
											+ ano_s));
					}

				}
				// emptydr is set by any visible column that passes the label test and has no
				// nonzero value in its first 23 rows, even a year before the start year.
				if (!hasUserInput(i))
					emptydr = true;

			}

		}

		// A parsing failure inside this block leaves err_list without the mandatory-statement
		// message.
		try {
			if (emptydr == true) {
				// Only a value accepted by _lib.is_date is split on dashes into year, month and
				// day.
				if (_lib.is_date(vDataInicioContOrg)) {
					// Data de início de Contabilidade Organizada do projeto
					Calendar calInicioContOrg = Calendar.getInstance();
					// Criar data de último dia do ano de 2010
					Calendar calUltimoDia2010 = Calendar.getInstance();
					// split da data de início de Contabilidade Organizada
					String[] data = vDataInicioContOrg.split("-");
					// clear() zeroes the time fields, so after() compares the dates alone.
					calInicioContOrg.clear();
					// Inserir data de início de Contabilidade Organizada com
					// element (ano,mes,dia)
					calInicioContOrg.set(Integer.parseInt(data[0]),
							Integer.parseInt(data[1]) - 1,
							Integer.parseInt(data[2]));
					calUltimoDia2010.clear();
					// Calendar months are zero-based, hence the month minus one above and 11 for
					// December here.
					calUltimoDia2010.set(2010, 11, 31);

					// Início até 31-12-2010 exige a demonstração preenchida
					if (!(calInicioContOrg.after(calUltimoDia2010))) {
						// A start of 2010-06-15 is not after 31-12-2010 and raises this error; a
						// start of 2011-01-01 does not.
						err_list.add_msg(new CHValid_Msg("demo", 'E',
								"Demonstração de Resultados Obrigatória para ano de 2010 e seguintes"));
					}
				}
			}
		} catch (Exception e) {
		}

		return err_list;
	}

}

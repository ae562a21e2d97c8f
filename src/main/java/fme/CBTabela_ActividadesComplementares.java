/*
 * Builds and maintains the complementary-activities table on the "ProdAgr" page: product,
 * certification, sales unit, pre-operation quantity and value, then a quantity/value pair per
 * post-operation year up to the cruise year. on_update_limites rebuilds the column model, the
 * grouped three-row header and the column widths for a year range. on_update keeps the unit code
 * and its description in step and refreshes dependent data. validar checks the quantity/value
 * pairs for the number of years in the range.
 */
package fme;

class CBTabela_ActividadesComplementares extends CBTabela {
	public String getPagina(){
		return(pag);
	}

	Frame_ProdAgr PAG = null;
	String pag = "ProdAgr";
	/**
	 * Number of years between anoB and anoC, set by on_update_limites and passed to chkQuantValInd
	 * when validating.
	 */
	int var = -1;

	//------------------------------------------------------------------------------
	CBTabela_ActividadesComplementares() {
		tag = "ActividadesComplementares";

		PAG = (Frame_ProdAgr) fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;

		PAG.getJTable_ActividadesComplementares().tab = this;
		PAG.getJTable_ActividadesComplementares().addKeyListener(new TableKeyListener(this));

		int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
		// The initial range spans MAX_ANO_CRUZ years, so anoC is the last year inside it.
		int anoC = anoB + CBData.MAX_ANO_CRUZ - 1;

		on_update_limites(anoB, anoC);

		// Starts the table with 12 rows.
		init_dados(12);
	}

	//------------------------------------------------------------------------------
	void on_update_limites(int anoB, int anoC) {
		if (!started) return;
		var = (anoC - anoB);

		cols = new CHTabColModel[47];
		//	quant_p	val_p	quant_1	val_1	quant_2	...	quant_c	val_c
		cols[0] = new CHTabColModel("design", "Designação", true, true, true, null);
		cols[1] = new CHTabColModel("qual", "Certificação", true, true, true, null);
		cols[2] = new CHTabColModel("unidade", null, true, false, false, null); // code

		cols[3] = new CHTabColModel("unidade_d", "Unidade Física", true, true, true, null);
		cols[4] = new CHTabColModel("quant_p", "Quantidade Pré-Operação", true, true, true, CFLib.VLD_QUANT);
		cols[5] = new CHTabColModel("val_p", "Valor Pré-Operação", true, true, true, CFLib.VLD_VALOR);

		int c = 6, n = 1;
		for (int ano = anoB; ano < anoC; ano++) {
			cols[c++] = new CHTabColModel("quant_" + n, "Quantidade Ano +" + n, true, true, true, CFLib.VLD_QUANT);
			cols[c++] = new CHTabColModel("val_" + n, "Valor Ano +" + n, true, true, true, CFLib.VLD_VALOR);
			n++;
		}

		cols[c++] = new CHTabColModel("quant_c", "Quantidade Ano Cruzeiro", true, true, true, CFLib.VLD_QUANT);
		cols[c++] = new CHTabColModel("val_c", "Valor Ano Cruzeiro", true, true, true, CFLib.VLD_VALOR);
		// Hidden pairs keep numbering on from n, so the stored row always has the same width
		// whatever the visible range.
		for (int ano = anoC + 1; ano < anoB+CBData.MAX_ANO_CRUZ; ano++) { 	//colunas ocultas até perfazer 20 anos
			cols[c++] = new CHTabColModel("quant_" + n, null, false, true, false, null);
			cols[c++] = new CHTabColModel("val_" + n, null, false, true, false, null);
			n++;
		}
		// Records the index of the row-number column in ordCol; numerar uses it in on_update.
		cols[ordCol = c++] = new CHTabColModel("n_ordem", null, true, false, false, null);

		//Agrupamento
		ui = new GroupableTableHeaderUI();
		ui.setH(3, PAG.getJTable_ActividadesComplementares());

		ui.add_col(0, 0, 3, 2, "Produto");
		ui.add_col(0, 2, 1, 1, "Designação");
		ui.add_col(1, 2, 1, 1, "Certif");
		ui.add_col(2, 2, 1, 1, "Unid.Física");
		ui.add_col(3, 0, 2, 2, "Média Representativa<br>(Pré-Operação)");
		ui.add_col(3, 2, 1, 1, "Quantidade");
		ui.add_col(4, 2, 1, 1, "Valor Unitário");
		ui.add_col(5, 0, 2 * (anoC - anoB + 1), 1, "Pós-Operação");
		c = 5;
		n = 1;
		int ano;
		for (ano = anoB; ano < anoC; ano++) {
			ui.add_col(c, 1, 2, 1, Integer.toString(ano));
			ui.add_col(c++, 2, 1, 1, "Quantidade");
			ui.add_col(c++, 2, 1, 1, "Valor Unitário");
			n++;
		}
		ui.add_col(c, 1, 2, 1, "Ano Cruzeiro");
		ui.add_col(c++, 2, 1, 1, "Quantidade");
		ui.add_col(c++, 2, 1, 1, "Valor Unitário");
		PAG.getJTable_ActividadesComplementares().getTableHeader().setUI(ui);

		//Handler
		init_handler(PAG.getJTable_ActividadesComplementares());
		// Column widths are fractions of the scroll pane width less 21.
		handler.width = PAG.getJScrollPane_ActividadesComplementares().getWidth() - 21;

		handler.set_col_text(0, 0.29, null);
		handler.set_col_check(1, 0.06);
		handler.set_col_comboS(3, 0.10, null, CTabelas.UniVend, 1, 80);
		handler.set_col_text(4, 0.14, "R");
		handler.set_col_text(5, 0.14, "R");

		c = 6;
		// The loop runs to anoC inclusive, so it covers each visible year pair and the cruise
		// pair; hidden columns get no width settings.
		for (ano = anoB; ano <= anoC; ano++) {
			handler.set_col_text(c++, 0.14, "R");
			handler.set_col_text(c++, 0.14, "R");
		}

	}

	//------------------------------------------------------------------------------
	void on_update(String colname, int nRow, String v, String x) {
		if (colname.equals("unidade")) {
			String unidade_d = CTabelas.UniVend.lookup(0, v, 1);
			setColValue("unidade_d", nRow, unidade_d);
		}
		if (colname.equals("unidade_d")) {
			String unidade = CTabelas.UniVend.lookup(1, v, 0);
			setColValue("unidade", nRow, unidade);
		}
		CBData.set_rendoc();
		numerar();
		CBData.RentAgr.getQuantidadesVendidas();
	}

	//------------------------------------------------------------------------------
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);
		chkQuantValInd(err_list, false, var);
		return (err_list);
	}
}

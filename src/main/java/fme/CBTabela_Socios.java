/*
 * Defines the promoter's partners table: the partner type and the country are each kept as a code
 * plus a visible description, and `on_update` keeps every such pair in step through `CTabelas`
 * lookups. `validar` checks row completeness with a mask built per row by `getMask`, checks that
 * shares total exactly 100 and that NIFs are unique. All checks are skipped when the promotor's
 * `carac_jur` is "305".
 */
package fme;

// SÓCIOS PROMOTOR
//
class CBTabela_Socios extends CBTabela {

	public String getPagina() {
		return pag;
	}
	
	Frame_Empresa PAG=null;
	String         pag="Empresa";

	CBTabela_Socios() {
		this.tag="Socios";
		this.PAG=(Frame_Empresa)fmeFrame.Paginas.getPage(pag);
		// A missing "Empresa" page leaves `started` false and the table without columns.
		if (this.PAG==null)
			return;
		
		this.started=true;

		this.cols=new CHTabColModel[12];
		this.ordCol = 0;
		this.cols[ 0]=new CHTabColModel("n_ordem"  , null        , true, false, false, null);
		this.cols[ 1]=new CHTabColModel("tipo_soc" , null        , true, false, false, null);
		this.cols[ 2]=new CHTabColModel("tipo_soc_d","Tipo"      , true, true , true , null);
		this.cols[ 3]=new CHTabColModel("pais"     , null        , true, true , false, null);
		this.cols[ 4]=new CHTabColModel("pais_d"   ,"País"       , true, true , true , null);
		this.cols[ 5]=new CHTabColModel("nif_soc"  ,"NIF/NIPC"   , true, true , true , CFLib.VLD_NIF);
		this.cols[ 6]=new CHTabColModel("design"   ,"Designação" , true, true , true , null);
		this.cols[ 7]=new CHTabColModel("cae"      ,"Cae"        , true, true , true , null);
		this.cols[ 8]=new CHTabColModel("perc"     ,"% Particip.", true, true , true , CFLib.VLD_PERC);
		this.cols[ 9]=new CHTabColModel("vol_neg"  ,"Vol. Neg." , true, true , true , CFLib.VLD_VALOR);
		this.cols[10]=new CHTabColModel("activo"   ,"Ativo"      , true, true , true , CFLib.VLD_VALOR);
		this.cols[11]=new CHTabColModel("num_pt"   ,"Nº<br>UTAs" , true, true , true , CFLib.VLD_NUM);

		this.init_dados(4);

		this.init_handler(this.PAG.getJTable_Socios());
		this.PAG.getJTable_Socios().tab=this;
		this.PAG.getJTable_Socios().addKeyListener(new TableKeyListener(this));

		// largura das colunas ajustada ao scroll
		this.handler.width=this.PAG.getJScrollPane_Socios().getWidth()-20;

		// Combo columns show column 1 (the description) of their lookup table, while the CAE combo
		// shows column 0.
		this.handler.set_col_comboS(2, 0.165, null, CTabelas.TipoPart, 1, 340);
		this.handler.set_col_comboS(4, 0.120, null, CTabelas.Pais     , 1, 170);
		this.handler.set_col_text  (5, 0.120, null);
		this.handler.set_col_text  (6, 0.420, null);
		this.handler.set_col_comboD(7, 0.070, null, CTabelas.Cae      , 0, 450);
		this.handler.set_col_text  (8, 0.110, "R");
		this.handler.set_col_text  (9, 0.135, "R");
		this.handler.set_col_text  (10,0.135, "R");
		this.handler.set_col_text  (11,0.065, "R");
	}

	// APAGAR uma linha
	boolean on_del_row() {
		if (!super.on_del_row()) return false;
	
		this.analisar();
		return true;
	}

	// ANALISAR
	void analisar() { }

	// SET cell value
	void on_update(String colname, int nRow, String v, String x) {

		// Editing a description fills in its code, and editing a code fills in its description.
		// `lookup(from, v, to)` searches column `from` for `v` and returns column `to`.
		if (colname.equals("tipo_soc_d")) {
			String tipo_soc=CTabelas.TipoPart.lookup(1, v, 0);
			this.setColValue( "tipo_soc", nRow, tipo_soc);
		}
		if (colname.equals("tipo_soc"  )) {
			String tipo_soc_d=CTabelas.TipoPart.lookup(0, v, 1);
			this.setColValue( "tipo_soc_d", nRow, tipo_soc_d);
		}
		if (colname.equals("pais_d")) {
			String pais=CTabelas.Pais.lookup(1, v, 0);
			this.setColValue( "pais", nRow, pais);
		}
		if (colname.equals("pais"  )) {
			String pais_d=CTabelas.Pais.lookup(0, v, 1);
			this.setColValue( "pais_d", nRow, pais_d);
		}

		this.numerar();
		this.analisar();
	}

	// VALIDAR
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		// For `carac_jur` "305" no group is created, so a null `err_list` is returned as null.
		if (err_list == null && !CBData.Promotor.getByName("carac_jur").v.equals("305"))
			err_list = new CHValid_Grp(this, err_text);

		// Se a lista está vazia..! 
		if (this.isEmpty()) {
			if (!CBData.Promotor.getByName("carac_jur").v.equals("305"))
				err_list.add_msg(new CHValid_Msg("socios", "Lista vazia"));
			return err_list;
		}
		else if (!CBData.Promotor.getByName("carac_jur").v.equals("305")) {
	
			// Every row is checked here, including empty ones, with the mask for that row's type
			// and country.
			for (int i=0;i<this.dados.size();i++) {
				TabError [] e = this.isIncompletAll(i, this.getMask(i));
				for (int k=0;e!=null && k<e.length;k++)
					err_list.add_msg(new CHValid_Msg(e[k]));
			}
			
			// a soma das participações deve ser 100%
			if (this.getSum("perc")!=100)
				err_list.add_msg(new CHValid_Msg("perc", "As participações no capital do promotor devem perfazer 100%"));
	
			// unicidade
			if (!this.isUnique("nif_soc"))
				err_list.add_msg(new CHValid_Msg("nif_soc", "Não podem existir NIF's repetidos"));

			return err_list;
		}
		return err_list;
	}

	String getMask(int nRow) {
		// One character per column, with 'R' marking a required column. Types "01" and "08" swap
		// in their own masks containing 'N' positions.
		StringBuffer mask=new StringBuffer("--R-RRRRRRRR");
		String tipo=this.dados.elementAt(nRow)[this.getColIndex("tipo_soc")];
		String pais=this.dados.elementAt(nRow)[this.getColIndex("pais")];
		if (tipo.equals("01"))
			mask=new StringBuffer("--R-RRRNRNNN");
		if (tipo.equals("08"))
			mask=new StringBuffer("--R-RNRNRNNN");
		// For a foreign partner the NIF/NIPC is not required, whichever type mask is in use.
		if (!pais.equals("PT"))
			mask.setCharAt(this.getColIndex("nif_soc"),'-');
		return mask.toString();
	}
}

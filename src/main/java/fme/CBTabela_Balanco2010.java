/*
 * Drives the balance-sheet table: four fixed columns (hidden account code, Rubricas label, hidden
 * Intercalar value, hidden row number), three year columns and an optional Intercalar column. Row
 * labels, editability and per-row autocalc formulas come from CTabelas.Balanco2010. Edits to the
 * latest balance column feed the AutoFin block through analisar(), which reads totals from the
 * column named in anoF. validar() checks that assets equal equity plus liabilities, and which
 * years must have a balance according to the candidacy year and the accounting start date.
 */
package fme;

import java.util.Calendar;

class CBTabela_Balanco2010 extends CBTabela {
	public String getPagina() {
		return "Balanco";
	}
	//	Paginas:
	Frame_Balanco PAG=null;
	/**
	 * Tag of the column analisar() reads from; set by on_update_limites, on_updateBal and
	 * on_update before each analysis.
	 */
	private String anoF=null;

	CBTabela_Balanco2010() {
		tag="Balanco2010";
		PAG=(Frame_Balanco)fmeFrame.Paginas.getPage("Balanco");
		if(PAG==null) return;
		started=true;

		PAG.getJTable_Balanco2010().addKeyListener(new TableKeyListener(this));
		
		// Fixed base year: with 2013 the year columns become 2010, 2011 and 2012, and the
		// Intercalar column is enabled.
		int anoB=2013;
		on_update_limites(anoB, true);
		init_dados(CTabelas.Balanco2010.data_table.size());
		
		//fill in info
		// inicializar nao-editaveis
		((CHTabQuadro)handler).start_rows();
		keyCol=0;
		for(int i=0;i<df_nlines;i++) {
			String linha[]=(String[])CTabelas.Balanco2010.data_table.elementAt(i);
			dados.elementAt(i)[0]=linha[0];
			dados.elementAt(i)[1]=linha[1];
			// Column 2 of the source row must be "S" for the row to stay editable; a column 3
			// value other than "*" is stored as that row's autocalc formula.
			if(!linha[2].equals("S"))
				((CHTabQuadro)handler).row_editable[i]=false;
			if(!linha[3].equals("*"))
				((CHTabQuadro)handler).row_autocalc[i]=linha[3];
		}
		PAG.setComponentSize(df_nlines,4);
	}

	/**
	 * Rebuilds the columns and the handler, so the table's columns and widths are reset on every
	 * call.
	 */
	void on_update_limites(int anoB, boolean inter) {
		if(!started) return;

		cols=new CHTabColModel[7];

		cols[0]=new CHTabColModel("conta",null,true,false,false,null);
		cols[1]=new CHTabColModel("conta_d","Rubricas",false,false,true,null);
		int c=2;
		int n=3;
		// passado+inicial
		for(int ano=anoB-3;ano<anoB;ano++) {
			anoF="val_p"+n;
			cols[c++]=new CHTabColModel("val_p"+n,Integer.toString(ano),(ano>2009),(ano>2009),(ano>2009),CFLib.VLD_VALOR_S);
			n--;
		}
		// The Intercalar column is only shown when requested and the year before anoB is after
		// 2009; otherwise a hidden val_i keeps column 5 in place.
		if(inter && (anoB-1)>2009)
			cols[c++]=new CHTabColModel("val_i","Intercalar",true,true,true,CFLib.VLD_VALOR_S);
		else
			cols[c++]=new CHTabColModel("val_i",null,false,false,false,null);
		cols[c++]=new CHTabColModel("n_ordem",null,true,false,false,null);

		PAG.setComponentSize(df_nlines,4+(inter?1:0));

		init_handler(new CHTabQuadro(),PAG.getJTable_Balanco2010());
		// tamanhos
		handler.width=PAG.getJScrollPane_Balanco().getWidth()-2;
		// Without the Intercalar column its 0.14 share is spread over the rest: fix=1/0.86≈1.163,
		// so 0.44+3×0.14=0.86 scales back to a full width of 1.0.
		double fix=1.0/(1.0-0.14*(inter?0:1));
		handler.set_col(1,0.44*fix,null);
		c=2;
		for(int ano=anoB-3;ano<anoB;ano++) {
			if(cols[c].visible) handler.set_col_text(c,0.14*fix,"R");
			c++;
		}
		if(inter) {
			if(cols[5].visible) handler.set_col_text(c++,0.14*fix,"R");
			else c++;
		}
		// readonly
		cols[0].disable_row_calc=true;
		cols[1].disable_row_calc=true;
		c=6;
		cols[c++].disable_row_calc=true;
		// With no rows yet there are no row flags to set.
		if(df_nlines==0) return;
		// inicializar nao-editaveis
		((CHTabQuadro)handler).start_rows();
		for(int nRow=0;nRow<df_nlines;nRow++) {
			String[] linha=(String[])CTabelas.Balanco2010.data_table.elementAt(nRow);
			if(!linha[2].equals("S"))
				((CHTabQuadro)handler).row_editable[nRow]=false;
			if(!linha[3].equals("*"))
				((CHTabQuadro)handler).row_autocalc[nRow]=linha[3];
		}
	}
	/**
	 * Picks the Intercalar column (bal true) or the latest year column as the source of the
	 * AutoFin totals, then recomputes them.
	 */
	void on_updateBal(boolean bal) {
		if(bal) {
			if(CBData.AutoFin.started) { anoF="val_i"; analisar(); }
		} else
			if(CBData.AutoFin.started) { anoF="val_p1"; analisar(); }
	}
	/**
	 * Returns the tag of the last column whose visible flag is set, or null if none is.
	 */
	public String getLastColName() {
		String ret=null;
		for(int i=0;i!=cols.length;i++) {
			if(cols[i].visible) ret=cols[i].col_tag;
		}
		return ret;
	}
	void on_update(String colname, int nRow, String v, String x) {
		int anobal=0;
		// The AutoFin year is only parsed when it is non-empty; year 2009 or earlier skips the
		// recalculation below.
		if(!CBData.AutoFin.getByName("balanco").v.isEmpty()) anobal=Integer.parseInt(CBData.AutoFin.getByName("balanco").v);
		if(anobal>2009) {
			// Without an intercalar balance, only edits to column 4 (val_p1) refresh AutoFin; with
			// one, only edits to val_i do.
			if(!CBData.AutoFin.getByName("bal_intercalar").v.equals("1") && 
				(getColIndex(colname)==4)) {
				if(CBData.AutoFin.started) { anoF=getLastColName(); analisar(); }
			}
			if(CBData.AutoFin.getByName("bal_intercalar").v.equals("1") && 
					colname.equals("val_i")) {
					if(CBData.AutoFin.started) { anoF=getLastColName(); analisar(); }
				}
		}
		// Renumbers the row-number column before autocalc so formulas see current data.
		numerar(6);
		autocalc();
		handler.j.repaint();
	}
	/**
	 * Copies row 16 (total assets) and row 24 (equity) of column anoF into AutoFin, and the sum of
	 * rows 28 and 33, empty cells skipped, as "suprim"; for example 1500 and 250 give "1750.0".
	 */
	void analisar() {
		String total_activo=getColValue(anoF,16);
		String total_capital=getColValue(anoF,24);
		double total_sup=0;
		if(getColValue(anoF,28).length()>0)
			total_sup=total_sup+Double.valueOf(getColValue(anoF,28));
		if(getColValue(anoF,33).length()>0)
			total_sup=total_sup+Double.valueOf(getColValue(anoF,33));
		CBData.AutoFin.getByName("_liq").setStringValue(total_activo);
		CBData.AutoFin.getByName("cap_prop").setStringValue(total_capital);
		CBData.AutoFin.getByName("suprim").setStringValue(String.valueOf(total_sup));
	}
	public boolean shouldBeVisible() {
		if(!(cols[2].visible || cols[3].visible || cols[4].visible)) return false;
		return true;
	}
	CHValid_Grp validar(CHValid_Grp err_list) {
		if(err_list==null) err_list=new CHValid_Grp(this,"Balanço – Ano de 2010 e seguintes");

		double activo=0;
		double pass_mais_cap=0;
		boolean emptybal=false;

		if(!started) return err_list;

		int ano_cand=(int) CBData.DadosGerais.getByName("ano_cand").valueAsDouble();
		int ano_inicial=ano_cand;
		String vDataInicioContOrg=CBData.Promotor.getByName("data_ini_cont").v;
		if(vDataInicioContOrg.length()==10) 
			ano_inicial=Integer.parseInt(vDataInicioContOrg.substring(0,4));
		// First column index that must hold a balance: ano_cand 2014 with start year 2012 gives
		// 4-1=3, so val_p2 onward; a start year equal to ano_cand gives 5, only the Intercalar
		// column.
		int idx=4-(ano_cand-ano_inicial-1);
		if(idx<0) idx=0;
		// Loops over columns 2..cols.length-2, excluding the trailing n_ordem column.
		int validation_range=cols.length-1;
		for(int i=2;i<validation_range;i++) {
			activo=_lib.round(_lib.to_double(dados.elementAt(16)[i]));
			pass_mais_cap=_lib.round(_lib.to_double(dados.elementAt(38)[i]));
			String aux;
			if(i==(cols.length-2))
				aux="Intercalar";
			else
				aux=cols[i].col_name.substring(26,30);
			if(activo!=pass_mais_cap)
				err_list.add_msg(new CHValid_Msg("balanco",aux+" - O Activo é diferente da soma do Cap.Próprio com o Passivo"));
			String ano_s;
			if(i==(cols.length-2)) ano_s="ano Intercalar";
			else ano_s=cols[i].col_name.substring(26,30);
			// Columns from idx on need positive assets unless hidden or dated before the activity
			// start.
			if(i>=idx) {
				if(!(activo>0) && cols[i].visible) {
					// anos anteriores ao inicio da actividade nao sao avaliados
					if(ano_s.length()==4 && !ano_s.equals("ano Intercalar") && Integer.parseInt(ano_s)<ano_inicial) continue;
					if(i!=getColIndex("val_i") && i!=getColIndex("val_c")) ano_s="ano "+ano_s;
					err_list.add_msg(new CHValid_Msg("balanco","Balanço obrigatório para o "+ano_s));
				}
			}
			if(activo==0 && pass_mais_cap==0 && cols[i].visible)
				emptybal=true;
			// Data in rows 11 or 31 of a column before idx only raises a warning ('W'), not an
			// error.
			if(vDataInicioContOrg.length()>0 && i<idx)
				if(dados.elementAt(11)[i].length()>0 
				|| dados.elementAt(31)[i].length()>0)
					err_list.add_msg(new CHValid_Msg("balanco",'W',"Balanço do ano "+ano_s+" - Anterior ao Início da Actividade "));
		}
		try {
			// Calendar months start at 0, so (2010, 11, 31) is 31 December 2010; a start date on
			// or before it makes any empty visible balance an error. Exceptions while parsing the
			// date are swallowed, leaving this message out.
			if(emptybal) {
				if(_lib.is_date(vDataInicioContOrg)) {
					Calendar calInicioContOrg=Calendar.getInstance();
					Calendar calUltimoDia2010=Calendar.getInstance();
					String[] data=vDataInicioContOrg.split("-");
					calInicioContOrg.clear(); calInicioContOrg.set(Integer.parseInt(data[0]),Integer.parseInt(data[1])-1,Integer.parseInt(data[2]));
					calUltimoDia2010.clear(); calUltimoDia2010.set(2010, 11, 31);
					if(!calInicioContOrg.after(calUltimoDia2010))
						err_list.add_msg(new CHValid_Msg("balanco","Balanço Obrigatório para Ano de 2010 e seguintes"));
				}
			}
		} catch (Exception ex) {
		}
		return err_list;
	}
}

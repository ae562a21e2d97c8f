/*
 * Fixed quadro of animal feed costs per year. It has one row per rubric of the CTabela it is
 * given, keyed by code, with year columns between the first and last allowed years. The
 * constructor binds the page's table, builds the columns, then creates and fills the rubric rows.
 * Every cell change recomputes the formula rows and renumbers them.
 */
package fme;

class CBTabela_AniAlim extends CBTabela {
	public String getPagina() {
		return pag;
	}
	Frame_Animais PAG=null;
	CTabela tab=null;
	CBTabela_RentAgr rent=null;
	boolean ja=false;
	String pag=null;

	// quadro da alimentação animal (linhas de CTabelas.AniAlim), valor em euros por ano
	CBTabela_AniAlim(String pag, String tag, CTabela tab, CBTabela_RentAgr rent, boolean ja) {
		this.pag=pag;
		this.tag=tag;
		this.tab=tab;
		this.rent=rent;
		this.ja=ja;
		PAG=(Frame_Animais)fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		PAG.CBData_AniAlim=this;
		started=true;

		PAG.getJTable_AniAlim().tab=this;
		PAG.getJTable_AniAlim().setName(tag);
		PAG.getJTable_AniAlim().addKeyListener(new TableKeyListener(this));

		// The year range starts at the first accepted application year and spans MAX_ANO_CRUZ
		// years.
		int anoB=CFLib.VLD_ANO_CAND.ano_inicial;
		// Columns are built before init_dados so the rows get all 24 cells. df_nlines is still 0
		// here, so the linhas call inside is skipped.
		on_update_limites(anoB,anoB+CBData.MAX_ANO_CRUZ-1);
		init_dados(tab.data_table.size());
		// Column 0 holds the rubric code, so XML cells land on the row with the same code.
		keyCol=0;
		for(int i=0;i<df_nlines;i++) {
			String[] row=(String[])tab.data_table.elementAt(i);
			dados.elementAt(i)[0]=row[0];
			dados.elementAt(i)[1]=row[1];
		}
		CBTabela_Financ.linhas(this,tab);
		PAG.setComponentSize(df_nlines);
	}

	/**
	 * Rebuilds the columns and a new CHTabQuadro handler whenever the year limits change; existing
	 * rows are widened later by linha().
	 */
	void on_update_limites(int anoB, int anoC) {
		if(!started) return;

		cols=new CHTabColModel[24];
		cols[0]=new CHTabColModel("rubrica",null,true,false,false,null);
		cols[1]=new CHTabColModel("rubrica_d","Rubricas",false,false,true,null);
		ordCol=CBTabela_VendasAgr.colsAnos(cols,2,"val_",anoB,anoC,ja,CFLib.VLD_VALOR_0);
		cols[ordCol]=new CHTabColModel("n_ordem",null,true,false,false,null);
		// These three columns are excluded from autocalc and from clear().
		cols[0].disable_row_calc=cols[1].disable_row_calc=cols[ordCol].disable_row_calc=true;

		init_handler(new CHTabQuadro(),PAG.getJTable_AniAlim());
		handler.width=PAG.getJScrollPane_AniAlim().getWidth()-2;
		handler.set_col(1,0.33,null);
		CBTabela_VendasAgr.setAnos(handler,2,anoB,anoC,0.11);
		if(df_nlines>0) CBTabela_Financ.linhas(this,tab);
	}
	void on_update(String colname, int nRow, String v, String x) {
		autocalc();
		numerar();
		PAG.getJTable_AniAlim().repaint();
	}
}

/*
 * Holds one fixed row of working days per plan year for a RentAgr1 page, shown as a CHTabQuadro
 * grid.
 */
package fme;

class CBTabela_MaoDeObra extends CBTabela {
	public String getPagina() {
		return pag;
	}
	Frame_RentAgr1 PAG=null;
	boolean ja=false;
	String pag=null;

	// uma linha fixa: dias de trabalho por ano
	CBTabela_MaoDeObra(String pag, String tag, boolean ja) {
		this.pag=pag;
		this.tag=tag;
		this.ja=ja;
		PAG=(Frame_RentAgr1)fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		PAG.CBData_MaoDeObra=this;
		started=true;

		PAG.getJTable_MaoDeObra().tab=this;
		PAG.getJTable_MaoDeObra().setName(tag);

		int anoB=CFLib.VLD_ANO_CAND.ano_inicial;
		on_update_limites(anoB,anoB+CBData.MAX_ANO_CRUZ-1);
		init_dados(1);
		((CHTabQuadro)handler).start_rows();
	}

	void on_update_limites(int anoB, int anoC) {
		if(!started) return;

		cols=new CHTabColModel[22];
		// The year columns start at index 0, and the index that colsAnos returns becomes n_ordem.
		ordCol=CBTabela_VendasAgr.colsAnos(cols,0,"val_",anoB,anoC,ja,CFLib.VLD_NUM);
		cols[ordCol]=new CHTabColModel("n_ordem",null,true,false,false,null);

		init_handler(new CHTabQuadro(),PAG.getJTable_MaoDeObra());
		handler.width=PAG.getJScrollPane_MaoDeObra().getWidth()-2;
		CBTabela_VendasAgr.setAnos(handler,0,anoB,anoC,0.12);
		// The constructor's call comes before init_dados(1) creates the row, so the constructor
		// runs start_rows itself afterwards; later calls redo it on the rebuilt handler.
		if(df_nlines>0) ((CHTabQuadro)handler).start_rows();
	}
	void on_update(String colname, int nRow, String v, String x) {
		// An edit only renumbers the row.
		numerar();
	}
}

package fme;

class CBTabela_VariaProv extends CBTabela {
	public String getPagina() {
		return pag;
	}
	DefaultFrame PAG=null;
	CTabela tab=null;
	String pag=null;

	CBTabela_VariaProv() {
		// The jovem flag chooses the rubric table.
		this("VariaProv","Proveitos",CBData.jovem?CTabelas.VariaProvJ:CTabelas.VariaProv);
	}
	// quadro de variações (também VariaCust, VariaCustJ): rubricas do CTabela, um valor por ano (ano_p, ano_1 .., ano_c).
	// Colunas e linhas (pelo menos 2) definidas mesmo sem página: CBTabela_RentAgr lê as linhas 0 e 1 de VariaCustJ.
	// Página sem grelha conhecida: só dados (XML) enquanto uma configuração a listar.
	CBTabela_VariaProv(String pag, String tag, CTabela tab) {
		this.pag=pag;
		this.tag=tag;
		this.tab=tab;
		int anoB=CFLib.VLD_ANO_CAND.ano_inicial;
		// Columns and rows are built before the page check, so the data exists even without a
		// page.
		colunas(anoB,anoB+CBData.MAX_ANO_CRUZ-1);
		// At least two rows always exist, even when the CTabela has fewer.
		init_dados(Math.max(2,tab.data_table.size()));
		// keyCol = 0 makes XML reading match rows by rubric code. The copy fills only the code and
		// description.
		keyCol=0;
		for(int i=0;i<tab.data_table.size();i++) {
			String[] row=(String[])tab.data_table.elementAt(i);
			dados.elementAt(i)[0]=row[0];
			dados.elementAt(i)[1]=row[1];
		}
		PAG=fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		// started stays false without a page, so on_update_limites then leaves the columns
		// unchanged.
		started=true;
	}
	void on_update_limites(int anoB, int anoC) {
		if(!started) return;
		colunas(anoB,anoC);
	}
	private void colunas(int anoB, int anoC) {
		cols=new CHTabColModel[24];
		cols[0]=new CHTabColModel("rubrica",null,true,false,false,null);
		cols[1]=new CHTabColModel("rubrica_d","Rubricas",false,false,true,null);
		ordCol=CBTabela_VendasAgr.colsAnos(cols,2,"ano_",anoB,anoC,CBData.jovem,CFLib.VLD_VALOR_S);
		cols[ordCol]=new CHTabColModel("n_ordem",null,true,false,false,null);
	}
}

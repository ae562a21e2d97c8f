package fme;

class CBTabela_MaoJovem extends CBTabela {
	public String getPagina() {
		return pag;
	}
	DefaultFrame PAG=null;
	String pag="MaoJovem";

	// mão de obra do jovem agricultor: uma linha, dias de trabalho por ano.
	// Página sem grelha conhecida: só dados (XML) enquanto uma configuração a listar.
	CBTabela_MaoJovem() {
		// The XML tag is "MaoDeObra", not the page name.
		tag="MaoDeObra";
		PAG=fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		started=true;
		int anoB=CFLib.VLD_ANO_CAND.ano_inicial;
		on_update_limites(anoB,anoB+CBData.MAX_ANO_CRUZ-1);
		init_dados(1);
	}
	void on_update_limites(int anoB, int anoC) {
		if(!started) return;
		cols=new CHTabColModel[22];
		// The columns are built only when the page exists. init_dados then sizes the single row
		// from them.
		ordCol=CBTabela_VendasAgr.colsAnos(cols,0,"val_",anoB,anoC,true,CFLib.VLD_NUM);
		cols[ordCol]=new CHTabColModel("n_ordem",null,true,false,false,null);
	}
}

package fme;

class CBTabela_PromCae extends CBTabela {
	public String getPagina() {
		return pag;
	}
	DefaultFrame PAG=null;
	String pag="PromCae";

	// atividades económicas (CAE) do promotor; só dados (XML) enquanto uma configuração listar a página
	CBTabela_PromCae() {
		// The XML tag is "CAEs", not the page name.
		tag="CAEs";
		PAG=fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		started=true;
		cols=new CHTabColModel[4];
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("cae","CAE",true,false,true,null);
		cols[2]=new CHTabColModel("cae_d","Designação",true,true,true,null);
		// The share per CAE is validated as a percentage.
		cols[3]=new CHTabColModel("perc","%",true,true,true,CFLib.VLD_PERC);
		init_dados(4);
	}
}

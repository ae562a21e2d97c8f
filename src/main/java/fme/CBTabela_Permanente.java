package fme;

class CBTabela_Permanente extends CBTabela {
	public String getPagina() {
		return pag;
	}
	DefaultFrame PAG=null;
	String pag=null;

	CBTabela_Permanente() {
		// The no-argument form uses Permanente for both page and tag.
		this("Permanente","Permanente");
	}
	// recursos humanos por área funcional e nível de qualificação (também Sazonal e PTrabalho).
	// Página sem grelha conhecida: só dados (XML) enquanto uma configuração a listar.
	CBTabela_Permanente(String pag, String tag) {
		this.pag=pag;
		this.tag=tag;
		PAG=fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		started=true;
		cols=new CHTabColModel[7];
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("area",null,true,false,false,null);
		cols[2]=new CHTabColModel("area_d","Área Funcional",true,true,true,null);
		cols[3]=new CHTabColModel("nivel",null,true,false,false,null);
		cols[4]=new CHTabColModel("nivel_d","Nível de<br>Qualificação",true,true,true,null);
		// There is one count for the pre-operation year and one for the cruise year.
		cols[5]=new CHTabColModel("num_p","Pré<br>Operação",true,true,true,CFLib.VLD_NUM);
		cols[6]=new CHTabColModel("num_c","Ano<br>Cruzeiro",true,true,true,CFLib.VLD_NUM);
		init_dados(4);
	}
}

package fme;

class CBTabela_Formandos extends CBTabela {
	public String getPagina() {
		return pag;
	}
	DefaultFrame PAG=null;
	String pag="Formandos";

	// formandos e nível de qualificação; só dados (XML) enquanto uma configuração listar a página
	CBTabela_Formandos() {
		// Without the page the table has no columns or rows.
		tag="Formandos";
		PAG=fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		started=true;
		cols=new CHTabColModel[4];
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("nome","Nome",true,true,true,null);
		// nivel holds the code behind nivel_d.
		cols[2]=new CHTabColModel("nivel",null,true,false,false,null);
		cols[3]=new CHTabColModel("nivel_d","Nível de<br>Qualificação",true,true,true,null);
		init_dados(4);
	}
}

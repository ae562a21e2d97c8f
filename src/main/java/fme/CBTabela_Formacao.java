package fme;

class CBTabela_Formacao extends CBTabela {
	public String getPagina() {
		return pag;
	}
	DefaultFrame PAG=null;
	String pag="Formacao";

	// ações de formação por setor e conteúdo; só dados (XML) enquanto uma configuração listar a página
	CBTabela_Formacao() {
		// Without the page the table has no columns or rows.
		tag="Formacao";
		PAG=fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		started=true;
		cols=new CHTabColModel[6];
		// sector and cont hold the codes behind sector_d and cont_d.
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("sector",null,true,false,false,null);
		cols[2]=new CHTabColModel("sector_d","Setor",true,true,true,null);
		cols[3]=new CHTabColModel("cont",null,true,false,false,null);
		cols[4]=new CHTabColModel("cont_d","Conteúdo",true,true,true,null);
		cols[5]=new CHTabColModel("horas","Nº de<br>Horas",true,true,true,CFLib.VLD_INT);
		init_dados(4);
	}
}

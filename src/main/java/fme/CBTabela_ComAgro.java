package fme;

class CBTabela_ComAgro extends CBTabela {
	public String getPagina() {
		return pag;
	}
	DefaultFrame PAG=null;
	String pag="ComAgro";

	// comercialização (códigos de CTabelas.ComAgro) e valor; só dados (XML) enquanto uma configuração listar a página
	CBTabela_ComAgro() {
		// The XML tag equals the page name. Without that page the table has no columns and no
		// rows.
		tag="ComAgro";
		PAG=fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		started=true;
		cols=new CHTabColModel[4];
		// Column 0 is both a column and the ordCol that numerar fills.
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("comagro",null,true,false,false,null);
		cols[2]=new CHTabColModel("comagro_d","Designação",true,true,true,null);
		cols[3]=new CHTabColModel("valor","Valor",true,true,true,CFLib.VLD_VALOR_0);
		// There are four empty default rows. The first Linha read from XML replaces them.
		init_dados(4);
	}
}

package fme;

class CBTabela_Vendas extends CBTabela {
	public String getPagina() {
		return pag;
	}
	DefaultFrame PAG=null;
	String pag="Vendas";

	// vendas e prestações de serviços (pré-operação e ano cruzeiro); só dados (XML) enquanto uma configuração listar a página
	CBTabela_Vendas() {
		tag="VendPrestServ";
		PAG=fmeFrame.Paginas.getPage(pag);
		// Without this page in the current configuration the table stays unstarted, with no
		// columns and no grid.
		if(PAG==null) return;
		started=true;
		cols=new CHTabColModel[4];
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("design","Designação",true,true,true,null);
		cols[2]=new CHTabColModel("val_p","Pré<br>Operação",true,true,true,CFLib.VLD_VALOR_0);
		cols[3]=new CHTabColModel("val_c","Ano<br>Cruzeiro",true,true,true,CFLib.VLD_VALOR_0);
		init_dados(4);
	}
}

package fme;

class CBTabela_VendasProd extends CBTabela {
	public String getPagina() {
		return pag;
	}
	DefaultFrame PAG=null;
	String pag=null;
	int var=-1;

	CBTabela_VendasProd() {
		// Default page and tag. The other constructor serves the other product tables.
		this("VendasProd","VendProd");
	}
	// produtos (também PrestServ e CMPC): designação, unidade, qualificado ("1"), preço e quantidades por ano.
	// Página sem grelha conhecida: só dados (XML) enquanto uma configuração a listar.
	CBTabela_VendasProd(String pag, String tag) {
		this.pag=pag;
		this.tag=tag;
		PAG=fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		started=true;
		int anoB=CFLib.VLD_ANO_CAND.ano_inicial;
		on_update_limites(anoB,anoB+CBData.MAX_ANO_CRUZ-1);
		init_dados(10);
	}
	void on_update_limites(int anoB, int anoC) {
		if(!started) return;
		// Number of yearly columns between pre-operation and cruise year.
		var=anoC-anoB;
		// 27 = 6 fixed columns plus the MAX_ANO_CRUZ+1 quant_ columns from colsAnos.
		cols=new CHTabColModel[27];
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("design","Designação",true,true,true,null);
		cols[2]=new CHTabColModel("unid",null,true,false,false,null);
		cols[3]=new CHTabColModel("unid_d","Unidade",true,true,true,null);
		cols[4]=new CHTabColModel("qual","Qualificado",true,true,true,null);
		cols[5]=new CHTabColModel("preco","Preço",true,true,true,CFLib.VLD_VALOR_0);
		// CBTabela_VendasAgr.linha reads these quant_<p|n|c> tags by name, so the suffixes must
		// match the val_ columns there. Labels are always years (ja is false).
		CBTabela_VendasAgr.colsAnos(cols,6,"quant_",anoB,anoC,false,CFLib.VLD_QUANT);
	}
}

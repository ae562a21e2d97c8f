package fme;

import javax.swing.JComboBox;

class CBTabela_ConstrMF extends CBTabela {
	public String getPagina() {
		return pag;
	}
	JComboBox cboEstabs=null;
	DefaultFrame PAG=null;
	String pag=null;

	CBTabela_ConstrMF() {
		// The no-argument form uses ConstrMF for both page and tag.
		this("ConstrMF","ConstrMF");
	}
	// investimentos por local (também CultPerm, MaqEquip, EfectRep, Maquinas): designação, quantidade, valor.
	// Página sem grelha conhecida: só dados (XML) enquanto uma configuração a listar.
	CBTabela_ConstrMF(String pag, String tag) {
		this.pag=pag;
		this.tag=tag;
		PAG=fmeFrame.Paginas.getPage(pag);
		// Other pages share this layout by passing their own page and tag.
		if(PAG==null) return;
		started=true;
		cols=new CHTabColModel[5];
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("n_estab","Nº do<br>Local",true,true,true,null);
		cols[2]=new CHTabColModel("design","Designação",true,true,true,null);
		cols[3]=new CHTabColModel("quant","Quantidade",true,true,true,CFLib.VLD_QUANT);
		cols[4]=new CHTabColModel("valor","Valor",true,true,true,CFLib.VLD_VALOR_0);
		// There are four empty default rows, replaced when XML is read.
		init_dados(4);
	}
}

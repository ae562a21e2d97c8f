package fme;

import javax.swing.JComboBox;

class CBTabela_Parcelas extends CBTabela {
	public String getPagina() {
		return pag;
	}
	JComboBox cboEstabs=null;
	DefaultFrame PAG=null;
	CTabela loc=null;
	CBTabela estabs=null;
	String pag=null;

	// parcelas da exploração por local (loc: locais de estabs).
	// Página sem grelha conhecida: só dados (XML) enquanto uma configuração a listar.
	CBTabela_Parcelas(String pag, String tag, CTabela loc, CBTabela estabs) {
		this.pag=pag;
		this.tag=tag;
		this.loc=loc;
		this.estabs=estabs;
		PAG=fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		// Without the page the table has no columns or rows.
		started=true;
		cols=new CHTabColModel[4];
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("n_estab","Nº do<br>Local",true,true,true,null);
		cols[2]=new CHTabColModel("parcela","Parcela",true,true,true,null);
		// The area uses VLD_VALOR, not VLD_VALOR_0.
		cols[3]=new CHTabColModel("area","Área (ha)",true,true,true,CFLib.VLD_VALOR);
		init_dados(4);
	}
}

package fme;

import javax.swing.JComboBox;

class CBTabela_QIJovem extends CBTabela {
	public String getPagina() {
		return pag;
	}
	JComboBox cboEstabs=null;
	DefaultFrame PAG=null;
	String pag="QIJovem";

	// quadro de investimento do jovem agricultor: por local, calendário (aaaa-mm), montante e elegível.
	// Página sem grelha conhecida: só dados (XML) enquanto uma configuração a listar.
	CBTabela_QIJovem() {
		tag="QIJovem";
		PAG=(DefaultFrame)fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		started=true;
		cols=new CHTabColModel[6];
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("n_estab","Nº do<br>Local",true,true,true,null);
		cols[2]=new CHTabColModel("design","Designação",true,true,true,null);
		cols[3]=new CHTabColModel("calendario","Calendário<br>(aaaa-mm)",true,true,true,CFLib.VLD_ANO_MES);
		cols[4]=new CHTabColModel("montante","Montante",true,true,true,CFLib.VLD_VALOR_0);
		cols[5]=new CHTabColModel("elegivel","Elegível",true,true,true,CFLib.VLD_VALOR_0);
		init_dados(10);
	}
}

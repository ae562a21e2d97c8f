package fme;

import javax.swing.JComboBox;

class CBTabela_Voluntaria extends CBTabela {
	public String getPagina() {
		return pag;
	}
	JComboBox cboSocios=null;
	DefaultFrame PAG=null;
	String pag="Voluntaria";

	// formação voluntária por sócio (n_socio/nome de CTabelas.SocJovem).
	// Página sem grelha conhecida: só dados (XML) enquanto uma configuração a listar.
	CBTabela_Voluntaria() {
		tag="FormVolList";
		PAG=fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		started=true;
		// Starts with the sócio column shown. A later call can hide it.
		on_update_colunas(false);
		init_dados(4);
	}
	// promotor individual: não há sócio a indicar
	void on_update_colunas(boolean individual) {
		if(!started) return;
		// Always 5 columns, so the nome data is kept even when the column is hidden.
		cols=new CHTabColModel[5];
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("n_socio",null,true,false,false,null);
		cols[2]=new CHTabColModel("nome","Sócio",true,!individual,!individual,null);
		cols[3]=new CHTabColModel("accao","Ação de Formação",true,true,true,null);
		cols[4]=new CHTabColModel("horas","Nº de<br>Horas",true,true,true,CFLib.VLD_INT);
	}
}

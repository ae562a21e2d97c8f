/*
 * Table of the operation's economic activities on the ProjInd page. Each row holds an order
 * number, a CAE code, a designation picked from CTabelas.Cae and a percentage. Picking a
 * designation fills in the code, and every update renumbers the rows. validar requires at least
 * one row, complete rows, and percentages that together do not exceed 100.
 */
package fme;

class CBTabela_ProjCae extends CBTabela {
	public String getPagina() {
		return pag;
	}
	Frame_ProjInd PAG=null;
	String pag="ProjInd";

	// atividades económicas (CAE) da operação e % do volume de negócios
	CBTabela_ProjCae() {
		tag="CAEs";
		PAG=(Frame_ProjInd)fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		started=true;
		cols=new CHTabColModel[4];
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("cae","CAE",true,false,true,null);
		cols[2]=new CHTabColModel("cae_d","Designação",true,true,true,null);
		cols[3]=new CHTabColModel("perc","%",true,true,true,CFLib.VLD_PERC);
		init_dados(4);
		init_handler(PAG.getJTable_CAE());
		PAG.getJTable_CAE().tab=this;
		PAG.getJTable_CAE().setName("ProjCae");
		handler.width=PAG.getJScrollPane_CAE().getWidth()-2;
		handler.set_col_text(1,0.12,"C");
		handler.set_col_comboS(2,0.73,null,CTabelas.Cae,1,450);
		handler.set_col_text(3,0.15,"R");
	}
	void on_update(String colname, int nRow, String v, String x) {
		if(colname.equals("cae_d"))
			setColValue("cae",nRow,CTabelas.Cae.lookup(1,v,0));
		numerar();
	}
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		if(err_list==null) err_list=new CHValid_Grp(this,err_text);
		if(isEmpty()) {
			err_list.add_msg(new CHValid_Msg("cae","Lista vazia"));
			return err_list;
		}
		for(int i=0;i<dados.size();i++) {
			// The mask has one character per column, with R on cae_d and perc.
			TabError e[]=isIncompletAll(i,"--RR");
			for(int ii=0;e!=null && ii<e.length;ii++)
				err_list.add_msg(new CHValid_Msg(e[ii]));
		}
		// For example, rows of 60 and 50 add up to 110 and are flagged, while a total of exactly
		// 100 passes.
		if(getSum("perc")>100)
			err_list.add_msg(new CHValid_Msg("perc","A soma das percentagens não pode ser superior a 100%"));
		return err_list;
	}
}

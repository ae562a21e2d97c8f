/*
 * Investment table of the young farmer on the QIJovem page, using the Frame_QInvAgr grid. Each row
 * has a site number picked from a combo over CTabelas.EstJovem, a designation, a year-month, an
 * amount and an eligible amount. Every cell edit, and every row deletion or copy that the base
 * class accepts, renumbers the rows and then calls CBData.calc_dados_pro_jovem, so figures derived
 * from this table are recomputed after each change. validar checks that rows are complete and that
 * the eligible amount does not exceed the amount.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_QIJovem extends CBTabela {
	public String getPagina() {
		return pag;
	}
	JComboBox cboEstabs=null;
	Frame_QInvAgr PAG=null;
	String pag="QIJovem";

	// quadro de investimento do jovem agricultor (página QIJovem, grelha de Frame_QInvAgr):
	// por local, calendário (aaaa-mm), montante e elegível; os totais por ano vão para FinaJovem.
	CBTabela_QIJovem() {
		tag="QIJovem";
		PAG=(Frame_QInvAgr)fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		started=true;
		PAG.getJTable_QInvAgr().tab=this;
		PAG.getJTable_QInvAgr().setName(tag);
		PAG.getJTable_QInvAgr().addKeyListener(new TableKeyListener(this));
		cols=new CHTabColModel[6];
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("n_estab","Nº do<br>Local",true,true,true,null);
		cols[2]=new CHTabColModel("design","Designação",true,true,true,null);
		// VLD_ANO_MES accepts forms such as 3/2024 and stores them as 2024-03.
		cols[3]=new CHTabColModel("calendario","Calendário<br>(aaaa-mm)",true,true,true,CFLib.VLD_ANO_MES);
		cols[4]=new CHTabColModel("montante","Montante",true,true,true,CFLib.VLD_VALOR_0);
		cols[5]=new CHTabColModel("elegivel","Elegível",true,true,true,CFLib.VLD_VALOR_0);
		init_dados(10);
		init_handler(PAG.getJTable_QInvAgr());
		handler.width=PAG.getJScrollPane_QInvAgr().getWidth()-21;
		cboEstabs=handler.set_col_comboD(1,0.10,"C",CTabelas.EstJovem,0,200);
		handler.set_col_text(2,0.45,null);
		handler.set_col_text(3,0.15,"C");
		handler.set_col_text(4,0.15,"R");
		handler.set_col_text(5,0.15,"R");
	}

	void on_update(String colname,int nRow,String v,String x) {
		numerar();
		CBData.calc_dados_pro_jovem();
	}

	boolean on_del_row() {
		// Renumbering and recalculation happen only when the base class performed the deletion; a
		// refused deletion returns false and changes nothing here.
		if(!super.on_del_row()) return false;
		numerar();
		CBData.calc_dados_pro_jovem();
		return true;
	}

	boolean on_copy_row() {
		if(!super.on_copy_row()) return false;
		numerar();
		CBData.calc_dados_pro_jovem();
		return true;
	}

	CHValid_Grp validar(CHValid_Grp err_list,String err_text) {
		if(err_list==null) err_list=new CHValid_Grp(this,err_text);
		int v=getColIndex("elegivel");
		int m=getColIndex("montante");
		for(int i=0;i<dados.size();i++) {
			// The mask has one character per column, with R on the four columns from n_estab to
			// montante.
			TabError[] e=isIncompletAll(i,"-RRRR-");
			for(int ii=0;e!=null && ii<e.length;ii++) err_list.add_msg(new CHValid_Msg(e[ii]));
			// Empty rows are skipped, and both values are compared after _lib.round, so only a
			// difference that survives rounding is reported.
			if(!isRowEmpty(i) && _lib.round(_lib.to_double(dados.elementAt(i)[v]))>_lib.round(_lib.to_double(dados.elementAt(i)[m])))
				err_list.add_msg(new CHValid_Msg(new TabError(i,v,this),"Linha %L: o Elegível não pode ser superior ao Investimento"));
		}
		return err_list;
	}
}

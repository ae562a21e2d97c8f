/*
 * Holds the animal-purchase grid of an Animais page: one row per local and breed, with a count for
 * each plan year. The constructor attaches the table to the page's JTable, builds the columns for
 * the default year span and creates ten rows. The breed list is filtered by the row's local and
 * the Animais data, and validation runs only while the page's compras flag is on.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_AniComp extends CBTabela {
	public String getPagina() {
		return pag;
	}
	JComboBox cboEstabs=null;
	Frame_Animais PAG=null;
	CTabela loc=null;
	CBTabela_Animais ani=null;
	CBTabela_RentAgr tab=null;
	boolean ja=false;
	String pag=null;
	/**
	 * Stays -1 until on_update_limites stores anoC-anoB, which is the number of numbered year
	 * columns (num_1..num_var).
	 */
	int var=-1;

	// compra de animais: por local e raça (das existentes em Animais), número de animais por ano
	CBTabela_AniComp(String pag, String tag, CTabela loc, CBTabela_Animais ani, CBTabela_RentAgr tab, boolean ja) {
		this.pag=pag;
		this.tag=tag;
		this.loc=loc;
		this.ani=ani;
		this.tab=tab;
		this.ja=ja;
		PAG=(Frame_Animais)fmeFrame.Paginas.getPage(pag);
		// Without the page the table stays unstarted, so on_update_limites returns early.
		if(PAG==null) return;
		PAG.CBData_AniComp=this;
		// Set before on_update_limites below, which does nothing while it is false.
		started=true;

		PAG.getJTable_AniComp().tab=this;
		PAG.getJTable_AniComp().setName(tag);
		PAG.getJTable_AniComp().addKeyListener(new TableKeyListener(this));

		int anoB=CFLib.VLD_ANO_CAND.ano_inicial;
		on_update_limites(anoB,anoB+CBData.MAX_ANO_CRUZ-1);
		init_dados(10);
	}

	void on_update_limites(int anoB, int anoC) {
		if(!started) return;

		var=anoC-anoB;
		// Three fixed columns come first, then colsAnos fills from index 3; e.g. anoB=2024,
		// anoC=2027 gives num_p, num_1..num_3, num_c and hidden spare num_ columns.
		cols=new CHTabColModel[24];
		cols[0]=new CHTabColModel("n_estab","Nº do<br>Local",true,true,true,null);
		cols[1]=new CHTabColModel("sector",null,true,false,false,null);
		cols[2]=new CHTabColModel("sector_d","Raça",true,true,true,null);
		CBTabela_VendasAgr.colsAnos(cols,3,"num_",anoB,anoC,ja,CFLib.VLD_NUM);

		init_handler(PAG.getJTable_AniComp());
		handler.width=PAG.getJScrollPane_AniComp().getWidth()-21;
		cboEstabs=handler.set_col_comboD(0,0.075,"C",loc,0,200);
		handler.set_col_comboF(2,0.25,null,CTabelas.SectAgro,1,180);
		// Widths go only to the visible year columns, 3 through var+4, so for var=3 that is
		// columns 3..7.
		CBTabela_VendasAgr.setAnos(handler,3,anoB,anoC,0.11);
	}
	void _filter_populate_sectores(SteppedComboBox cboFiltered, int row) {
		String local=getColValue("n_estab",row);
		String sector=getColValue("sector",row);
		// With no local the filtered list is emptied; otherwise it is narrowed using the local and
		// the Animais table, and the row's sector is passed on to the populate call.
		if(local.length()==0)
			CTabelas.SectAgroF1.clear_combo();
		else
			CTabelas.SectAgroF1.set_sector(local,ani,false,false);
		CTabelas.SectAgroF1._populateComboBox(cboFiltered,sector);
	}
	void on_update(String colname, int nRow, String v, String x) {
		// A new local that makes the current sector invalid clears the breed description.
		if(colname.equals("n_estab") && !CTabelaF1.isValidSector(v,getColValue("sector",nRow),ani,false,false))
			updateValue("sector_d",nRow,"");
		if(colname.equals("sector_d"))
			setColValue("sector",nRow,CTabelas.SectAgro.lookup(1,v,0));
	}
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		if(err_list==null) err_list=new CHValid_Grp(this,err_text);
		// Without purchases nothing is checked.
		if(!PAG.compras) return err_list;
		for(int i=0;i<dados.size();i++) {
			// Empty rows are skipped; every other row adds one message per TabError that
			// isIncompletAll returns.
			if(isRowEmpty(i)) continue;
			TabError e[]=isIncompletAll(i,"R-R");
			for(int ii=0;e!=null && ii<e.length;ii++)
				err_list.add_msg(new CHValid_Msg(e[ii]));
		}
		return err_list;
	}
}

/*
 * Holds the yearly cost table of an agricultural profitability page, one row per local, sector and
 * activity. Columns cover a starting value and then one column per year up to the cruise year; the
 * year span is set by on_update_limites. Sector choices depend on the row's local, activity
 * choices on the sector, and clearing invalid picks happens in on_update. Each change pushes
 * totals into the linked CBTabela_RentAgr through updateRentab; the tur flag chooses which sectors
 * are offered and which profitability lines are updated.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_CustosAgr extends CBTabela {
	public String getPagina() {
		return pag;
	}
	CBTabela_RentAgr tab=null;
	// folhas
	JComboBox cboEstabs=null;
	Frame_RentAgr1 PAG=null;
	boolean tur=false;
	boolean ja=false;
	CBTabela ani=null;
	CTabela loc=null;
	/**
	 * Number of years before the cruise year (anoC-anoB), passed to the total and validation
	 * helpers.
	 */
	String pag=null;
	// estado:
	int var=-1;
	CBTabela_CustosAgr(String pag, String tag, CTabela loc, CBTabela ani, CBTabela_RentAgr tab, boolean tur, boolean ja) {
		this.pag=pag;
		this.tag=tag;
		this.loc=loc;
		this.ani=ani;
		this.tab=tab;
		this.tur=tur;
		this.ja=ja;
		PAG=(Frame_RentAgr1)fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		// Registers this table on its page before the columns are built.
		PAG.CBData_CustosAgr=this;
		started=true;

		PAG.getJTable_CustosAgr().tab=this;
		PAG.getJTable_CustosAgr().setName(tag);
		PAG.getJTable_CustosAgr().addKeyListener(new TableKeyListener(this));

		int anoB=CFLib.VLD_ANO_CAND.ano_inicial;
		// With this anoC the year columns fill all MAX_ANO_CRUZ slots and none are hidden.
		int anoC=anoB+CBData.MAX_ANO_CRUZ-1;
		on_update_limites(anoB,anoC);
		init_dados(10);
	}

	void on_update_limites(int anoB, int anoC) {
		if(!started) return;

		// Rebuilds all columns; the editable flags of local, sector, activity and certification
		// follow PAG.livre.
		var=anoC-anoB;
		cols=new CHTabColModel[28];
		ordCol=0;
		cols[0]=new CHTabColModel("n_ordem",null,true,true,false,null);
		cols[1]=new CHTabColModel("n_estab","Nº do<br>Local",true,PAG.livre,true,null);
		cols[2]=new CHTabColModel("sector",null,true,false,false,null);
		cols[3]=new CHTabColModel("sector_d","Setor",true,PAG.livre,true,null);
		cols[4]=new CHTabColModel("activ",null,true,false,false,null);
		cols[5]=new CHTabColModel("activ_d","Atividade",true,PAG.livre,true,null);
		cols[6]=new CHTabColModel("qual","Certificação",true,PAG.livre,true,CFLib.VLD_QUAL);
		cols[7]=new CHTabColModel("val_p",ja?"Situação<br>Inicial":"Pré<br>Operação",true,true,true,CFLib.VLD_VALOR_0);
		int c=8;
		int n=1;
		// anoB=2020, anoC=2023 gives val_1..val_3 for 2020..2022 (or "1ºAno".."3ºAno" when ja),
		// then val_c as the cruise year ("4ºAno" when ja).
		for(int ano=anoB;ano<anoC;ano++) {
			cols[c++]=new CHTabColModel("val_"+n,ja?(n+"ºAno"):Integer.toString(ano),true,true,true,CFLib.VLD_VALOR_0);
			n++;
		}
		cols[c++]=new CHTabColModel("val_c",ja?(n+"ºAno"):"Ano<br>Cruzeiro",true,true,true,CFLib.VLD_VALOR_0);
		// restantes anos ocultos
		for(int ano=anoC+1;ano<(anoB+CBData.MAX_ANO_CRUZ);ano++) {
			cols[c++]=new CHTabColModel("val_"+n,null,false,true,false,null);
			n++;
		}

		init_handler(PAG.getJTable_CustosAgr());
		handler.width=PAG.getJScrollPane_CustosAgr().getWidth()-21;
		// comboboxes
		cboEstabs=handler.set_col_comboD(1,0.075,"C",loc,0,200);
		handler.set_col_comboF(3,0.21,null,CTabelas.SectAgro,1,230);
		handler.set_col_comboF(5,0.255,null,CTabelas.ActivAgro,1,270);
		handler.set_col_text(6,0.105,null);
		handler.set_col_text(7,0.12,"R");
		c=8;
		// Inclusive bound: var+1 columns get text cells, val_1..val_var plus val_c.
		for(int ano=anoB;ano<=anoC;ano++) {
			handler.set_col_text(c++,0.12,"R");
		}
		// nao livre
		if(!PAG.livre) {
			cboEstabs=null;
		}
	}
	/**
	 * The sector list is filtered by the row's local, with ani and the tur flag, and is cleared
	 * when no local is chosen.
	 */
	void _filter_populate_sectores(SteppedComboBox cboFiltered, int row) {
		String local=getColValue("n_estab",row);
		String sector=getColValue("sector",row);
		// check if this is a valid selection
		if(local.length()==0)
			CTabelas.SectAgroF1.clear_combo();
		else
			CTabelas.SectAgroF1.set_sector(local,ani,!tur,tur);
		CTabelas.SectAgroF1._populateComboBox(cboFiltered,sector);
	}
	void _filter_populate_actividades(SteppedComboBox cboFiltered, int row) {
		String sector=getColValue("sector",row);
		String activ=getColValue("activ",row);
		// check if this is a valid selection
		if(sector.length()==0)
			CTabelas.ActivAgroF1.clear_combo();
		else
			CTabelas.ActivAgroF1.set_filter(CTabelas.VendeLink,sector);
		CTabelas.ActivAgroF1._populateComboBox(cboFiltered,activ);
	}
	void on_update(String colname, int nRow, String v, String x) {
		// Changing the local clears the sector when it is no longer allowed for that local.
		if(colname.equals("n_estab") && !CTabelaF1.isValidSector(v,getColValue("sector",nRow),ani,!tur,tur) )
			updateValue("sector_d",nRow,"");
		if(colname.equals("sector_d")) {
			String sector=CTabelas.SectAgro.lookup(1,v,0);
			// Only a real sector change may clear the activity, and only when the activity is not
			// linked to the new sector.
			if(!sector.equals(getColValue("sector",nRow))) {
				setColValue("sector",nRow,sector);
				if(!CTabelaF1.isValidLink(sector,getColValue("activ",nRow),CTabelas.VendeLink))
					updateValue("activ_d",nRow,"");
			}
		}
		if(colname.equals("activ_d")) {
			String activ=CTabelas.ActivAgro.lookup(1,v,0);
			if(!activ.equals(getColValue("activ",nRow))) {
				setColValue("activ",nRow,activ);
			}
		}
		updateRentab();
		if(PAG.livre)
			numerar();
	}
	public void updateRentab() {
		if(PAG.livre)
			tab.on_update_rentab("51",getValAgr(null,var));
		else {
			if(!tur) tab.on_update_rentab("52",getValAgr("V",var));
			if(!tur) tab.on_update_rentab("53",getValAgr("A",var));
			if(tur)	tab.on_update_rentab("55",getValAgr(null,var));
		}
	}
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		if(err_list==null) err_list=new CHValid_Grp(this,err_text);
		chkValorAgr(err_list, !tur, true, var, ani, !tur, tur);
		return err_list;
		}
}

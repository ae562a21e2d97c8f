/*
 * Holds the sales grid of a rentability page: one row per local, sector, activity and
 * certification, with a value per plan year. colsAnos and setAnos are shared helpers that other
 * tables use to build and size their year columns. When espelho holds, linha computes the year
 * values from ProdAgr. Otherwise edits keep the codes in step with the descriptions, and on_update
 * passes the year totals to the rentability table.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_VendasAgr extends CBTabela {
	public String getPagina() {
		return pag;
	}
	CBTabela_RentAgr tab=null;
	JComboBox cboEstabs=null;
	Frame_RentAgr1 PAG=null;
	boolean tur=false;
	boolean ja=false;
	CBTabela ani=null;
	CTabela loc=null;
	String pag=null;
	int var=-1;

	// linhas paralelas às de ProdAgr (exceto com LIVRE=S): ProdAgr copia local, setor, atividade e certificação
	CBTabela_VendasAgr(String pag, String tag, CTabela loc, CBTabela ani, CBTabela_RentAgr tab, boolean tur, boolean ja) {
		this.pag=pag;
		this.tag=tag;
		this.loc=loc;
		this.ani=ani;
		this.tab=tab;
		this.tur=tur;
		this.ja=ja;
		// Without the page the table stays unstarted, so on_update_limites does nothing.
		PAG=(Frame_RentAgr1)fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		PAG.CBData_VendasAgr=this;
		started=true;

		PAG.getJTable_VendasAgr().tab=this;
		PAG.getJTable_VendasAgr().setName(tag);
		PAG.getJTable_VendasAgr().addKeyListener(new TableKeyListener(this));

		int anoB=CFLib.VLD_ANO_CAND.ano_inicial;
		on_update_limites(anoB,anoB+CBData.MAX_ANO_CRUZ-1);
		init_dados(10);
	}

	// colunas anuais: <p>p, <p>1 .. <p>n, <p>c e os restantes anos (até 20) ocultos; devolve a coluna seguinte
	static int colsAnos(CHTabColModel[] cols, int c, String p, int anoB, int anoC, boolean ja, CFType vld) {
		// e.g. p="val_", anoB=2024, anoC=2027 gives val_p, val_1 (2024), val_2, val_3 and val_c,
		// with n=4 at the cruise column; with ja the headers become Situação Inicial and
		// 1ºAno..4ºAno.
		cols[c++]=new CHTabColModel(p+"p",ja?"Situação<br>Inicial":"Pré<br>Operação",true,true,true,vld);
		int n=1;
		for(int ano=anoB;ano<anoC;ano++,n++)
			cols[c++]=new CHTabColModel(p+n,ja?(n+"ºAno"):Integer.toString(ano),true,true,true,vld);
		cols[c++]=new CHTabColModel(p+"c",ja?(n+"ºAno"):"Ano<br>Cruzeiro",true,true,true,vld);
		// Hidden spares run on to anoB+MAX_ANO_CRUZ-1, so for anoC in range the total is always
		// MAX_ANO_CRUZ+1 columns.
		for(int ano=anoC+1;ano<(anoB+CBData.MAX_ANO_CRUZ);ano++,n++)
			cols[c++]=new CHTabColModel(p+n,null,true,true,false,null);
		// This is the first index after the spares; MaoDeObra and VariaProv put n_ordem there.
		return c;
	}
	// larguras das colunas anuais visíveis, a partir da coluna c
	static void setAnos(CHTabela h, int c, int anoB, int anoC, double w) {
		// The range anoB-1..anoC sizes anoC-anoB+2 columns (p, the numbered years and c); e.g.
		// 2024..2027 sizes five columns and leaves the spares untouched.
		for(int ano=anoB-1;ano<=anoC;ano++)
			h.set_col_text(c++,w,"R");
	}

	void on_update_limites(int anoB, int anoC) {
		if(!started) return;

		// var is passed to getValAgr and chkValorAgr.
		var=anoC-anoB;
		cols=new CHTabColModel[28];
		ordCol=0;
		cols[0]=new CHTabColModel("n_ordem",null,true,true,false,null);
		// The identity columns are editable only in LIVRE mode.
		cols[1]=new CHTabColModel("n_estab","Nº do<br>Local",true,PAG.livre,true,null);
		cols[2]=new CHTabColModel("sector",null,true,false,false,null);
		cols[3]=new CHTabColModel("sector_d","Setor",true,PAG.livre,true,null);
		cols[4]=new CHTabColModel("activ",null,true,false,false,null);
		cols[5]=new CHTabColModel("activ_d","Atividade",true,PAG.livre,true,null);
		cols[6]=new CHTabColModel("qual","Certificação",true,PAG.livre,true,CFLib.VLD_QUAL);
		colsAnos(cols,7,"val_",anoB,anoC,ja,CFLib.VLD_VALOR_0);
		// The year columns accept input only when they are not mirrored from ProdAgr.
		for(int c=7;c<cols.length;c++) cols[c].editable=!espelho();

		init_handler(PAG.getJTable_VendasAgr());
		handler.width=PAG.getJScrollPane_VendasAgr().getWidth()-21;
		cboEstabs=handler.set_col_comboD(1,0.075,"C",loc,0,200);
		handler.set_col_comboF(3,0.21,null,CTabelas.SectAgro,1,230);
		handler.set_col_comboF(5,0.255,null,CTabelas.ActivAgro,1,270);
		handler.set_col_text(6,0.105,null);
		setAnos(handler,7,anoB,anoC,0.12);
		if(!PAG.livre) cboEstabs=null;
	}
	// sem LIVRE as linhas são as de ProdAgr: vendas = preço x quantidade de cada ano (o que
	// CBTabela_RentAgr.getQuantidadesVendidas leva à rentabilidade), calculadas ao ler a linha
	boolean espelho() {
		// All five conditions must hold; a missing or unstarted ProdAgr leaves the stored values
		// in use.
		return !PAG.livre && !tur && !ja && CBData.ProdAgr!=null && CBData.ProdAgr.started;
	}
	String[] linha(int i) {
		String[] r=super.linha(i);
		// Rows past the end of ProdAgr keep their stored values.
		if(!espelho() || i>=CBData.ProdAgr.dados.size()) return r;
		double preco=_lib.to_double(CBData.ProdAgr.getColValue("preco",i));
		for(int c=7;c<cols.length;c++) {
			// The tag suffix maps val_x to quant_x, e.g. val_c to quant_c; a column that ProdAgr
			// lacks gives 0.
			int q=CBData.ProdAgr.getColIndex("quant_"+cols[c].col_tag.substring(4));
			double v=q<0 ? 0 : preco*_lib.to_double(CBData.ProdAgr.linha(i)[q]);
			// e.g. preco 2.5 and quant 40 give 100; a zero product becomes an empty cell.
			r[c]=v==0 ? "" : _lib.to_string(_lib.round(v));
		}
		return r;
	}
	void _filter_populate_sectores(SteppedComboBox cboFiltered, int row) {
		String local=getColValue("n_estab",row);
		String sector=getColValue("sector",row);
		if(local.length()==0)
			CTabelas.SectAgroF1.clear_combo();
		else
			CTabelas.SectAgroF1.set_sector(local,ani,!tur,tur);
		CTabelas.SectAgroF1._populateComboBox(cboFiltered,sector);
	}
	void _filter_populate_actividades(SteppedComboBox cboFiltered, int row) {
		String sector=getColValue("sector",row);
		String activ=getColValue("activ",row);
		// Activities are offered only once the row has a sector, filtered through VendeLink.
		if(sector.length()==0)
			CTabelas.ActivAgroF1.clear_combo();
		else
			CTabelas.ActivAgroF1.set_filter(CTabelas.VendeLink,sector);
		CTabelas.ActivAgroF1._populateComboBox(cboFiltered,activ);
	}
	void on_update(String colname, int nRow, String v, String x) {
		// A local change that invalidates the sector clears the sector description.
		if(colname.equals("n_estab") && !CTabelaF1.isValidSector(v,getColValue("sector",nRow),ani,!tur,tur))
			updateValue("sector_d",nRow,"");
		if(colname.equals("sector_d")) {
			String sector=CTabelas.SectAgro.lookup(1,v,0);
			// Only a real change of sector updates the code and clears an activity that VendeLink
			// no longer allows.
			if(!sector.equals(getColValue("sector",nRow))) {
				setColValue("sector",nRow,sector);
				if(!CTabelaF1.isValidLink(sector,getColValue("activ",nRow),CTabelas.VendeLink))
					updateValue("activ_d",nRow,"");
			}
		}
		if(colname.equals("activ_d")) {
			String activ=CTabelas.ActivAgro.lookup(1,v,0);
			if(!activ.equals(getColValue("activ",nRow)))
				setColValue("activ",nRow,activ);
		}
		// vendas na rentabilidade: rubrica 11 (agrícolas) ou 13 (turísticas);
		// em RentAgr1 sem LIVRE a 11 vem de ProdAgr (CBTabela_RentAgr.getQuantidadesVendidas)
		if(PAG.livre || tur || ja)
			tab.on_update_rentab(tur?"13":"11",getValAgr(null,var));
		// Rows are renumbered only in LIVRE mode.
		if(PAG.livre)
			numerar();
	}
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		if(err_list==null) err_list=new CHValid_Grp(this,err_text);
		chkValorAgr(err_list,!tur,PAG.livre,var,ani,!tur,tur);
		return err_list;
	}
}

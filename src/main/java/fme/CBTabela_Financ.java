package fme;

class CBTabela_Financ extends CBTabela {
	public String getPagina() {
		return pag;
	}
	Frame_Financ PAG=null;
	CTabela tab=null;
	String pag=null;
	// linhas preenchidas por CBData (códigos INV e ELEG; -1 se não existem) e anos do plano
	int investimento=-1;
	int elegivel=-1;
	int ano_inicio=0;
	int ano_fim=-1;

	// quadro: linhas do CTabela (código, designação, S/N editável, fórmula), um valor por ano e o total
	CBTabela_Financ(String pag, String tag, CTabela tab) {
		this.pag=pag;
		this.tag=tag;
		this.tab=tab;
		PAG=(Frame_Financ)fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		PAG.CBData_Financ=this;
		started=true;
		PAG.getJTable_Financ().addKeyListener(new TableKeyListener(this));

		int anoI=CFLib.VLD_ANO_CAND.ano_inicial;
		on_update_limites(anoI,anoI+CBData.MAX_ANO_INV-1);
		init_dados(tab.data_table.size());
		keyCol=0;
		for(int i=0;i<df_nlines;i++) {
			String[] row=(String[])tab.data_table.elementAt(i);
			dados.elementAt(i)[0]=row[0];
			dados.elementAt(i)[1]=row[1];
			if(row[0].equals("INV")) investimento=i;
			if(row[0].equals("ELEG")) elegivel=i;
		}
		linhas(this,tab);
		PAG.setComponentSize(df_nlines,ano_fim-ano_inicio+2);
	}

	// linhas fixas de um quadro (CHTabQuadro): editáveis se col 2 = "S", fórmula na col 3 (ou "*")
	static void linhas(CBTabela t, CTabela tab) {
		CHTabQuadro q=(CHTabQuadro)t.handler;
		q.start_rows();
		for(int i=0;i<t.df_nlines && i<tab.data_table.size();i++) {
			String[] row=(String[])tab.data_table.elementAt(i);
			if(row.length<3 || !row[2].equals("S")) q.row_editable[i]=false;
			if(row.length>3 && !row[3].equals("*")) q.row_autocalc[i]=row[3];
		}
	}

	// colunas val_1 .. val_N (N = MAX_ANO_INV), visíveis de ano_inicio a ano_fim
	void on_update_limites(int anoI, int anoF) {
		if(!started) return;

		int n=CBData.MAX_ANO_INV;
		if(anoI<1000) { anoI=CFLib.VLD_ANO_CAND.ano_inicial; anoF=anoI+n-1; } // sem ano de candidatura nem datas
		if(anoF>anoI+n-1) anoF=anoI+n-1;
		ano_inicio=anoI;
		ano_fim=anoF;
		int k=anoF-anoI+2; // colunas numéricas visíveis (anos + total)

		cols=new CHTabColModel[n+4];
		cols[0]=new CHTabColModel("conta",null,true,false,false,null);
		cols[1]=new CHTabColModel("conta_d","Rubricas",false,false,true,null);
		for(int i=0;i<n;i++) {
			boolean vis=anoI+i<=anoF;
			cols[2+i]=new CHTabColModel("val_"+(i+1),vis?Integer.toString(anoI+i):null,true,vis,vis,vis?CFLib.VLD_VALOR_0:null);
			cols[2+i].disable_row_calc=!vis;
			for(int r=0;!vis && r<dados.size();r++)
				dados.elementAt(r)[2+i]="";
		}
		cols[n+2]=new CHTabColModel("total","Total",true,false,true,CFLib.VLD_VALOR_0);
		cols[ordCol=n+3]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[0].disable_row_calc=cols[1].disable_row_calc=cols[ordCol].disable_row_calc=true;

		init_handler(new CHTabQuadro(),PAG.getJTable_Financ());
		PAG.setComponentSize(df_nlines,k);
		handler.width=PAG.getJScrollPane_Financ().getWidth()-4;
		handler.set_col(1,0.46,null);
		for(int c=2;c<=anoF-anoI+2;c++)
			handler.set_col_text(c,0.54/k,"R");
		handler.set_col_text(n+2,0.54/k,"R");
		if(df_nlines>0) linhas(this,tab);
	}

	// CBData chama on_update("val_", -1, null, null) depois de escrever as linhas INV/ELEG
	void on_update(String colname, int nRow, String v, String x) {
		if(!started) return;
		int t=getColIndex("total");
		for(int i=0;i<dados.size();i++) {
			String[] row=dados.elementAt(i);
			double s=0;
			boolean vazio=true;
			for(int c=2;c<t;c++) {
				s+=_lib.to_double(row[c]);
				vazio&=row[c].length()==0;
			}
			row[t]=vazio?"":_lib.to_string(s);
		}
		autocalc();
		numerar();
		PAG.getJTable_Financ().repaint();
	}

	// as fontes de financiamento (linha TOT) cobrem o investimento total, ano a ano
	CHValid_Grp validar(CHValid_Grp err_list, String titulo) {
		if(err_list==null) err_list=new CHValid_Grp(this,titulo);
		int tot=dados.size()-1;
		if(!started || investimento<0 || !getColValue("conta",tot).equals("TOT")) return err_list;
		for(int c=2;c<cols.length;c++)
			if(cols[c].visible && cols[c].col_tag.startsWith("val_") && _lib.round(_lib.to_double(linha(tot)[c]))!=_lib.round(_lib.to_double(linha(investimento)[c])))
				err_list.add_msg(new CHValid_Msg(new TabError(tot,c,this),"%T: o total das fontes de financiamento difere do investimento total"));
		return err_list;
	}
}

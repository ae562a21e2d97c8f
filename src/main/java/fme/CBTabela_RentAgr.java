/*
 * Builds and fills a profitability table whose rows come from a CTabela definition. Its columns
 * are rubrica codes and labels, an initial or pre-operation column, one column per year up to the
 * cruise year, hidden spare year columns and an ordering column. The constructor attaches the
 * table to its page, sizes the year range through on_update_limites and copies each row's code,
 * label, editable flag and autocalc value. Other tables push figures in through on_update_rentab,
 * getQuantidadesVendidas and getCustosTransformacao, which write into the year columns and then
 * rerun autocalc; user edits rerun autocalc and numerar.
 */
package fme;

class CBTabela_RentAgr extends CBTabela
{
    @Override
	public String getPagina() { return pag; }

	Frame_RentAgr2 PAG=null;
    CTabela tab=null;
    /**
     * When true, headers are relative ("Situação Inicial", "1ºAno", "2ºAno", …) instead of
     * calendar years and "Pré Operação".
     */
    boolean ja=false;
	String pag =null;
    /**
     * Years from the first year to the cruise year (anoC-anoB); stays -1 until on_update_limites
     * runs, and on_update_rentab writes var+2 values per row from it.
     */
    int var=-1;
    
    CBTabela_RentAgr(String pag,String tag,CTabela tab,boolean ja)
    {
    	this.tag=tag;
    	this.pag=pag;
        this.tab=tab;
        this.ja=ja;
        PAG=(Frame_RentAgr2)fmeFrame.Paginas.getPage(pag);

        // Without its page the table stays unstarted and no columns or rows are built.
        if(PAG==null) return;
        PAG.CBData_RentAgr=this;
        started=true;
        PAG.getJTable_RentAgr().tab=this;
		PAG.getJTable_RentAgr().addKeyListener(new TableKeyListener(this)); 
        int anoB=CFLib.VLD_ANO_CAND.ano_inicial;
        // anoC is the last of MAX_ANO_CRUZ consecutive years starting at anoB, so the initial
        // range covers every year column.
        int anoC=anoB+CBData.MAX_ANO_CRUZ-1;
        on_update_limites(anoB,anoC);
        init_dados(tab.data_table.size());
		((CHTabQuadro)handler).start_rows();

        keyCol=0;
		for(int i=0;i<df_nlines;i++)
		{
			String[] row=(String[])tab.data_table.elementAt(i);
			this.dados.elementAt(i)[0]=row[0];
            this.dados.elementAt(i)[1]=row[1];
			// Column 2 of a source row must be "S" for the row to stay editable, and column 3
			// holds its autocalc value, with "*" meaning none.
			if(!row[2].equals("S")) ((CHTabQuadro)this.handler).row_editable[i]=false;
			if(!row[3].equals("*")) ((CHTabQuadro)this.handler).row_autocalc[i]=row[3];
		}
		PAG.setComponentSize(df_nlines,21);
    }
    
    void on_update_limites(int anoB,int anoC)
    {
        // Before the page is found this does nothing and cols stays unset.
        if(!started) return;

        var=anoC-anoB;

    	// Holds three leading columns, MAX_ANO_CRUZ year columns (shown plus hidden) and n_ordem,
    	// so the 24 entries fit only when MAX_ANO_CRUZ is 20.
    	this.cols=new CHTabColModel[24];
        //	Colunas
        this.cols[0]=new CHTabColModel("rubrica",null,true,false,false,null);
        this.cols[1]=new CHTabColModel("rubrica_d","Rubricas",false,false,true,null);
        this.cols[2]=new CHTabColModel("ano_p",(ja)?"Situação<br>Inicial":"Pré<br>Operação",true,true,true,CFLib.VLD_VALOR_S);
        int c=3;
        int n=1;
        int ano;
        // Example with var=3: ano_1..ano_3 are years anoB..anoB+2 (or 1ºAno..3ºAno when ja), and
        // ano_c is anoB+3 (4ºAno).
        for(ano=anoB;ano<anoC;ano++)
        {
            this.cols[c++]=new CHTabColModel("ano_"+n,(ja)?n+"ºAno":Integer.toString(ano),true,true,true,CFLib.VLD_VALOR_S);
            n++;
        }
        this.cols[c++]=new CHTabColModel("ano_c",(ja)?n+"ºAno":"Ano<br>Cruzeiro",true,true,true,CFLib.VLD_VALOR_S);
        // Steps past the cruise year, so the hidden columns carry on the ano_n numbering for the
        // years after anoC up to anoB+MAX_ANO_CRUZ-1, all without headers.
        ano++; 
        for(;ano<anoB+CBData.MAX_ANO_CRUZ;ano++)
        {
            this.cols[c++]=new CHTabColModel("ano_"+n,null,false,true,false,null);
            n++;
        }
        this.ordCol=c;this.cols[c++]=new CHTabColModel("n_ordem",null,true,false,false,null);

        init_handler(new CHTabQuadro(),PAG.getJTable_RentAgr());
        
        PAG.setComponentSize(df_nlines,1+anoC-anoB+1);

        handler.width=PAG.getJScrollPane_RentAgr().getWidth();
        // Each numeric column nominally takes 0.0422 of the width across 21 numeric slots; fix
        // enlarges the shown ones to absorb the 21-(var+2) hidden slots, e.g. var=18 hides 1 slot
        // and fix≈1.044.
        double fix=1/(1-0.0422*(21-(1+anoC-anoB+1)));
        handler.set_col_text(1,0.1138*fix,null);
        handler.set_col_text(2,0.0422*fix,"R");
        // Sizes ano_1 through ano_c, which is var+1 columns from index 3.
        c=3;for(ano=anoB;ano<=anoC;ano++) handler.set_col_text(c++,0.0422*fix,"R");

    	this.cols[0].disable_row_calc=true;
    	this.cols[1].disable_row_calc=true;
          
    	// Index 23 is n_ordem when all 24 columns are filled.
    	c=23;this.cols[c++].disable_row_calc=true;

		if(df_nlines==0) return;

		((CHTabQuadro)handler).start_rows();
		for(int i=0;i<df_nlines;i++)
		{
			String[] row=(String[])tab.data_table.elementAt(i);
			if(!row[2].equals("S")) ((CHTabQuadro)this.handler).row_editable[i]=false;
			if(!row[3].equals("*")) ((CHTabQuadro)this.handler).row_autocalc[i]=row[3];
		}
          
    }
	@Override
	void on_update(String colname,int nRow,String v,String x)
	{
		// Every cell edit recomputes derived rows first and only then renumbers.
		autocalc();
		numerar();
	}

    void on_update_rentab(String rub,double[] val)
    {
        // jovem (RentJAgr e RentJTur com LIVRE): os custos de ambas chegam como 51; os turísticos vão para a 55
        if(this==CBData.RentJovem && rub.equals("51") && CBData.CustosJAgr.started && CBData.CustosJTur.started)
        {
            on_update_rentab("55",CBData.CustosJTur.getValAgr(null,var));
            val=CBData.CustosJAgr.getValAgr(null,var);
        }
        // Writes only the first row whose rubrica equals rub, from ano_p through ano_c (var+2
        // columns), so val needs at least var+2 entries; if no row matches, nothing changes and
        // autocalc is not run.
        int r=getColIndex("rubrica");
        int d=getColIndex("ano_p");
        for(int i=0;i<dados.size();i++)
        {
            String[] row=dados.elementAt(i);
            if(row[r].equals(rub))
            {
                for(int j=0;j<1+var+1;j++)
                     dados.elementAt(i)[j+d]=_lib.to_string(val[j]);
                autocalc();return;
            }
        }
    }
    public void getQuantidadesVendidas()
    {
        int n_ano=1;
        double preco=0.0;
        double valor_vendas=0.0;
        // Row 0 of ano_p gets pre-operation sales: preco×quant_p summed over ProdAgr plus
        // val_p×quant_p over ActividadesComplementares, rounded to 2 places; products 2.5×10 and
        // 1×4 with no activities give 29.0.
        for(int i=0; i!=CBData.ProdAgr.dados.size();i++)
        {
            preco=_lib.to_double(CBData.ProdAgr.getColValue("preco",i));
            valor_vendas = valor_vendas + preco*_lib.to_double(CBData.ProdAgr.getColValue("quant_p",i));
        }
        for(int i=0; i!=CBData.ActividadesComplementares.dados.size();i++)
        {
            valor_vendas = valor_vendas + _lib.to_double(CBData.ActividadesComplementares.getColValue("val_p",i))*_lib.to_double(CBData.ActividadesComplementares.getColValue("quant_p",i));
        }
        if(cols!=null) this.setColValue("ano_p",0,""+_lib.round(valor_vendas,2));
        valor_vendas=0;
        // runs year by year until a year column no longer exists
        try
        {
            while(true)
            {
               // Every year reuses the single preco column of ProdAgr, while activities use their
               // per-year val_n.
               for(int i=0; i!=CBData.ProdAgr.dados.size();i++)
                {
                   preco=_lib.to_double(CBData.ProdAgr.getColValue("preco",i));
                   valor_vendas = valor_vendas + preco*_lib.to_double(CBData.ProdAgr.getColValue("quant_"+n_ano,i));
                }
                for(int i=0; i!=CBData.ActividadesComplementares.dados.size();i++)
                {
                   valor_vendas = valor_vendas + _lib.to_double(CBData.ActividadesComplementares.getColValue("val_"+n_ano,i))*_lib.to_double(CBData.ActividadesComplementares.getColValue("quant_"+n_ano,i));
                }
                if(cols!=null) this.setColValue("ano_"+n_ano,0,""+_lib.round(valor_vendas,2));
                valor_vendas=0.0;
                preco=0.0;
                n_ano++;
            }
        }
        catch(Exception ex)
        {
        // Any exception, not only a missing year column, ends the yearly loop; the cruise-year
        // value is then computed the same way from the _c columns.
        valor_vendas=0.0;
        for(int i=0; i!=CBData.ProdAgr.dados.size();i++)
           {
             preco=_lib.to_double(CBData.ProdAgr.getColValue("preco",i));
             valor_vendas = valor_vendas + preco*_lib.to_double(CBData.ProdAgr.getColValue("quant_c",i));
         }
         for(int i=0; i!=CBData.ActividadesComplementares.dados.size();i++)
         {
             valor_vendas = valor_vendas + _lib.to_double(CBData.ActividadesComplementares.getColValue("val_c",i))*_lib.to_double(CBData.ActividadesComplementares.getColValue("quant_c",i));
         }
         if(cols!=null) this.setColValue("ano_c",0,""+_lib.round(valor_vendas,2));
        }
        autocalc();
    }
    public void getCustosTransformacao()
    {
        int n_ano=1;
        // Row 11 receives the sum of rows 0 and 1 of VariaCustJ for each period, e.g. 100.456 and
        // 20 give 120.46 after rounding.
        double cmpc=_lib.to_double(CBData.VariaCustJ.getColValue("ano_p",0));
        double fse=_lib.to_double(CBData.VariaCustJ.getColValue("ano_p",1));
        this.setColValue("ano_p",11,Double.toString(_lib.round((cmpc+fse),2)));
        // runs year by year until a year column no longer exists
        try
        {
            while(true)
            {
              cmpc=_lib.to_double(CBData.VariaCustJ.getColValue("ano_"+n_ano,0));
              fse=_lib.to_double(CBData.VariaCustJ.getColValue("ano_"+n_ano,1));
              this.setColValue("ano_"+n_ano,11,Double.toString(_lib.round((cmpc+fse),2)));
              n_ano++;
            }
        }
        catch(Exception ex)
        {
            cmpc=_lib.to_double(CBData.VariaCustJ.getColValue("ano_c",0));
            fse=_lib.to_double(CBData.VariaCustJ.getColValue("ano_c",1));
            this.setColValue("ano_c",11,Double.toString(_lib.round((cmpc+fse),2)));
        }
        autocalc();
    }
	CHValid_Grp validar(CHValid_Grp err_list,String err_text)
	{
		// Only makes sure a group exists; no checks are added for this table.
		if(err_list==null) err_list=new CHValid_Grp(this,err_text); 

		return err_list;
	}

}

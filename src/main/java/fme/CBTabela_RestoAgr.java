/*
 * Keeps a list of places and activities in which each row pairs hidden code columns with combo
 * columns for concelho, freguesia, sector and activ, plus an area or head count. Choosing a
 * description looks up and stores its code, and changing concelho or sector clears a freguesia or
 * activity that no longer fits. The freguesia and activity combos are filled from tables filtered
 * by the row's concelho or sector. validarFreg checks freguesia codes against the concelho, and
 * validar reports incomplete rows.
 */
package fme;

class CBTabela_RestoAgr extends CBTabela
{	
   public String getPagina() { return pag; }

	Frame_RestoAgr PAG=null;
	String pag="RestoAgr";
    CBTabela_RestoAgr ()
    {
    	 tag="RestoAgr";
        PAG=(Frame_RestoAgr)fmeFrame.Paginas.getPage(pag);

        if(PAG==null) return;
        started=true;
        PAG.getJTable_RestoAgr().tab=this;
        PAG.getJTable_RestoAgr().setName(tag);
		 PAG.getJTable_RestoAgr().addKeyListener(new TableKeyListener(this));
		
        
        // Each code column has no header and comes right before its description column.
        this.cols=new CHTabColModel[9];
    	//	Colunas
        this.cols[0]=new CHTabColModel("concelho",null,true,false,false,null);
        this.cols[1]=new CHTabColModel("concelho_d","Concelho",true,true,true,null);
        this.cols[2]=new CHTabColModel("freguesia",null,true,false,false,null);
        this.cols[3]=new CHTabColModel("freguesia_d","Freguesia",2,true,true,null);
        this.cols[4]=new CHTabColModel("sector",null,true,false,false,null);
        this.cols[5]=new CHTabColModel("sector_d","Setor /<br>Raça Animal",true,true,true,null);
        this.cols[6]=new CHTabColModel("activ",null,true,false,false,null);
        this.cols[7]=new CHTabColModel("activ_d","Atividade /<br>Tipo de Animal",true,true,true,null);
        this.cols[8]=new CHTabColModel("area_cab","Área(ha)<br>ou Cabeças",true,true,true,CFLib.VLD_VALOR);
        init_handler(PAG.getJTable_RestoAgr());
        handler.width=PAG.getJScrollPane_RestoAgr().getWidth()-21;

        // Width fractions 0.18+0.18+0.23+0.28+0.13 add up to the whole handler width.
        handler.set_col_comboS(1,0.18,null,CTabelas.Concelhos,1,150);
        handler.set_col_comboF(3,0.18,null,CTabelas.Freguesias,1,150);
        handler.set_col_comboS(5,0.23,null,CTabelas.SectResto,1,230);
        handler.set_col_comboF(7,0.28,null,CTabelas.ActivResto,1,270);
        handler.set_col_text(8,0.13,"R");

        // The list starts with 14 rows.
        init_dados(14);
    }
    void _filter_populate_freguesias(SteppedComboBox cboFiltered,int row)
	{
		String freguesia=getColValue("freguesia",row);
		String concelho=getColValue("concelho",row);
		// With no concelho the list is emptied; otherwise FreguesiasF1 is filtered on its column 2
		// by the concelho code and the combo is filled, passing the row's current freguesia.
		if(concelho.length()==0) CTabelas.FreguesiasF1.clear_combo();
		else CTabelas.FreguesiasF1.set_filter(2,concelho);
		CTabelas.FreguesiasF1._populateComboBox(cboFiltered,freguesia);
	}
    void _filter_populate_actividades(SteppedComboBox cboFiltered,int row)
	{
		String sector=getColValue("sector",row);
		String activ=getColValue("activ",row);
		// Same pattern for activities, filtering ActivRestoF1 through ExisteLink by the row's
		// sector code.
		if(sector.length()==0) CTabelas.ActivRestoF1.clear_combo();
		else CTabelas.ActivRestoF1.set_filter(CTabelas.ExisteLink,sector);
		CTabelas.ActivRestoF1._populateComboBox(cboFiltered,activ);
	}
	@Override
	void on_update(String colname,int nRow,String v,String x)
	{
        if(colname.equals("concelho_d"))
        {
        	String concelho=CTabelas.Concelhos.lookup(1,v,0);
        	// Only a real change of concelho clears the freguesia; picking the same concelho again
        	// keeps it.
        	if(!concelho.equals(getColValue("concelho",nRow)))
        	{
        		setColValue("concelho",nRow,concelho);
        		setColValue("freguesia_d",nRow,"");
        		setColValue("freguesia",nRow,"");
        	}
        }
        if(colname.equals("freguesia"))
        {
        	String freguesia_d=CTabelas.Freguesias.lookup(0,v,1);
        	setColValue("freguesia_d",nRow,freguesia_d);
        }
        // Skipped while CBData.reading_xml is set, so loading does not derive the freguesia code
        // from its description; a loaded code refills the description through the branch above.
        if(colname.equals("freguesia_d") && !CBData.reading_xml)
        {
        	String freguesia=CTabelas.FreguesiasF1.lookup(1,v,0);
        	setColValue("freguesia",nRow,freguesia);
        }
        if(colname.equals("sector_d"))
        {
        	String sector=CTabelas.SectResto.lookup(1,v,0);
        	if(!sector.equals(getColValue("sector",nRow)))
        	{
        		setColValue("sector",nRow,sector);
        		// An activity still linked to the new sector through ExisteLink is kept; otherwise
        		// its description is cleared with updateValue.
        		if(!CTabelaF1.isValidLink(sector,getColValue("activ",nRow),CTabelas.ExisteLink))updateValue("activ_d",nRow,"");
        	}
        }
        if(colname.equals("activ_d"))
        {
        	// Activity codes come from the full ActivResto table, not the filtered one.
        	String activ=CTabelas.ActivResto.lookup(1,v,0);
        	setColValue("activ",nRow,activ);
        }
	}
    CHValid_Grp validarFreg(CHValid_Grp err_list)
	{
		// Ends any cell edit in progress before values are read.
		handler.stop_editing();
		
		if(err_list==null) err_list=new CHValid_Grp(this,"Freguesia"); 
		if(isEmpty())
			err_list.add_msg(new CHValid_Msg("Freguesia","Lista vazia"));
		
		for(int i=0;i<dados.size();i++)
		{
			String conc=getColValue("concelho",i);
			String freg=getColValue("freguesia",i);
			String freg_d=getColValue("freguesia_d",i);
				// Rows without a concelho description are not checked.
				if(!getColValue("concelho_d",i).isEmpty())
				{
					if(!freg.equalsIgnoreCase(""))
					{	
						// The first four characters of a freguesia code must equal the concelho
						// code, e.g. freguesia 123456 fits concelho 1234.
						String freg1 = freg.substring(0,4);
						if(!freg1.equalsIgnoreCase(conc))err_list.add_msg(new CHValid_Msg("error","Linha "+(i+1)+": Freguesia não corresponde ao Concelho selecionado."));
					
					}
					// A freguesia description with no code also counts as a mismatch.
					if(!freg_d.equals(""))if(freg.equals(""))err_list.add_msg(new CHValid_Msg("error","Linha "+(i+1)+": Freguesia não corresponde ao Concelho selecionado."));
				}
				
		}
				
		return err_list;
	}
	CHValid_Grp validar(CHValid_Grp err_list,String err_text)
	{
		if(err_list==null) err_list=new CHValid_Grp(this,err_text);
    	// One character per column; the R positions 1, 3, 5, 7 and 8 are the description and area
    	// columns passed to isIncompletAll for each non-empty row.
    	String mask="-R-R-R-RR";
        for(int i=0;i<this.dados.size();i++)
        {
            if(isRowEmpty(i)) continue;
			TabError[] e=isIncompletAll(i,mask);
			for(int ii=0;e!=null && ii<e.length;ii++)
			{
				err_list.add_msg(new CHValid_Msg(e[ii]));
			}

        }
        return err_list;
	}
	
}

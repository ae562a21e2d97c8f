/*
 * Defines one table of agricultural subsidies per installation site, with a value column per year
 * from the candidature's first year up to the cruising year. `on_update_limites` rebuilds those
 * columns whenever the year range changes, and `on_update` turns the sector and activity
 * descriptions into codes and clears dependent cells that no longer fit. It then pushes the totals
 * into row "12" of the profitability table `tab`. The sector and activity combos are filtered per
 * row from the site list `loc` and the table `ani`, and the `tur` flag selects between two
 * variants of that filter.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_SubsidAgr extends CBTabela {

	public String getPagina() {
		return pag;
	}

	CBTabela_RentAgr tab=null;
	JComboBox cboEstabs = null;

	Frame_RentAgr1 PAG=null;
	boolean tur=false;
	boolean ja=false;

	CBTabela ani=null;
	CTabela  loc=null;

	String   pag=null;
	int      var=-1;

	// CONSTRUTOR >> tab: tabela de rentabilidade, para atualizar a linha de totais.
	CBTabela_SubsidAgr(String pag, String tag, CTabela loc, CBTabela ani, CBTabela_RentAgr tab, boolean tur, boolean ja) {
		this.pag=pag;
		this.tag=tag;
		this.loc=loc;
		this.ani=ani;
		this.tab=tab;
		this.tur=tur;
		this.ja=ja;

		// The frame comes from the page name given by the caller, so each instance can sit on a
		// different page.
		this.PAG=(Frame_RentAgr1)fmeFrame.Paginas.getPage(pag);

		if (this.PAG==null)
			return;

		this.PAG.CBData_SubsidAgr=this;
		this.started=true;

		// tabela e scrolls
		this.PAG.getJTable_SubsidAgr().tab=this;
		this.PAG.getJTable_SubsidAgr().setName(tag);
		this.PAG.getJTable_SubsidAgr().addKeyListener(new TableKeyListener(this));

		// colunas
		int anoB=CFLib.VLD_ANO_CAND.ano_inicial;
		// The first build spans the full `MAX_ANO_CRUZ` years. For example, with 2024 and a
		// maximum of 5 the range is 2024..2028.
		int anoC=anoB+CBData.MAX_ANO_CRUZ-1;
		this.on_update_limites(anoB, anoC);
		
		this.init_dados(10);
	}

	// LIMITES
	void on_update_limites(int anoB, int anoC) {
		if(!this.started) return;

		// `var` is the number of intermediate years before the cruising year. It is reused by
		// `getValAgr` and `chkValorAgr`.
		this.var=(anoC-anoB);

		// Ordem, Local, Setor, Atividade, Certificação, Val_p, Val_1 .. Val_n, Val_c, colunas ocultas
		this.cols=new CHTabColModel[28];

		this.ordCol = 0;
		cols[0]=new CHTabColModel("n_ordem"  , null           , true, true , false, null);
		// The site, sector, activity and certification columns can be edited only when the page is
		// `livre`.
		cols[1]=new CHTabColModel("n_estab"  ,"Nº do<br>Local", true, PAG.livre, true, null);
		cols[2]=new CHTabColModel("sector"   , null           , true, false, false, null);
		cols[3]=new CHTabColModel("sector_d" ,"Setor"         , true, PAG.livre, true, null);
		cols[4]=new CHTabColModel("activ"    , null           , true, false, false, null);
		cols[5]=new CHTabColModel("activ_d"  ,"Atividade"     , true, PAG.livre, true, null);
		cols[6]=new CHTabColModel("qual"  ,"Certificação"     , true, PAG.livre, true, CFLib.VLD_QUAL);

		// Situação inicial, anos intermédios, ano cruzeiro, restantes anos ocultos
		int colIdx=7;
		int yearNum=1;
		cols[colIdx++]=new CHTabColModel("val_p", (ja?"Situação<br>Inicial":"Pré<br>Operação"), true, true, true, CFLib.VLD_VALOR_0);
		// Intermediate years run from `anoB` up to but not including `anoC`. With 2024..2027 this
		// gives `val_1`..`val_3`, headed 2024..2026 or "1ºAno".."3ºAno", and then `val_c` at index
		// 11.
		for (int ano=anoB; ano<anoC; ano++, yearNum++) {
			cols[colIdx++]=new CHTabColModel("val_"+yearNum, (ja?"" +yearNum+"ºAno":Integer.toString(ano)), true, true, true, CFLib.VLD_VALOR_0);
		}
		cols[colIdx++]=new CHTabColModel("val_c", (ja? (yearNum+"ºAno") : "Ano<br>Cruzeiro"), true, true, true, CFLib.VLD_VALOR_0);
		// The years after `anoC`, up to the maximum span, keep their columns but hidden, so stored
		// values for those years still have a slot.
		for (int ano=anoC+1; ano<(anoB+CBData.MAX_ANO_CRUZ); ano++, yearNum++) {
			cols[colIdx++]=new CHTabColModel("val_"+yearNum, null, false, true, false, null);
		}

		this.init_handler(this.PAG.getJTable_SubsidAgr());
		this.handler.width=this.PAG.getJScrollPane_SubsidAgr().getWidth()-21;
		this.cboEstabs = this.handler.set_col_comboD( 1, 0.075, "C", this.loc, 0, 200);
		this.handler.set_col_comboF( 3, 0.210, null, CTabelas.SectAgro, 1, 230);
		this.handler.set_col_comboF( 5, 0.255, null, CTabelas.ActivAgro, 1, 270);
		this.handler.set_col_text( 6, 0.105, null);
		
		this.handler.set_col_text( 7, 0.120, "R");

		// valores
		colIdx=8;
		// `anoC - anoB + 1` value columns get widths, starting at index 8: the intermediate years
		// plus `val_c`.
		for (int ano=anoB; ano<=anoC; ano++)
			this.handler.set_col_text( colIdx++, 0.120, "R");

		// On a page that is not `livre` the site combo is not kept, because sites cannot be edited
		// there.
		if (!PAG.livre) this.cboEstabs=null;
	}

	// Setor e Actividade
	void _filter_populate_sectores(SteppedComboBox cboFiltered, int row) {
		String local=this.getColValue( "n_estab", row);
		String sector=this.getColValue( "sector", row);

		// With no site chosen the sector list is emptied. Otherwise it holds only the sectors
		// allowed for that site.
		if (local.length()==0)
			CTabelas.SectAgroF1.clear_combo();
		else
			CTabelas.SectAgroF1.set_sector(local, this.ani, !this.tur, this.tur);

		CTabelas.SectAgroF1._populateComboBox(cboFiltered, sector);
	}
	void _filter_populate_actividades(SteppedComboBox cboFiltered, int row) {
		String sector=this.getColValue( "sector", row);
		String activ=this.getColValue( "activ", row);
		// Activities are offered only for the row's sector, through the `VendeLink` table.
		if (sector.length()==0)
			CTabelas.ActivAgroF1.clear_combo();
		else
			CTabelas.ActivAgroF1.set_filter(CTabelas.VendeLink, sector);

		CTabelas.ActivAgroF1._populateComboBox(cboFiltered, activ);
	}

	// update 
	void on_update(String colname, int nRow, String v, String x) {

		// local alterado: limpar o setor se deixar de ser válido
		if (colname.equals("n_estab")) {
			// A sector that is no longer valid for the new site is blanked through `sector_d`.
			if ( !CTabelaF1.isValidSector(v, this.getColValue("sector", nRow), this.ani, !this.tur, this.tur) )
				this.updateValue("sector_d", nRow, "");
		}

		// sector_d >> sector
		if (colname.equals("sector_d")) {
			String sector=CTabelas.SectAgro.lookup(1, v, 0);
			// Only a real change of code resets the activity, and only if that activity is not
			// linked to the new sector.
			if (!sector.equals(this.getColValue("sector", nRow))) {
				this.setColValue( "sector", nRow, sector);
				// limpar a atividade se não pertencer ao setor
				if (!CTabelaF1.isValidLink(sector, this.getColValue("activ", nRow), CTabelas.VendeLink))
					this.updateValue( "activ_d", nRow, "");
			}
		}
		// activ_d >> activ
		if (colname.equals("activ_d")) {
			String activ=CTabelas.ActivAgro.lookup(1, v, 0);
			if (!activ.equals(this.getColValue("activ", nRow)))
				this.setColValue( "activ", nRow, activ);
		}

		// atualizar os subsídios na tabela de rentabilidade
		this.tab.on_update_rentab("12", this.getValAgr(null, this.var));

		if (this.PAG.livre)
			this.numerar();
	}

	// VALIDAR
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {

		if (err_list == null)
			err_list = new CHValid_Grp(this, err_text);

		// `var`, `ani` and the two `tur` flags are the same ones the filters use, so validation
		// judges sites against the same rules as the combos.
		this.chkValorAgr(err_list, false, this.PAG.livre, var, ani, !tur, tur);

		return err_list;
	}
}

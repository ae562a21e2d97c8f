/*
 * Defines the young-partners table: it builds its column model, widths and combo for gender, and
 * reacts to edits on the partner grid. Each edit runs `on_update`, which derives hidden columns
 * (`genero`, `validaridade`), renumbers rows, refreshes the partner list and re-keys references
 * held by `CBData.Voluntaria`. `on_change` copies one row's schooling and experience answers into
 * `CBData.QualJovem`, or blanks them. `validar` checks that rows are complete, that ages are
 * plausible, that participations sum to at most 100%, that partners under 40 hold more than half,
 * and that NIFs are unique. Nothing is wired up unless the "SocJovem" page exists.
 */
package fme;

import java.util.Calendar;
import java.util.Date;

// Sócios Jovens
//
class CBTabela_SocJovem extends CBTabela {

	public String getPagina() {
		return pag;
	}
	
	Frame_SocJovem PAG=null;
	String         pag="SocJovem";

	CBTabela_SocJovem() {
		this.tag="SocJovem";
		// If the page is not found the constructor stops here, leaving `started` false, which
		// makes `analisar` return at once.
		this.PAG=(Frame_SocJovem)fmeFrame.Paginas.getPage(pag);
		if (this.PAG==null)
			return;
		this.PAG.CBData_SocJovem=this;
		this.started=true;

		// Columns whose second argument is null have no header; `genero` holds the code looked up
		// from the visible `genero_d` description.
		this.cols=new CHTabColModel[23];
		this.ordCol = 0;
		this.cols[ 0]=new CHTabColModel("n_socio" , null            , true, false, false, null);
		this.cols[ 1]=new CHTabColModel("nome"    , "Nome"          , true, true , true , null);
		this.cols[ 2]=new CHTabColModel("funcao"  , "Função"        , true, true , true , null); 
		this.cols[ 3]=new CHTabColModel("genero"  , null            , true, false, false, null);
		this.cols[ 4]=new CHTabColModel("genero_d", "Género"        , true, true , true , null);
		this.cols[ 5]=new CHTabColModel("nasceu"  , "Data de<br>Nascimento", true, true , true , CFLib.VLD_DATA);
		this.cols[ 6]=new CHTabColModel("nif_soc" , "NIF"           , true, true , true , CFLib.VLD_NIF);
		this.cols[ 7]=new CHTabColModel("perc"    , "% Particip."   , true, true , true , CFLib.VLD_PERC);
		this.cols[ 8]=new CHTabColModel("ini_act" , "Início de<br>Atividade", true, true , true , CFLib.VLD_DATA);
		this.cols[ 9]=new CHTabColModel("movel"    , "Telefone"     , true, true , true , CFLib.VLD_TELEFONE);
		this.cols[10]=new CHTabColModel("email"    , "E-Mail"       , true, true , true , CFLib.VLD_EMAIL);
		this.cols[11]=new CHTabColModel("escsec"   , "Escolaridade 9º-12º ano", true, false, false, null);
		this.cols[12]=new CHTabColModel("escsup"   , null           , true, false, false, null);
		this.cols[13]=new CHTabColModel("escsna"   , null           , true, false, false, null);
		this.cols[14]=new CHTabColModel("empagr"   , null           , true, false, false, null);
		this.cols[15]=new CHTabColModel("expagr"   , "Experiência agrícola", true, false, false, null);
		this.cols[16]=new CHTabColModel("expinv"   , "Experiência na área", true, false, false, null);
		this.cols[17]=new CHTabColModel("adequada" , null           , true, false, false, null);
		this.cols[18]=new CHTabColModel("basica"   , null           , true, false, false, null);
		this.cols[19]=new CHTabColModel("especif"  , null           , true, false, false, null);
		this.cols[20]=new CHTabColModel("gestao"   , null           , true, false, false, null);
		this.cols[21]=new CHTabColModel("pratica"  , null           , true, false, false, null);
		this.cols[22]=new CHTabColModel("validaridade", null        , true, false, false, null);		

		this.init_dados(6);

		this.init_handler(this.PAG.getJTable_Socios());
		this.PAG.getJTable_Socios().tab=this;
		this.PAG.getJTable_Socios().addKeyListener(new TableKeyListener(this));

		// largura das colunas ajustada ao scroll
		this.handler.width=this.PAG.getJScrollPane_Socios().getWidth()-21;
		this.handler.set_col_text  ( 1, 0.375, null);
		this.handler.set_col_text  ( 2, 0.200, null);
		// The gender combo maps description column 1 of `CTabelas.Genero` back to code column 0,
		// matching the lookup in `on_update`.
		this.handler.set_col_comboS( 4, 0.090, null, CTabelas.Genero, 1, 0);
		this.handler.set_col_text  ( 5, 0.120, null);
		this.handler.set_col_text  ( 6, 0.120, null);
		this.handler.set_col_text  ( 7, 0.100, "R");
		this.handler.set_col_text  ( 8, 0.120, null);
		this.handler.set_col_text  ( 9, 0.120, null);
		this.handler.set_col_text  (10, 0.260, null);

		// Runs after the table is wired so the page state reflects the rows just loaded.
		this.PAG.enable_SocJovem();
	}

	// APAGAR uma linha
	boolean on_del_row() {
		// Refreshes the page and re-analyses only if the base class actually removed a row.
		if (!super.on_del_row()) return false;
	
		this.PAG.enable_SocJovem();
		this.analisar();
		return true;
	}

	// INSERIR uma linha
	boolean on_ins_row() {
		if (!super.on_ins_row()) return false;

		this.PAG.enable_SocJovem();
		return true;
	}

	// ANALISAR conteúdos
	//
	void analisar() {
		// Skipped until the table, the "DocJ" data and a non-individual page are all in place.
		if (!this.started || this.PAG.individual || !CBData.DocJ.started)
			return;

		String declirs="";
		String diploma="";
		String certific="";
		String declcomp="";
		String declagr="";
		String declinv="";

		// data limite
		Date limite=CFType_Data.parse_date("2008-01-01");

		// Empty rows are ignored, so a blank row never sets any of the derived flags.
		for (int i=0;i<this.dados.size();i++) {
			if (this.isRowEmpty(i)) continue;
			String row[]=this.dados.elementAt(i);

			// data anterior à data limite >> declirs=1
			Date ini_act = CFType_Data.parse_date( row[this.getColIndex("ini_act")]);
			if (ini_act!=null && ini_act.before(limite)) declirs="1"; 
	
			// se preencheu qualquer diploma
			if (row[this.getColIndex("escsec")].length()!=0) diploma="1"; 
			if (row[this.getColIndex("escsup")].length()!=0) diploma="1"; 
			if (row[this.getColIndex("escsna")].length()!=0) diploma="1"; 
	
			// se preencheu o certificado de empresário agrícola
			if (row[this.getColIndex("empagr")].length()!=0) certific="1"; 

			// se EXPAGR=Sim >> declagr=1 
			if (row[this.getColIndex("expagr")].equals("1")) declagr="1";

			// se EXPINV=Sim >> declinv=1
			if (row[this.getColIndex("expinv")].equals("1")) declinv="1";

			// se Adequadas = Branco >> declcomp=1
			if (row[this.getColIndex("adequada")].length()==0) declcomp="1";
		}
	}
	
	// NUMERAR linhas
	void numerar() {
		// Old and new numbers are kept per row so `update_key` can map each partner's previous
		// number to its new one.
		String [] velho=new String[this.dados.size()];
		String [] novo =new String[this.dados.size()];
		int n=0;
		for (int i=0;i<this.dados.size();i++) {
			velho[i]=this.dados.elementAt(i)[this.ordCol];
			// Empty rows get an empty number and do not advance the counter. For example, rows [A,
			// empty, B] become 1, "", 2.
			novo[i]=this.isRowEmpty(i) ? "" : Integer.toString(++n);

			this.dados.elementAt(i)[this.ordCol]=novo[i];
		}
		CTabelas.SocJovem.refresh();

		// atualizar as referências aos sócios em CBData.Voluntaria
		this.update_key(CBData.Voluntaria, CBData.Voluntaria.cboSocios, CTabelas.SocJovem, 1, "n_socio", "nome", velho, novo);
	}

	// update
	//
	void on_update(String colname, int nRow, String v, String x){

		// Atualizar VALIDARIDADE
		if (colname.equals("nasceu")) {

			// 40 anos após o nascimento
			Calendar hoje   =Calendar.getInstance();
			Calendar  nasceu=Calendar.getInstance();

			// An empty or unparseable birth date leaves `validaridade` untouched.
			Date d_nasceu=CFType_Data.parse_date(this.getColValue("nasceu",nRow));
			if (d_nasceu!=null) {
				nasceu.setTime( d_nasceu );
				// For a birth date of 1980-05-10 the threshold is 2020-05-10, and any later
				// "today" counts as over 40.
				nasceu.add(Calendar.YEAR, 40);

				// já tem mais de 40 anos
				if (nasceu.before(hoje)) {
					// The promotor's field is set to "1" first, and the row gets "1" only if the
					// promotor's value then reads other than "0".
					CBData.Promotor.getByName("validaridade").setStringValue("1");
					if (!CBData.Promotor.getByName("validaridade").v.equals("0")) 
						this.setColValue("validaridade", nRow, "1");
				} else {
					this.setColValue("validaridade", nRow, "0");
					// The promotor field is defaulted to "0" only while it is still blank, so an
					// existing value is kept.
					if (CBData.Promotor.getByName("validaridade").v.equals(""))
						CBData.Promotor.getByName("validaridade").setStringValue("0");
				}
			}
		}


		// Obter o código do género a partir da descrição
		if (colname.equals("genero_d")) {
			String genero=CTabelas.Genero.lookup(1, v, 0);
			this.setColValue( "genero", nRow, genero);
		}

		// When the row is now blank, the questionnaire fields are cleared through `on_change(-1)`.
		if (this.isRowEmpty(nRow)) this.on_change(-1);

		this.PAG.enable_SocJovem();
		// Renumbering runs after every edit because an edit can turn a row empty or non-empty.
		this.numerar();
		this.analisar();
	}

	// ATUALIZAR os dados do questionário CBData.QualJovem
	//
	void on_change(int nRow) {
		// With no questionnaire loaded there is nothing to mirror.
		if (CBData.QualJovem==null || !CBData.QualJovem.started) return;

		String escsec="";
		String escsup="";
		String escsna="";
		String empagr="";
		String expagr="";
		String expinv="";

		// Saved so that the programmatic writes into the questionnaire do not mark the document as
		// changed.
		boolean was_dirty=CBData.dirty;

		// -1 means "no row": all six fields stay empty and the questionnaire is cleared.
		if (nRow!=-1) {
			escsec=this.getColValue("escsec", nRow);
			escsup=this.getColValue("escsup", nRow);
			escsna=this.getColValue("escsna", nRow);
			empagr=this.getColValue("empagr", nRow);
			expagr=this.getColValue("expagr", nRow);
			expinv=this.getColValue("expinv", nRow);
		}

		CBData.QualJovem.getByName("escsec").setStringValue(escsec);
		CBData.QualJovem.getByName("escsup").setStringValue(escsup);
		CBData.QualJovem.getByName("escsna").setStringValue(escsna);
		CBData.QualJovem.getByName("empagr").setStringValue(empagr);
		CBData.QualJovem.getByName("expagr").setStringValue(expagr);
		CBData.QualJovem.getByName("expinv").setStringValue(expinv);

		CBData.QualJovem.on_change();

		CBData.dirty=was_dirty; // repor o DIRTY
	}

	// Validação
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		// A new group is made only when the caller supplies none, so several tables can share one
		// list.
		if (err_list == null)
			err_list = new CHValid_Grp(this, err_text);

		// Se a lista está vazia..! 
		if (this.isEmpty()) {
			err_list.add_msg(new CHValid_Msg("socios", "Lista vazia"));
			return err_list;
		}
		
		Calendar nasceu = Calendar.getInstance();
		Calendar hoje   = Calendar.getInstance();
		Calendar hoje_mesmo = Calendar.getInstance();
		int       y_hoje= hoje.get(Calendar.YEAR);

		int idxEscsup=this.getColIndex("escsup");
		int idxEmpagr=this.getColIndex("empagr");
		int idxExpagr=this.getColIndex("expagr");
		int idxExpinv=this.getColIndex("expinv");
		int idxNasceu=this.getColIndex("nasceu");
		int idxPerc=this.getColIndex("perc");

		double pt=0, pj=0;

		for (int i=0;i<this.dados.size();i++) {
			if (this.isRowEmpty(i)) continue;
			String row[]=this.dados.elementAt(i);
			// Each position matches a column index, and 'R' marks a column as required, such as
			// `nome` at 1 or `perc` at 7.
			StringBuffer mask=new StringBuffer("-RR-RRRRR--R-----");

			// sem diploma superior nem certificado, a experiência é obrigatória
			if (row[idxEscsup].length()==0 && row[idxEmpagr].length()==0) {
				mask.setCharAt(idxExpagr, 'R');
				mask.setCharAt(idxExpinv, 'R');
			}
		
			TabError [] e = this.isIncompletAll(i,mask.toString());
			for (int k=0;e!=null && k<e.length;k++)
				err_list.add_msg(new CHValid_Msg(e[k]));

			// DATA nascimento
			Date data=CFType_Data.parse_date(row[idxNasceu]);
			// With a missing date the age stays at MAX_VALUE, so that row's share never counts
			// toward the under-40 total.
			int idade_soc=Integer.MAX_VALUE;
			int idade_mesmo=idade_soc;
			if (data!=null) {
				nasceu.setTime(data);
				// The age is first taken from the year difference and then lowered by one if this
				// year's birthday is still ahead. For example, a birth on 2000-09-01 checked on
				// 2024-03-15 gives 24, then 23.
				idade_soc = y_hoje - nasceu.get(Calendar.YEAR);
				idade_mesmo=idade_soc;

				nasceu.add(Calendar.YEAR, idade_soc);
				if (nasceu.after(hoje)) idade_soc--;
				if (nasceu.after(hoje_mesmo)) idade_mesmo--;

				if (idade_mesmo<18 || idade_mesmo>108)
					err_list.add_msg(new CHValid_Msg(new TabError(i, idxNasceu, this), "A idade deve ser razoável, a partir de 18 anos"));
			}
	
			// PERC -- vazio conta como 0
			double pc=row[idxPerc].length()==0 ? 0 : Double.parseDouble(row[idxPerc]);
			// `pj` collects the shares of partners aged under 40, and `pt` collects all shares.
			if (idade_soc<40) pj+=pc;
			pt+=pc;

			// Experiência na área implica experiência agrícola
			if (row[idxExpagr].equals("2") && row[idxExpinv].equals("1"))
				err_list.add_msg(new CHValid_Msg(new TabError(i, idxExpagr, this), "Experiência na área de instalação implica experiência agrícola"));
		}

		if (_lib.round(pt)>100)
			err_list.add_msg(new CHValid_Msg("perc", "As participações declaradas correspondem a mais de 100% do capital social"));

		// The under-40 shares must round to more than 50. Exactly 50 fails.
		if (_lib.round(pj)<=50)
			err_list.add_msg(new CHValid_Msg("perc", "Não existem sócios gerentes com menos de 40 anos detentores da maioria do capital social"));

		// unicidade de nif
		if (!this.isUnique("nif_soc"))
			err_list.add_msg(new CHValid_Msg("nif_soc", "Não devem existir NIF's repetidos"));

		return err_list;
	}
}

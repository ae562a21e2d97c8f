/*
 * Holds the young-farmer qualification form, which is registered as "QualJovem" on the "SocJovem"
 * page. The constructor binds each answer to a page control as a text or option field in the
 * inherited Campos list. The diagnosis section is filled in from the schooling and experience
 * answers. on_update is the entry point after an edit: it refreshes the promoter age flag, then
 * on_change derives the diagnosis and copies the answers into the selected row of the
 * CBData.SocJovem partners table, then analisar runs. validar_1 checks the identification answers
 * and validar_2 checks the qualification answers, each adding messages to a shared CHValid_Grp.
 */
package fme;

import java.util.Calendar;

class CBRegisto_QualJovem extends CBRegisto {
	public String getPagina(){
		return(pag);
	}

	/**
	 * Page resolved once in the constructor; on_change and the validators use it without a null
	 * check.
	 */
	Frame_SocJovem PAG = null;
	String pag = "SocJovem";

	/**
	 * If the page is not registered, the constructor returns before started is set, so no fields
	 * are created and analisar does nothing.
	 */
	CBRegisto_QualJovem() {
		tag = "QualJovem";

		PAG = (Frame_SocJovem) fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;

		// Value lists for the option fields; each list's length matches the number of check boxes
		// attached to the field that uses it.
		String[] opt1 = new String[]{"1"};
		String[] opt2 = new String[]{"1", "2"};
		String[] chk2 = new String[]{"1", "0"};

		/*
		 * Identificação
		 */
		CHCampo_Opt sexo = new CHCampo_Opt("sexo", chk2, this);
		sexo.addComponent(PAG.getJCheckBox_Sexo_M());
		sexo.addComponent(PAG.getJCheckBox_Sexo_F());
		sexo.dummy = PAG.jCheckBox_Sexo_Clear;
		Campos.add(sexo);

		// Birth date, validated as a date; on_update and validar_1 parse its text with
		// CFType_Data.parse_date.
		Campos.add(new CHCampo_Text("data_nasc", PAG.getJTextField_Nasceu(), CFLib.VLD_DATA, this));

		CHCampo_Opt rend = new CHCampo_Opt("rendimento", chk2, this);
		rend.addComponent(PAG.getJCheckBox_Rend_Mais());
		rend.addComponent(PAG.getJCheckBox_Rend_Menos());
		rend.dummy = PAG.jCheckBox_Rend_Clear;
		Campos.add(rend);

		Campos.add(new CHCampo_Text("tempo_antes", PAG.getJTextField_TempAntes(), CFLib.VLD_INT, this));
		Campos.add(new CHCampo_Text("tempo_depois", PAG.getJTextField_TempDepois(), CFLib.VLD_INT, this));

		/*
		 * Qualificação
		 */
		CHCampo_Opt escsec = new CHCampo_Opt("escsec", opt2, this);
		escsec.addComponent(PAG.getJCheckBox_Qual1());
		escsec.addComponent(PAG.getJCheckBox_Qual2());
		escsec.dummy = PAG.jCheckBox_Qual_Clear1;
		Campos.add(escsec);

		CHCampo_Opt escsup = new CHCampo_Opt("escsup", opt1, this);
		escsup.addComponent(PAG.getJCheckBox_Qual3());
		Campos.add(escsup);

		CHCampo_Opt escsna = new CHCampo_Opt("escsna", opt1, this);
		escsna.addComponent(PAG.getJCheckBox_Qual4());
		Campos.add(escsna);

		CHCampo_Opt empagr = new CHCampo_Opt("empagr", opt1, this);
		empagr.addComponent(PAG.getJCheckBox_Qual5());
		Campos.add(empagr);

		CHCampo_Opt expagr = new CHCampo_Opt("expagr", opt2, this);
		expagr.addComponent(PAG.getJCheckBox_Qual6());
		expagr.addComponent(PAG.getJCheckBox_Qual7());
		expagr.dummy = PAG.jCheckBox_Qual_Clear2;
		Campos.add(expagr);

		CHCampo_Opt expinv = new CHCampo_Opt("expinv", opt2, this);
		expinv.addComponent(PAG.getJCheckBox_Qual8());
		expinv.addComponent(PAG.getJCheckBox_Qual9());
		expinv.dummy = PAG.jCheckBox_Qual_Clear3;
		Campos.add(expinv);

		/*
		 * Diagnóstico
		 */
		CHCampo_Opt adq = new CHCampo_Opt("adequada", opt1, this);
		adq.addComponent(PAG.getJCheckBox_Adequada());
		adq.dummy = PAG.jCheckBox_Clear;
		Campos.add(adq);

		CHCampo_Opt bas = new CHCampo_Opt("basica", opt1, this);
		bas.addComponent(PAG.getJCheckBox_Basica());
		bas.dummy = PAG.jCheckBox_Clear;
		Campos.add(bas);

		CHCampo_Opt esp = new CHCampo_Opt("especif", opt1, this);
		esp.addComponent(PAG.getJCheckBox_Especif());
		esp.dummy = PAG.jCheckBox_Clear;
		Campos.add(esp);

		CHCampo_Opt ges = new CHCampo_Opt("gestao", opt1, this);
		ges.addComponent(PAG.getJCheckBox_Gestao());
		ges.dummy = PAG.jCheckBox_Clear;
		Campos.add(ges);

		CHCampo_Opt pra = new CHCampo_Opt("pratica", opt1, this);
		pra.addComponent(PAG.getJCheckBox_Pratica());
		pra.dummy = PAG.jCheckBox_Clear;
		Campos.add(pra);
	}

	//------------------------------------------------------------------------------
	void analisar() {
		if (!started) return;
		if (!(PAG.individual && CBData.DocJ.started)) return;

		String diploma = "";
		String certific = "";
		String declcomp = "";
		String declagr = "";
		String declinv = "";

		if (getByName("escsec").v.length() != 0) {
			diploma = "1";
		}
		if (getByName("escsup").v.length() != 0) {
			diploma = "1";
		}
		if (getByName("escsna").v.length() != 0) {
			diploma = "1";
		}
		if (getByName("empagr").v.length() != 0) {
			certific = "1";
		}
		// expagr and expinv have two options, so only the first option ("1") counts here, while a
		// non-empty answer is enough for the single-option fields above.
		if (getByName("expagr").v.equals("1")) {
			declagr = "1";
		}
		if (getByName("expinv").v.equals("1")) {
			declinv = "1";
		}
		// Set when on_change did not mark the plan as adequate.
		if (getByName("adequada").v.length() == 0) {
			/* Plano inadequado */
			declcomp = "1";
		}
	}

	//------------------------------------------------------------------------------
	void on_update(String tag) {
		if (tag.equals("data_nasc")) {
			if (!(getByName("data_nasc").isEmpty())) {
				Calendar hoje = Calendar.getInstance();     // Current System Date
				Calendar nasceu = Calendar.getInstance();     // Current System Date
				nasceu.setTime(CFType_Data.parse_date(getByName("data_nasc").v));

				/*
				 * o promotor tem menos de 40 anos 
				 */
				nasceu.add(Calendar.YEAR, 40);
				if (nasceu.after(hoje)) {
					CBData.Promotor.getByName("validaridade").setStringValue("0");
					System.out.println(CBData.Promotor.getByName("validaridade").v + " 0");
				} else {
					CBData.Promotor.getByName("validaridade").setStringValue("1");
					System.out.println(CBData.Promotor.getByName("validaridade").v + " 1");
				}
			}
		}
		// se alterada alguma resposta
		on_change();

		analisar();
	}

	//------------------------------------------------------------------------------
	void on_change() {
		String escsec = getByName("escsec").getStringValue();
		String escsup = getByName("escsup").getStringValue();
		String escsna = getByName("escsna").getStringValue();
		String empagr = getByName("empagr").getStringValue();
		String expagr = getByName("expagr").getStringValue();
		String expinv = getByName("expinv").getStringValue();

		String adequada = "";
		String basica = "";
		String especif = "";
		String gestao = "";
		String pratica = "";

		// With nothing answered, all five diagnosis flags stay empty.
		if ((escsec + escsup + escsna + empagr + expagr + expinv).length() == 0) {
			//nada respondido

		} else if (escsup.equals("1") || empagr.equals("1")) {
			//Plano adequado
			adequada = "1";

		} else {//não tem o diploma nem certificado

			// With secondary schooling (option "1"), gestao is always set, and pratica and especif
			// are added unless both experiences are "1". Example: expagr "1" and expinv "2" gives
			// gestao, pratica and especif.
			if (escsec.equals("1")) {

				gestao = "1";

				if (!(expagr.equals("1")) || !(expinv.equals("1"))) {
					pratica = "1";
					especif = "1";
				}

			} else if (!escsec.equals("1")) {

				especif = "1";
				gestao = "1";
				if (!(expagr.equals("1"))) {

					pratica = "1";
					basica = "1";
				} else if (!(expinv.equals("1"))) {
					pratica = "1";
				}
			}
			// Overrides both branches above: escsna together with both experiences leaves only
			// gestao.
			if ((escsna.equals("1")) && (expagr.equals("1")) && (expinv.equals("1"))) {

				basica = "";
				pratica = "";
				especif = "";
				gestao = "1";
			}
		}

		//------------------------------------------------------------------------------
		// Actualiza no bin
		getByName("adequada").setStringValue(adequada);
		getByName("especif").setStringValue(especif);
		getByName("pratica").setStringValue(pratica);
		getByName("basica").setStringValue(basica);
		getByName("gestao").setStringValue(gestao);

		// Lets the page react to whether the plan is adequate.
		PAG.set_plano(adequada.equals("1"));

		//------------------------------------------------------------------------------
		// Actualiza na tabela socios
		if ((CBData.SocJovem == null) || !(CBData.SocJovem.started)) return;
		int nRow = PAG.getJTable_Socios().getSelectedRow();
		if ((nRow < 0) || (nRow >= PAG.getJTable_Socios().getRowCount())) return;

		CBData.SocJovem.setColValue("escsec", nRow, escsec);
		CBData.SocJovem.setColValue("escsup", nRow, escsup);
		CBData.SocJovem.setColValue("escsna", nRow, escsna);
		CBData.SocJovem.setColValue("empagr", nRow, empagr);
		CBData.SocJovem.setColValue("expagr", nRow, expagr);
		CBData.SocJovem.setColValue("expinv", nRow, expinv);

		CBData.SocJovem.setColValue("adequada", nRow, adequada);
		CBData.SocJovem.setColValue("especif", nRow, especif);
		CBData.SocJovem.setColValue("pratica", nRow, pratica);
		CBData.SocJovem.setColValue("basica", nRow, basica);
		CBData.SocJovem.setColValue("gestao", nRow, gestao);

		CBData.SocJovem.analisar();
	}

	//------------------------------------------------------------------------------
	CHValid_Grp validar_1(CHValid_Grp err_list, String err_text) {
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);

		if (getByName("sexo").isEmpty()) {
			err_list.add_msg(new CHValid_Msg("sexo", "Género - %o"));
		}

		if (getByName("data_nasc").isEmpty()) {
			err_list.add_msg(new CHValid_Msg("data_nasc", "Data de Nascimento - %o"));
		} else {
			Calendar hoje = Calendar.getInstance();     // Current System Date
			Calendar nasceu = Calendar.getInstance();     // Current System Date
			Calendar hoje_mesmo = Calendar.getInstance();     // Current System Date

			nasceu.setTime(CFType_Data.parse_date(getByName("data_nasc").v));

			// The age is the year difference, lowered by one if this year's birthday is still
			// ahead. Example: born 2000-10-05 and checked on 2024-03-01 gives 24, and 2024-10-05
			// is after today, so the age is 23.
			int idade = hoje.get(Calendar.YEAR) - nasceu.get(Calendar.YEAR);
			int idade_mesmo = idade;

			nasceu.add(Calendar.YEAR, idade);
			if (nasceu.after(hoje)) {
				idade--;
			}
			if (nasceu.after(hoje_mesmo)) {
				idade_mesmo--;
			}
			// The 18 to 108 range is checked first; the under-40 rule is only reported for ages
			// inside that range.
			if ((idade_mesmo < 18) || (idade_mesmo > 108))
			{
				err_list.add_msg(new CHValid_Msg("data_nasc", "A idade deve ser razoável, a partir de 18 anos"));

			} else if (idade >= 40) {
				err_list.add_msg(new CHValid_Msg("data_nasc", "A idade deve ser inferior a 40 anos"));
			}
		}

		// tempo_antes is optional and only capped at 365, while tempo_depois below is required and
		// has the same cap.
		if ((getByName("tempo_antes").isEmpty()) == false) {
			if (getByName("tempo_antes").valueAsDouble() > 365) {
				err_list.add_msg(new CHValid_Msg("tempo_antes", "Antes do Plano Empresarial - Obviamente exagerado"));
			}
		}
		if (getByName("tempo_depois").isEmpty()) {
			err_list.add_msg(new CHValid_Msg("tempo_depois", "Depois do Plano Empresarial - %o"));
		} else {
			if (getByName("tempo_depois").valueAsDouble() > 365) {
				err_list.add_msg(new CHValid_Msg("tempo_depois", "Depois do Plano Empresarial - Obviamente exagerado"));
			}
		}

		return (err_list);
	}

	//------------------------------------------------------------------------------
	CHValid_Grp validar_2(CHValid_Grp err_list, String err_text) {
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);
		if (getByName("escsec").isEmpty()) {
			err_list.add_msg(new CHValid_Msg("escsec", "Escolaridade 9º-12º ano - %o"));
		}

		//Sem ensino superior nem certificado, as duas experiências têm de ser indicadas
		if (getByName("escsup").isEmpty() && getByName("empagr").isEmpty()) {
			if (getByName("expagr").isEmpty()) {
				err_list.add_msg(new CHValid_Msg("expagr", "Experiência agrícola - %o"));
			}
			if (getByName("expinv").isEmpty()) {
				err_list.add_msg(new CHValid_Msg("expinv", "Experiência na área - %o"));
			}
		}
		// Only checked when both experience answers are present: option "2" for agricultural
		// together with option "1" for area experience is rejected.
		if (!getByName("expagr").isEmpty() && !getByName("expinv").isEmpty()) {
			//Se tem experiência na área investimento tem de ter também na área agrícola
			if (getByName("expagr").v.equals("2") && getByName("expinv").v.equals("1")) {

				err_list.add_msg(new CHValid_Msg("expagr", "Experiência na área de instalação implica experiência agrícola"));
			}
		}

		return (err_list);
	}
}

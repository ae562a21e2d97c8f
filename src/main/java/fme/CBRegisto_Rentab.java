/*
 * Holds the project profitability answers on the "Rentab" page: the cruise year, the end of useful
 * life and a free-text justification. Edits to the two years are pushed into CBData.ProjInd, and
 * the financing page can be unlocked. validar caps the text length.
 */
package fme;

class CBRegisto_Rentab extends CBRegisto {

	public String getPagina(){
		return(pag);
	}

	Frame_Rentab PAG = null;
	String pag = "Rentab";

	//------------------------------------------------------------------------------
	CBRegisto_Rentab() {
		tag = "RentProj";

		PAG = (Frame_Rentab) fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;

		Campos.add(new CHCampo_Text("ano_cruz", PAG.getJTextField_AnoCruz(), CFLib.VLD_INT, this));
		Campos.add(new CHCampo_Text("fim_vida_util", PAG.getJTextField_FimUtil(), CFLib.VLD_INT, this));
		Campos.add(new CHCampo_TextArea("txtRentProj", PAG.getJTextArea_FundVal(), this));
	}

	//------------------------------------------------------------------------------
	void on_update(String tag) {

		if (tag.equals("ano_cruz")) {
			CBData.ProjInd.getByName("ano_cruz").setStringValue(getByName("ano_cruz").v);
			CBData.on_update_proj_ind();
		}
		if (tag.equals("fim_vida_util")) CBData.ProjInd.getByName("ano_conc").setStringValue(getByName("fim_vida_util").v);

		//habilitar painel de cálculo se:
		if (tag.equals("ano_cruz") && !CBData.ProjInd.getByName("data_inicio").isEmpty() && !CBData.ProjInd.getByName("data_fim").isEmpty() && !getByName("ano_cruz").isEmpty()) {
			CBData.FinancInd.PAG.enableUserInput(true);
		}
	}

	//------------------------------------------------------------------------------
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);

		if (getByName("txtRentProj").v.length() > 10000) {
			err_list.add_msg(new CHValid_Msg("txtRentProj", "Texto demasiado extenso. Por favor, abrevie até 10000 caracteres."));
		}

		return (err_list);
	}

	//------------------------------------------------------------------------------
	CHValid_Grp validar2(CHValid_Grp err_list, String err_text) {
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);

		return (err_list);
	}
}

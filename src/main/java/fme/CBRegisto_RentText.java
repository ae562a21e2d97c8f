/*
 * Keeps one text-area field, texto, taken from the Frame_RentAgr2 page and XML tag chosen by the
 * caller. Without that page it has no fields. validar rejects text over 10000 characters.
 */
package fme;

// texto de fundamentação da rentabilidade agrícola (RentText na página RentAgr2, RentGTxt na RentGest2)
class CBRegisto_RentText extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	Frame_RentAgr2 PAG = null;
	String pag;

	CBRegisto_RentText(String pag, String tag) {
		this.pag = pag;
		this.tag = tag;

		PAG = (Frame_RentAgr2) fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;

		Campos.add(new CHCampo_TextArea("texto", PAG.getJTextArea_RentText(), this));
	}

	CHValid_Grp validar(CHValid_Grp err_list, String titulo) {
		if (err_list == null) err_list = new CHValid_Grp(this, titulo);

		// Without the started check, getByName would return null here.
		if (started && getByName("texto").v.length() > 10000)
			err_list.add_msg(new CHValid_Msg("texto", "Texto demasiado extenso. Por favor, abrevie até 10000 caracteres."));

		return err_list;
	}
}

/*
 * Holds the free text of the Analise page as one text-area field, inf_comp_texto, which exists
 * only when that page does. validar rejects text longer than 10000 characters.
 */
package fme;

// informações complementares do diagnóstico dos jovens (//AgroInd/AgroJovem/InfComp), página Analise
class CBRegisto_InfComp extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	Frame_Analise PAG = null;
	String pag = "Analise";

	CBRegisto_InfComp() {
		tag = "InfComp";

		PAG = (Frame_Analise) fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;

		Campos.add(new CHCampo_TextArea("inf_comp_texto", PAG.getJTextArea_InfComp(), this));
	}

	CHValid_Grp validar(CHValid_Grp err_list, String titulo) {
		if (err_list == null) err_list = new CHValid_Grp(this, titulo);

		// The started check matters: without the page the field was never added and getByName
		// returns null.
		if (started && getByName("inf_comp_texto").v.length() > 10000)
			err_list.add_msg(new CHValid_Msg("inf_comp_texto", "Texto demasiado extenso. Por favor, abrevie até 10000 caracteres."));

		return err_list;
	}
}

package fme;

import javax.swing.JTextField;

// ano cruzeiro, fim da vida útil e informações complementares da página ProdAgr (tag InfProd).
// ano_cruz e fim_vida_util existem sempre: CBData.on_update_proj_agr e CBRegisto_ProjAgr usam-nos.
class CBRegisto_InfProd extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	Frame_ProdAgr PAG = null;
	String pag = "ProdAgr";

	CBRegisto_InfProd() {
		tag = "InfProd";

		PAG = (Frame_ProdAgr) fmeFrame.Paginas.getPage(pag);
		started = PAG != null;

		Campos.add(new CHCampo_Text("ano_cruz", started ? PAG.getJTextField_AnoCruz() : new JTextField(), CFLib.VLD_ANO, this));
		Campos.add(new CHCampo_Text("fim_vida_util", started ? PAG.getJTextField_FimUtil() : new JTextField(), CFLib.VLD_ANO, this));
		if (!started) return;
		Campos.add(new CHCampo_TextArea("inf_comp_texto", PAG.getJTextArea_InfComp(), this));
	}

	// os campos equivalentes de ProjAgr estão escondidos: copiar e propagar como se lá fossem escritos
	void on_update(String tag) {
		if (!CBData.ProjAgr.started) return;

		if (tag.equals("ano_cruz")) {
			CBData.ProjAgr.getByName("ano_cruz").setStringValue(getByName("ano_cruz").v);
			CBData.ProjAgr.on_update("ano_cruz");
		}
		if (tag.equals("fim_vida_util")) {
			CBData.ProjAgr.getByName("ano_conc").setStringValue(getByName("fim_vida_util").v);
			CBData.ProjAgr.on_update("ano_conc");
		}
	}

	CHValid_Grp validar(CHValid_Grp err_list, String titulo) {
		if (err_list == null) err_list = new CHValid_Grp(this, titulo);

		if (started && getByName("inf_comp_texto").v.length() > 10000)
			err_list.add_msg(new CHValid_Msg("inf_comp_texto", "Texto demasiado extenso. Por favor, abrevie até 10000 caracteres."));

		return err_list;
	}
}

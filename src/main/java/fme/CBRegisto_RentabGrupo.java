package fme;

// ano cruzeiro / fim da vida útil no painel "Anos" de uma página Frame_RentAgr1 com o parâmetro ANOS
// (//AgroInd/RentabGest); usado por CBData.on_update_proj_agr quando não há ProdAgr (InfProd)
class CBRegisto_RentabGrupo extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	Frame_RentAgr1 PAG = null;
	String pag = "RentGest1";

	CBRegisto_RentabGrupo() {
		tag = "RentabGest";

		String[] pags = {"RentGest1", "RentAgr1", "RentJAgr", "RentJTur"};
		for (int i = 0; i < pags.length && PAG == null; i++) {
			Frame_RentAgr1 f = (Frame_RentAgr1) fmeFrame.Paginas.getPage(pags[i]);
			if (f != null && f.anos) {
				PAG = f;
				pag = pags[i];
			}
		}
		if (PAG == null) return;
		started = true;

		Campos.add(new CHCampo_Text("ano_cruz", PAG.getJTextField_AnoCruz(), CFLib.VLD_ANO, this));
		Campos.add(new CHCampo_Text("fim_vida_util", PAG.getJTextField_FimUtil(), CFLib.VLD_ANO, this));
	}

	// os campos equivalentes de ProjAgr estão escondidos: copiar e propagar como se lá fossem escritos
	// (como CBRegisto_InfProd: ProjAgr leva o ano a InfProd e abre as páginas que dependem das datas)
	void on_update(String tag) {
		if (!CBData.ProjAgr.started) return;

		String t = tag.equals("ano_cruz") ? tag : "ano_conc";
		CBData.ProjAgr.getByName(t).setStringValue(getByName(tag).v);
		CBData.ProjAgr.on_update(t);
	}

	CHValid_Grp validar(CHValid_Grp err_list, String titulo) {
		if (err_list == null) err_list = new CHValid_Grp(this, titulo);
		if (!started) return err_list;

		if (getByName("ano_cruz").isEmpty())
			err_list.add_msg(new CHValid_Msg("ano_cruz", "Ano Cruzeiro da Operação - %o"));
		if (getByName("fim_vida_util").isEmpty())
			err_list.add_msg(new CHValid_Msg("fim_vida_util", "Ano do Fim da vida útil da operação - %o"));
		else if (getByName("fim_vida_util").valueAsDouble() < getByName("ano_cruz").valueAsDouble())
			err_list.add_msg(new CHValid_Msg("fim_vida_util", "Ano do Fim da vida útil da operação não pode ser anterior ao Ano Cruzeiro"));

		return err_list;
	}
}

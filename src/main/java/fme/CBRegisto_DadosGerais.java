package fme;

import javax.swing.JTextField;

// dados gerais (//AgroInd/DadosGerais, pai de Promotor e Proj): o ano de candidatura
// escreve-se na página Promotor. O campo existe sempre (CBData e os quadros lêem-no).
class CBRegisto_DadosGerais extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	Frame_Promotor PAG = null;
	String pag = "Promotor";

	CBRegisto_DadosGerais() {
		tag = "DadosGerais";

		PAG = (Frame_Promotor) fmeFrame.Paginas.getPage(pag);
		started = PAG != null;

		Campos.add(new CHCampo_Text("ano_cand", started ? PAG.getJTextField_AnoCand() : new JTextField(), CFLib.VLD_ANO_CAND, this));
	}

	void on_update(String tag) {
		if (tag.equals("ano_cand")) {
			CBData.on_update_proj_ind();
			// RentJovem e RentAgr partilham a grelha da página RentAgr2: a do projeto (RentAgr) fica por último
			CBData.on_update_pro_jovem();
			CBData.on_update_proj_agr();
			// os anos dos efetivos e das vendas/custos da exploração do jovem vêm só do ano de candidatura
			if (!getByName("ano_cand").isEmpty()) {
				if (CBData.AniJovem.started) CBData.AniJovem.PAG.enableUserInput(true);
				if (CBData.VendasJAgr.started) CBData.VendasJAgr.PAG.enableUserInput(true);
				if (CBData.VendasJTur.started) CBData.VendasJTur.PAG.enableUserInput(true);
			}
		}
	}

	CHValid_Grp validar(CHValid_Grp err_list, String titulo) {
		if (err_list == null) err_list = new CHValid_Grp(this, titulo);

		if (started && getByName("ano_cand").isEmpty())
			err_list.add_msg(new CHValid_Msg("ano_cand", "Ano de Candidatura - %o"));

		return err_list;
	}
}

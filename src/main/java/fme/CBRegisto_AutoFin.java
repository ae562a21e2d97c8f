package fme;

import javax.swing.JTextField;

// autonomia financeira (…/Promotor/AutoFin): sem componentes visíveis.
// act_liq/cap_prop/suprim são calculados pelos balanços (só quando este bloco está activo,
// i.e. com a página Balanco); balanco/bal_intercalar são lidos pelos balanços mesmo sem a
// página, por isso os campos existem sempre.
class CBRegisto_AutoFin extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag = "Balanco";

	CBRegisto_AutoFin() {
		tag = "AutoFin";

		String[] nomes = {"balanco", "bal_intercalar", "act_liq", "cap_prop", "suprim"};
		for (int i = 0; i < nomes.length; i++)
			Campos.add(new CHCampo_Text(nomes[i], new JTextField(), null));

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}

	// CBTabela_Balanco2010 escreve o activo líquido em "_liq"
	CHCampo getByName(String tag) {
		return super.getByName(tag.equals("_liq") ? "act_liq" : tag);
	}
}

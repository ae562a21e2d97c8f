package fme;

// elegibilidade do promotor (páginas ElegProm / ElegJovem); nenhuma configuração tem as páginas
class CBRegisto_ElegProm extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag;

	CBRegisto_ElegProm(String pag, String tag, CTabela criterios) {
		this.pag = pag;
		this.tag = tag;

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

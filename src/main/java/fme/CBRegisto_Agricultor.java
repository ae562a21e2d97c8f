package fme;

// dados do agricultor (…/Promotor/Agricultor); nenhuma configuração tem a página
class CBRegisto_Agricultor extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag = "Agricultor";

	CBRegisto_Agricultor() {
		tag = "Agricultor";

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

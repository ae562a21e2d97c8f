package fme;

// parâmetros do agrupamento (//Grupo/Params); nenhuma configuração tem a página
class CBRegisto_GParams extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag = "GParams";

	CBRegisto_GParams() {
		tag = "Params";

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

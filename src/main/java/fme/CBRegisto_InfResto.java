package fme;

// informação complementar do grupo F (restos); nenhuma configuração tem a página
class CBRegisto_InfResto extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag = "InfResto";

	CBRegisto_InfResto() {
		tag = "InfResto";

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

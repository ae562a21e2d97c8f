package fme;

// informação complementar do quadro de investimento agrícola; nenhuma configuração tem a página
class CBRegisto_InfQInv extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag = "InfQInv";

	CBRegisto_InfQInv() {
		tag = "InfQInv";

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

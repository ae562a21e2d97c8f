package fme;

// variações (//AgroInd/Variacoes, pai de Proveitos/Custos); nenhuma configuração tem a página
class CBRegisto_Variacoes extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag = "Variacoes";

	CBRegisto_Variacoes() {
		tag = "Variacoes";

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

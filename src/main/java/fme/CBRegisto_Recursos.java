package fme;

// recursos humanos (//AgroInd/Recursos, pai de Permanente/Sazonal); nenhuma configuração tem a página
class CBRegisto_Recursos extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag = "Recursos";

	CBRegisto_Recursos() {
		tag = "Recursos";

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

package fme;

// elegibilidade - normas (//AgroInd/Eleg/ElegNorm); nenhuma configuração tem a página
class CBRegisto_ElegNorm extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag = "ElegNorm";

	CBRegisto_ElegNorm() {
		tag = "ElegNorm";

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

package fme;

// elegibilidade do projecto (//AgroInd/Eleg/ElegProj, ElegNormJovem nos jovens); nenhuma configuração tem a página
class CBRegisto_ElegProj extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag = "ElegProj";

	CBRegisto_ElegProj() {
		// o XMLParser regista este bloco em ElegNormJovem quando CBData.jovem
		tag = CBData.jovem ? "ElegNormJovem" : "ElegProj";

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

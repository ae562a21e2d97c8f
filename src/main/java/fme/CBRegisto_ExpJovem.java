package fme;

// exploração do jovem agricultor: nó //AgroInd/AgroJovem, pai de todos os blocos dos jovens; activo com a página ExpJovem
class CBRegisto_ExpJovem extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag = "ExpJovem";

	CBRegisto_ExpJovem() {
		tag = "AgroJovem";

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

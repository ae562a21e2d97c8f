package fme;

// nó XML das contas (//AgroInd/Contas, ContasAgr, AgroJovem/FundFF), activo com a página do financiamento
class CBRegisto_Contas extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag;

	CBRegisto_Contas(String pag, String tag) {
		this.pag = pag;
		this.tag = tag;

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

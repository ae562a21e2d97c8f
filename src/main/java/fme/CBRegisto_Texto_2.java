package fme;

// texto de implementação (ImplInd_1..3, ImplExp_1..3); nenhuma configuração tem estas páginas
class CBRegisto_Texto_2 extends CBRegisto {

	/**
	 * Returns the page name given at construction.
	 */
	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag;

	CBRegisto_Texto_2(String pag, String tag) {
		this.pag = pag;
		this.tag = tag;

		// Without a configured page the object stays unstarted and keeps only pag and tag.
		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

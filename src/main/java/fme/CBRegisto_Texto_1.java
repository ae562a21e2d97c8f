package fme;

// texto livre (FundJovem, ProdMerc, EvolEmp); nenhuma configuração tem estas páginas
class CBRegisto_Texto_1 extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag;

	CBRegisto_Texto_1(String pag, String tag) {
		this.pag = pag;
		this.tag = tag;

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

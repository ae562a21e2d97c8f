package fme;

// parâmetros do projecto (…/Promotor/ParamProj); nenhuma configuração tem a página
class CBRegisto_ParamProj extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag = "ParamProj";

	CBRegisto_ParamProj() {
		tag = "ParamProj";

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

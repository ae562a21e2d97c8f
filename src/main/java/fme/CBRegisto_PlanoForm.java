package fme;

// plano de formação (…/Promotor/FormVolText); nenhuma configuração tem a página
class CBRegisto_PlanoForm extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	DefaultFrame PAG = null;
	String pag = "PlanoForm";

	CBRegisto_PlanoForm() {
		tag = "FormVolText";

		PAG = fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
	}
}

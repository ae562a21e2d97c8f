package fme;

// raiz //Grupo do ficheiro de candidaturas em modo grupo (sem página nem campos)
class CBGrupo_Header extends XMLDataHandler {

	CBGrupo_Header() {
		tag = "Grupo";
	}
}

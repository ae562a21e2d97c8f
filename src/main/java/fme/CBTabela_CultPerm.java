package fme;

// culturas permanentes: mesma estrutura de ConstrMF
class CBTabela_CultPerm extends CBTabela_ConstrMF {
	CBTabela_CultPerm() {
		super("CultPerm","CultPerm");
	}
}

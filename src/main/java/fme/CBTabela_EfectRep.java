package fme;

// efetivos reprodutores: mesma estrutura de ConstrMF
class CBTabela_EfectRep extends CBTabela_ConstrMF {
	CBTabela_EfectRep() {
		super("EfectRep","EfectRep");
	}
}

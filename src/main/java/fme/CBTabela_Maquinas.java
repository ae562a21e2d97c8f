package fme;

// máquinas: mesma estrutura de ConstrMF
class CBTabela_Maquinas extends CBTabela_ConstrMF {
	CBTabela_Maquinas() {
		super("Maquinas","Maquinas");
	}
}

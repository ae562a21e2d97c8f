package fme;

// máquinas e equipamentos: mesma estrutura de ConstrMF
class CBTabela_MaqEquip extends CBTabela_ConstrMF {
	CBTabela_MaqEquip() {
		super("MaqEquip","MaqEquip");
	}
}

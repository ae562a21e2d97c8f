package fme;

// trabalhadores sazonais: mesma estrutura de Permanente
class CBTabela_Sazonal extends CBTabela_Permanente {
	CBTabela_Sazonal() {
		super("Sazonal","Sazonal");
	}
}

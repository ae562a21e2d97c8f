package fme;

// variações nos custos: mesma estrutura de VariaProv
class CBTabela_VariaCust extends CBTabela_VariaProv {
	CBTabela_VariaCust() {
		super("VariaCust","Custos",CTabelas.VariaCust);
	}
}

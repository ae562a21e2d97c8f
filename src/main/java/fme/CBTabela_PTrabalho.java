package fme;

// postos de trabalho: mesma estrutura de Permanente
class CBTabela_PTrabalho extends CBTabela_Permanente {
	CBTabela_PTrabalho() {
		super("PTrabalho","PostosTrab");
	}
}

package fme;

// custos de transformação do jovem agricultor (linha 0 CMPC, linha 1 FSE): mesma estrutura de VariaProv
class CBTabela_VariaCustJ extends CBTabela_VariaProv {
	CBTabela_VariaCustJ() {
		super("VariaCustJ","Custos",CTabelas.VariaCustJ);
	}
}

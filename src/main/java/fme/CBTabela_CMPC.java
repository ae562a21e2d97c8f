package fme;

// custo das mercadorias vendidas e matérias consumidas: mesma estrutura de VendasProd
class CBTabela_CMPC extends CBTabela_VendasProd {
	CBTabela_CMPC() {
		super("CMPC","CMPC");
	}
}

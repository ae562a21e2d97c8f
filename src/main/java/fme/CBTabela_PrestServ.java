package fme;

// prestação de serviços: mesma estrutura de VendasProd
class CBTabela_PrestServ extends CBTabela_VendasProd {
	CBTabela_PrestServ() {
		super("PrestServ","PrestServ");
	}
}

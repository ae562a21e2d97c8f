package fme;

// produção turística do jovem agricultor: mesma estrutura de ProdJAgr
class CBTabela_ProdJTur extends CBTabela_ProdJAgr {
	CBTabela_ProdJTur() {
		super("RentJTur","ProdJTur");
	}
}

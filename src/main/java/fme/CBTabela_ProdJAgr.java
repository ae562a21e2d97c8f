package fme;

import javax.swing.JComboBox;

class CBTabela_ProdJAgr extends CBTabela {
	public String getPagina() {
		return pag;
	}
	JComboBox cboEstabs=null;
	DefaultFrame PAG=null;
	String pag=null;
	int var=-1;

	CBTabela_ProdJAgr() {
		// The no-argument form uses the RentJAgr page with the ProdJAgr tag.
		this("RentJAgr","ProdJAgr");
	}
	// produção do jovem agricultor (também ProdJTur): local, setor, atividade, certificação, preço e quantidades por ano.
	// Sem grelha: só dados, pai XML das vendas/subsídios/custos da sua página (RentJAgr, RentJTur).
	CBTabela_ProdJAgr(String pag, String tag) {
		this.pag=pag;
		this.tag=tag;
		PAG=fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		started=true;
		// a página não tem custos de transformação (só RentAgr1)
		((Frame_RentAgr1)PAG).prod_sec.setVisible(false);
		((Frame_RentAgr1)PAG).jPanel_CustosComplementares.setVisible(false);
		int anoB=CFLib.VLD_ANO_CAND.ano_inicial;
		on_update_limites(anoB,anoB+CBData.MAX_ANO_CRUZ-1);
		init_dados(10);
	}
	void on_update_limites(int anoB, int anoC) {
		if(!started) return;
		// The number of years between anoB and anoC, as used by getVarIndex.
		var=anoC-anoB;
		cols=new CHTabColModel[30];
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("n_estab","Nº do<br>Local",true,true,true,null);
		cols[2]=new CHTabColModel("sector",null,true,false,false,null);
		cols[3]=new CHTabColModel("sector_d","Setor",true,true,true,null);
		cols[4]=new CHTabColModel("activ",null,true,false,false,null);
		cols[5]=new CHTabColModel("activ_d","Atividade",true,true,true,null);
		cols[6]=new CHTabColModel("qual_c","Certificação",true,true,true,CFLib.VLD_QUAL);
		cols[7]=new CHTabColModel("unidade","Unidade",true,false,true,null);
		cols[8]=new CHTabColModel("preco","Preço",true,true,true,CFLib.VLD_VALOR_0);
		// Quantities start at column 9, after preco.
		CBTabela_VendasAgr.colsAnos(cols,9,"quant_",anoB,anoC,true,CFLib.VLD_QUANT);
	}
}

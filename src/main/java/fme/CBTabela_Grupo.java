/*
 * Keeps the list of applications in a group (entry, NIF, name), starting empty; exists searches
 * one column, and any edit outside XML loading marks the list dirty.
 */
package fme;

class CBTabela_Grupo extends CBTabela {
	public String getPagina() {
		return pag;
	}
	DefaultFrame PAG=null;
	String pag="Grupo";
	/**
	 * It is not cleared anywhere in this class.
	 */
	boolean dirty=false;

	// lista das candidaturas de um agrupamento (modo grupo); só dados (XML)
	CBTabela_Grupo() {
		tag="Lista";
		PAG=fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		started=true;
		cols=new CHTabColModel[4];
		cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,false,false,null);
		cols[1]=new CHTabColModel("entrada","Entrada",true,false,true,null);
		cols[2]=new CHTabColModel("nif","NIF",true,false,true,CFLib.VLD_NIF);
		cols[3]=new CHTabColModel("nome","Nome",true,false,true,null);
		init_dados(0);
	}
	boolean exists(String col, String v) {
		int c=getColIndex(col);
		// Matching is exact; an unknown column gives c<0, so the loop never runs and false is
		// returned.
		for(int i=0;c>=0 && i<dados.size();i++)
			if(dados.elementAt(i)[c].equals(v)) return true;
		return false;
	}
	void on_update(String colname, int nRow, String v, String x) {
		if(!CBData.reading_xml) dirty=true;
	}
}

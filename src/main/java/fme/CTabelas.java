/*
 * Declares the program's shared lookup tables as static fields. Each CTabela is built from a name
 * string, and each CTabelaF1 wraps one of those tables, sometimes under a second name. Static
 * initializers run in declaration order, so every table a CTabelaF1 wraps is declared above it;
 * moving a wrapper above its table would hand it null. Constructing CTabelas adds no state of its
 * own; it only sets a filter and a range on two shared wrappers, so they carry those settings only
 * after an instance has been created.
 */
package fme;

public class CTabelas {

	/**
	 * Each table is created once, when the class is first loaded, and is shared by all code in the
	 * package through these static fields.
	 */
	static CTabela Distritos = new CTabela("Distritos");

	static CTabela Concelhos = new CTabela("Concelhos");
	static CTabela Concelhos_Conv = new CTabela("Concelhos_Conv");

	static CTabela Cae = new CTabela("Cae");

	static CTabela Iva = new CTabela("Iva");

	static CTabela Pais = new CTabela("Pais");

	static CTabela DespInd = new CTabela("DespInd");

	static CTabela TipoProj = new CTabela("TipoProj");

	static CTabela TipoPart = new CTabela("TipoPart");

	static CTabela ImpCustos = new CTabela("ImpCustos");

	static CTabela AreasFunc = new CTabela("AreasFunc");

	static CTabela NiveisQual = new CTabela("NiveisQual");

	static CTabela Recursos = new CTabela("Recursos");

	static CTabela UniInd = new CTabela("UniInd");

	static CTabela UniMerc = new CTabela("UniMerc");

	static CTabela UniVend = new CTabela("UniVend");

	static CTabela UniServ = new CTabela("UniServ");

	static CTabela UniCMPC = new CTabela("UniCMPC");

	static CTabela Tipologia = new CTabela("Tipologia");

	static CTabela Natureza = new CTabela("Natureza");

	static CTabela Sectores = new CTabela("Sectores");

	static CTabela NUTS_II = new CTabela("NUTS_II");
	static CTabela NUTS_III = new CTabela("NUTS_III");

	static CTabela Freguesias = new CTabela("Freguesias");

  // Agricultura:
	static CTabela Exploracao = new CTabela("Exploracao");

	static CTabela FormJSect = new CTabela("FormJSect");

	static CTabela FormJCont = new CTabela("FormJCont");

	static CTabela FormSect = new CTabela("FormSect");

	static CTabela FormCont = new CTabela("FormCont");

  static CTabela TipoRega = new CTabela("TipoRega");

	static CTabela TipoLink = new CTabela("TipoLink");

	static CTabela TipoExp = new CTabela("TipoExp");

  static CTabela DespAgr = new CTabela("DespAgr");

	static CTabela RentAgr = new CTabela("RentAgr");

	static CTabela RentGest = new CTabela("RentGest");

	static CTabela RentJovem = new CTabela("RentJovem");

	static CTabela ActivAgro = new CTabela("ActivAgro");

	static CTabela RacaAnim = new CTabela("RacaAnim");

	static CTabela ExisteLink = new CTabela("ExisteLink");

	static CTabela CompraLink = new CTabela("CompraLink");

	static CTabela VendeLink = new CTabela("VendeLink");

	static CTabela CertQual = new CTabela("CertQual");

  static CTabela SectAgro = new CTabela("SectAgro");

  static CTabela UniExp = new CTabela("UniExp");

  // Investimento:
	static CTabela Analise = new CTabela("Analise");

	static CTabela Componentes = new CTabela("Componentes");

	static CTabela DespJovem = new CTabela("DespJovem");

	static CTabela GenAnim = new CTabela("GenAnim");

  //  Componentes Criticas:
	static CTabela Genero = new CTabela("Genero");

	static CTabela AniAlim = new CTabela("AniAlim"); // agricultura

	static CTabela ElegProm = new CTabela("ElegProm");

	static CTabela ElegJovem = new CTabela("ElegJovem");

	static CTabela ElegProj = new CTabela("ElegProj");

	static CTabela ElegGrup = new CTabela("ElegGrup");

  static CTabela ElegNorm = new CTabela("ElegNorm");

	static CTabela CaracJur = new CTabela("CaracJur");

	static CTabela EstadoCivil = new CTabela("EstadoCivil");

	static CTabela GrupoAnim = new CTabela("GrupoAnim");

	static CTabela GenEsp = new CTabela("GenEsp");

  static CTabela TipoInvJovens = new CTabela("TipoInvJovens");

  // Financeiro - Investimentos:
	static CTabela VariaProv = new CTabela("VariaProv");
	static CTabela VariaProvJ = new CTabela("VariaProvJ");

	static CTabela VariaCust = new CTabela("VariaCust");
	static CTabela VariaCustJ = new CTabela("VariaCustJ");

	static CTabela FinancInd = new CTabela("FinancInd");

  // Agricultura: 
  static CTabela FinancAgr = new CTabela("FinancAgr");
	static CTabela FinaJovem = new CTabela("FinaJovem");

	static CTabela Balanco = new CTabela("Balanco");
	static CTabela Balanco2010 = new CTabela("Balanco2010");

  // Historial aplicacoes PRODER:
	static CTabela ComAgro = new CTabela("ComAgro");
	static CTabela DemoRes = new CTabela("DemoRes");
	static CTabela DemoRes2010 = new CTabela("DemoRes2010");

	static CTabela Doc1 = new CTabela("Doc1");

	static CTabela Doc2 = new CTabela("Doc2");

	static CTabela Doc3 = new CTabela("Doc3");

  // Agricultura
  static CTabela DocJ = new CTabela("DocJ");

  // Intitialization:
  static CTabela loadResto = new CTabela("SectAgro", false);  // Filtro para resto

  /**
   * Same pattern as loadResto, on the ActivAgro name; ActivRestoF1 wraps this object.
   */
  static CTabela ActivResto = new CTabela("ActivAgro", false);  // Filtro para resto


  // IDFuncs  para IDs SemiGlobais:
	static CTabelaF1 CaracJurF1 = new CTabelaF1(CaracJur);
  static CTabelaF1 ConcelhosF1 = new CTabelaF1(Concelhos);
	static CTabelaF1 FreguesiasF1 = new CTabelaF1(Freguesias);

  static CTabelaF1 RacaAnimF1 = new CTabelaF1(RacaAnim);   // AGRICULTURA
  static CTabelaF1 ActivAgroF1 = new CTabelaF1(ActivAgro); // AGRICULTURA
  static CTabelaF1 ActivRestoF1 = new CTabelaF1(ActivResto); // RESTO
	static CTabelaF1 CertQualF1 = new CTabelaF1(CertQual);   // AGRICULTURA
	static CTabelaF1 TipoRegaF1 = new CTabelaF1(TipoRega);   // AGRICULTURA
  static CTabelaF1 TipoExpF1 = new CTabelaF1(TipoExp);    // AGRICULTURA
  static CTabelaF1 GenEspF1 = new CTabelaF1(GenEsp);     // AGRICULTURA
  static CTabelaF1 SectAgroF1 = new CTabelaF1(SectAgro);  // AGRICULTURA
  static CTabelaF1 ExploracaoF1 = new CTabelaF1(Exploracao); // AGRICULTURA
  /**
   * Unlike the wrappers above, these two pass an explicit name, and both are configured further in
   * the constructor.
   */
  static CTabelaF1 SectResto = new CTabelaF1(loadResto, "SectResto");
  static CTabelaF1 CConcelhos = new CTabelaF1(Concelhos_Conv, "CConcelhos");

  /**
   * These five objects are created with no arguments at class load, after all the tables and
   * wrappers above.
   */
  static CEstabInd EstabInd = new CEstabInd();

  static CEstabAgr EstabAgr = new CEstabAgr();

  static CEstJovem EstJovem = new CEstJovem();

  static CSocJovem SocJovem = new CSocJovem();

  static CFormacao Formacao = new CFormacao();

  public CTabelas()
  {
     // Runs on every construction, so each new CTabelas applies the filter again to the same
     // static SectResto; the call passes 2 and the values V and A as given.
     SectResto.set_filter(2, new String []{"V", "A"});
     // Sets the range between the strings 0000 and 2999 on the shared wrapper of Concelhos_Conv.
     CConcelhos.set_range("0000", "2999");
  }

}

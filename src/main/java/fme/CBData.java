package fme;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The instance matters only as the Header handler passed to XMLParser; all form data sits in
 * static fields, so each new construction replaces every handler for the whole application.
 */
class CBData extends XMLDataHandler {

  // parametros de comunicacao com o servidor

  static final String SERVER  = "atendedor.proder.pt";
  /**
   * SERVER and ATEND are defaults only; hconfig copies them into server and atend and then lets
   * the "server" and "atend" config entries override them.
   */
  static final String ATEND   = "atend-cand/atend_crypt.php";

  // formato do ID

  static final String T_FMT = "T\\d{9}-\\d{8}"; // T123456789-12345678

  // info lida do XML

  static String vs_lida = fmeMain.vs;
  /**
   * Kept as "0" for a new file; after_open turns an empty value read from XML back into "0", and
   * clear resets it.
   */
  static String exportado = "0";
  /**
   * T_subst and T are only read from or written to the Header while Grupo has not started, and
   * clear empties both.
   */
  static String T_subst = "";
  static String T = "";
  static String pir = "";
  /**
   * Set from the Header's pagina element when a file is loaded.
   */
  static String pagina = "";
  /**
   * This initial value lasts only until hconfig runs, which resets medida to "" before looking for
   * a "medida" entry.
   */
  static String medida = "1.1.1";
  static String medidaDotacao = "111";
  static String componente2 = "";
  static String grupo = "";
  static String param = "";

  // dados do configuracao

  static String ambito = null;
  /**
   * Configuration values below stay at these initial values until hconfig replaces them with its
   * own defaults or with config entries.
   */
  static String agrupamento = null;
  static String componente = null;
  /**
   * hconfig restores both to "zip" whenever the config has no matching entry.
   */
  static String extensao = "zip";
  static String isolada = "zip";
  static String server  = SERVER;
  static String atend   = ATEND;
  static String aviso = null;
  static String aviso_up = "07-111A-2012";
  static String cfg_grupo = null;
  static String cfg_param = null;
  /**
   * hconfig sets this to true only when the config value is exactly "S".
   */
  static boolean reconfig = false;
  /**
   * hconfig can set this to true but never back to false, so once a config with jovem "1" is read
   * it stays true; the constructor reads it to pick RentAgr's source table.
   */
  public static boolean jovem = false;    //Jovens Agricultores

  // flag de dados alterados

  static boolean dirty = false;
  /**
   * Marks the form data as changed since the last reset.
   */
  public static void setDirty() { dirty = true; }

  /**
   * Called by clear and at the end of after_open, so a freshly cleared or loaded form starts out
   * unchanged.
   */
  public static void resetDirty() { dirty = false; }

  // flag de loading

  static boolean reading_xml = false;

  // handler

  static XMLParser xml_parser;

  //
  // Grupo A - Dados Gerais
  //

  public static CBRegisto_Params Params;

  public static CBRegisto_GParams GParams;

  public static CBTabela_Grupo Grupo;

  public static CBGrupo_Header GHead;

  public static CBRegisto_DadosGerais DadosGerais;

  public static CBRegisto_Promotor Promotor;

  public static CBTabela_PromCae PromCae;

  public static CBRegisto_ParamProj ParamProj;

  public static CBTabela_Socios Socios;

  public static CBTabela_Part Part;

  // jovens agricultores

  public static CBRegisto_AutoFin AutoFin;
  public static CBTabela_SocJovem SocJovem;
  public static CBRegisto_QualJovem QualJovem;
  public static CBRegisto_PlanoForm PlanoForm;
  public static CBTabela_Voluntaria Voluntaria;
  public static CBTabela_Analise Analise;
  public static CBRegisto_InfComp AnaText;
  public static CBTabela_QIJovem QIJovem;

  //
  // Grupo B - Diagnostico
  //

  public static CBTabela_DemoRes DemoRes;

  public static CBTabela_DemoRes2010 DemoRes2010;

  public static CBTabela_Balanco Balanco;

  public static CBTabela_Balanco2010 Balanco2010;

  public static CBRegisto_Recursos Recursos;

  public static CBTabela_Permanente Permanente;

  public static CBTabela_Sazonal Sazonal;

  public static CBTabela_PTrabalho PTrabalho;

  public static CBTabela_ComAgro ComAgro;

  public static CBTabela_Vendas Vendas;

  //
  // Grupo C - Projecto de Investimento Produtivo
  //

  public static CBRegisto_ProjInd ProjInd;

  public static CBTabela_ProjCae ProjCae;

  public static CBRegisto_ProjAgr ProjAgr;

  // jovens agricultores

  public static CBRegisto_ExpJovem ExpJovem;

  //
  // Grupo D - Financiamento
  //

  public static CBRegisto_Contas ContasInd;
  /**
   * Three financing account registers built from one type: individual, agricultural and
   * young-farmer versions, told apart by the names passed to the constructor.
   */
  public static CBRegisto_Contas ContasAgr;
  public static CBRegisto_Contas ContJovem;

  /**
   * The per-year columns of these three tables, from index 2 onward, are overwritten by
   * calc_dados_proj_ind, calc_dados_proj_agr and calc_dados_pro_jovem.
   */
  public static CBTabela_Financ FinancInd;
  public static CBTabela_Financ FinancAgr;
  public static CBTabela_Financ FinaJovem;

  //
  // Grupo PInd - PInvest
  //

  public static CBTabela_QInv QInv;

  public static CBTabela_VendasProd VendasProd;

  public static CBTabela_PrestServ PrestServ;

  public static CBTabela_CMPC CMPC;

  public static CBRegisto_Rentab Rentab;

  public static CBRegisto_RentabGrupo RentabGrupo;

  public static CBTabela_LocalInd LocalInd;

  //
  // Grupo PAgr - Sector Agricola
  //

  public static CBTabela_LocalAgr LocalAgr;

  public static CBTabela_LocJovem LocJovem;

  public static CBTabela_MaoJovem MaoJovem;

  /**
   * ParcelAgr and PredJovem share a type; the constructor ties each to its own location table,
   * LocalAgr and LocJovem respectively.
   */
  public static CBTabela_Parcelas ParcelAgr;

  public static CBTabela_Parcelas PredJovem;

  public static CBTabela_ProdAgr ProdAgr;

  public static CBTabela_RentAgr RentAgr;

  public static CBTabela_Animais AniJovem;

  public static CBTabela_AniComp AniJComp;

  public static CBTabela_AniAlim AniJAlim;

  public static CBTabela_Animais Animais;

  public static CBTabela_AniComp AniComp;

  public static CBTabela_AniAlim AniAlim;

  public static CBTabela_VendasAgr VendasAgr;

  public static CBTabela_SubsidAgr SubsidAgr;

  public static CBTabela_CustosAgr CustosAgr;
  public static CBTabela_MaoDeObra MaoDeObra;

  public static CBRegisto_RentText RentText;

  //
  // Grupo PGest - Gestao florestal
  //

  public static CBTabela_RentAgr RentGest;
  public static CBTabela_VendasAgr VendasGest;
  public static CBTabela_SubsidAgr SubsidGest;
  public static CBTabela_CustosAgr CustosGest;
  public static CBTabela_MaoDeObra MaoDeGest;
  public static CBRegisto_RentText RentGTxt;

  public static CBTabela_CustosComplementares CustosComplementares;

  // Projeccao - Jovens Agricultores

  public static CBTabela_RentAgr RentJovem;
  public static CBTabela_ProdJAgr ProdJAgr;
  public static CBTabela_ProdJTur ProdJTur;
  public static CBTabela_ActividadesComplementares ActividadesComplementares;
  public static CBTabela_VendasAgr VendasJAgr;
  public static CBTabela_SubsidAgr SubsidJAgr;
  public static CBTabela_CustosAgr CustosJAgr;
  public static CBTabela_VendasAgr VendasJTur;
  public static CBTabela_CustosAgr CustosJTur;
  public static CBTabela_VariaCustJ VariaCustJ;

  //
  // Projeccao Secundaria
  //

  public static CBRegisto_Variacoes Variacoes;
  public static CBTabela_VariaProv VariaProv;

  public static CBTabela_VariaCust VariaCust;

  //
  // Grupo PConst - Projecto de Construções Rurais, de Modernização Florestal e Complementar
  //

  public static CBTabela_ConstrMF ConstrMF;
  public static CBTabela_CultPerm CultPerm;
  public static CBTabela_MaqEquip MaqEquip;
  public static CBTabela_EfectRep EfectRep;
  public static CBTabela_QInvAgr   QInvAgr;
  public static CBTabela_Formacao Formacao;
  public static CBTabela_Formandos Formandos;

  //
  // Grupo E - Agricultor
  //

  public static CBRegisto_Agricultor Agricultor;

  //
  // Grupo F - Restos
  //

  public static CBRegisto_InfResto InfResto;

  public static CBRegisto_InfQInv InfQInv;

  public static CBRegisto_InfProd InfProd;

  public static CBTabela_RestoAgr RestoAgr;

  public static CBTabela_Construcoes Construcoes;

  public static CBTabela_Maquinas Maquinas;

  //
  // Grupo G - Documentos
  //

  public static CBRegisto_Docs Doc1;

  public static CBRegisto_Docs Doc2;

  public static CBRegisto_Docs Doc3;

  public static CBRegisto_Docs DocJ;

  public static CBRegisto_Docs DocA;

  public static CBRegisto_Docs DocB;

  // jovens agricultores

  public static CBRegisto_Texto_1 EvolEmp;
  public static CBRegisto_Texto_1 ProdMerc;
  public static CBRegisto_Texto_1 FundJovem;
  public static CBRegisto_Texto_2 ImplInd_1;
  public static CBRegisto_Texto_2 ImplInd_2;
  public static CBRegisto_Texto_2 ImplInd_3;
  public static CBRegisto_Texto_2 ImplExp_1;
  public static CBRegisto_Texto_2 ImplExp_2;
  public static CBRegisto_Texto_2 ImplExp_3;

  //
  // Grupo EleC - Criterios de Selecao de Candidaturas
  //

  public static CBRegisto_XmlPath Eleg;
  /**
   * ElegJovem and ElegProm share a type and differ only in their names and CTabelas source.
   */
  public static CBRegisto_ElegProm ElegJovem;
  public static CBRegisto_ElegProm ElegProm;
  public static CBRegisto_ElegProj ElegProj;
  public static CBRegisto_ElegNorm ElegNorm;

  // limites dos anos

  static final String MAX_MASK = "--------------------"; // 20
  /**
   * Upper limit on projection years: anoC is clipped so that anoC - anoB is at most 19, giving at
   * most 20 years counted inclusively.
   */
  static final int MAX_ANO_CRUZ = 20;
  static final int MIN_ANO_CRUZ = 1;
  /**
   * Investment years are clipped so that anoF - anoI is at most 2, giving at most three years
   * inclusive.
   */
  static final int MAX_ANO_INV = 3;
  static final int MIN_ANO_INV = 1;
  /**
   * In on_update_proj_ind, anoB may sit at most two years after anoA.
   */
  static final int MAX_DR_DIF = 2;
  /**
   * Works out to 22, the cruise limit plus the allowed year difference.
   */
  static final int MAX_DR_CRUZ = MAX_ANO_CRUZ + MAX_DR_DIF;

  // anos de referencia dos projectos

  static int anoInd = -1;
  /**
   * anoInd and anoAgr stay at -1 until on_update_proj_ind or on_update_proj_agr stores the anoB it
   * computed.
   */
  static int anoAgr = -1;

  //
  // constructor
  //

  public CBData() {

    // The tag string given to this handler; xmlPrint writes its own Header element regardless.
    tag = "AgroInd";

    // params

    Params = new CBRegisto_Params();
    // Several constructors below take handlers built before them, so the order of these
    // assignments matters: a handler passed to another constructor must already be created.
    GParams = new CBRegisto_GParams();
    GHead = new CBGrupo_Header();
    Grupo = new CBTabela_Grupo();

    // jovens agricultores

    FundJovem  = new CBRegisto_Texto_1("FundJovem","FundJovem");

    ImplInd_1  = new CBRegisto_Texto_2("ImplInd_1","ImplInd1");
    ImplInd_2  = new CBRegisto_Texto_2("ImplInd_2","ImplInd2");
    ImplInd_3  = new CBRegisto_Texto_2("ImplInd_3","ImplInd3");

    ImplExp_1  = new CBRegisto_Texto_2("ImplExp_1","ImplExp1");
    ImplExp_2  = new CBRegisto_Texto_2("ImplExp_2","ImplExp2");
    ImplExp_3  = new CBRegisto_Texto_2("ImplExp_3","ImplExp3");

    ProdMerc   = new CBRegisto_Texto_1("ProdMerc","ProdMerc");
    EvolEmp    = new CBRegisto_Texto_1("EvolEmp","EvolEmp");

    // elegibilidade

    Eleg = new CBRegisto_XmlPath("Eleg");
    ElegJovem = new CBRegisto_ElegProm("ElegJovem","ElegJovem",CTabelas.ElegJovem);
    ElegProm = new CBRegisto_ElegProm("ElegProm","ElegProm",CTabelas.ElegProm);
    ElegProj = new CBRegisto_ElegProj();
    ElegNorm = new CBRegisto_ElegNorm();

    // A

    DadosGerais = new CBRegisto_DadosGerais();
    Promotor = new CBRegisto_Promotor();
    PromCae = new CBTabela_PromCae();
    ParamProj = new CBRegisto_ParamProj();

    Socios = new CBTabela_Socios();
    Part = new CBTabela_Part();

    // jovens agricultores

    AutoFin = new CBRegisto_AutoFin();
    SocJovem =   new CBTabela_SocJovem();
    QualJovem = new CBRegisto_QualJovem();
    PlanoForm = new CBRegisto_PlanoForm();
    Voluntaria = new CBTabela_Voluntaria();
    Analise = new CBTabela_Analise();
    AnaText = new CBRegisto_InfComp();
    QIJovem = new CBTabela_QIJovem();

    // B

    DemoRes = new CBTabela_DemoRes();
    DemoRes2010 = new CBTabela_DemoRes2010();
    Balanco = new CBTabela_Balanco();
    Balanco2010 = new CBTabela_Balanco2010();

    Recursos = new CBRegisto_Recursos();
    Permanente = new CBTabela_Permanente();
    Sazonal = new CBTabela_Sazonal();
    PTrabalho = new CBTabela_PTrabalho();
    ComAgro = new CBTabela_ComAgro();

    Vendas = new CBTabela_Vendas();

    // C

    ProjInd = new CBRegisto_ProjInd();
    ProjCae = new CBTabela_ProjCae();

    ProjAgr = new CBRegisto_ProjAgr();

    // jovens agricultores

    ExpJovem = new CBRegisto_ExpJovem();

    // D

    ContasInd = new CBRegisto_Contas("FinancInd", "Contas");
    ContasAgr = new CBRegisto_Contas("FinancAgr", "ContasAgr");
    ContJovem = new CBRegisto_Contas("FinaJovem", "FundFF");

    FinancInd = new CBTabela_Financ("FinancInd", "Financ", CTabelas.FinancInd);
    FinancAgr = new CBTabela_Financ("FinancAgr", "Financ", CTabelas.FinancAgr);
    FinaJovem = new CBTabela_Financ("FinaJovem", "Financ", CTabelas.FinaJovem);

    // PInd

    QInv = new CBTabela_QInv();

    VendasProd = new CBTabela_VendasProd();
    PrestServ = new CBTabela_PrestServ();

    CMPC = new CBTabela_CMPC();

    Rentab = new CBRegisto_Rentab();
    RentabGrupo = new CBRegisto_RentabGrupo();

    LocalInd = new CBTabela_LocalInd();

    // PAgr

    LocalAgr = new CBTabela_LocalAgr();

    LocJovem = new CBTabela_LocJovem();
    MaoJovem = new CBTabela_MaoJovem();

    // Depends on LocalAgr and LocJovem having been created just above; the same holds for QInvAgr
    // further down, which also receives LocalAgr.
    ParcelAgr = new CBTabela_Parcelas("Exploracao", "Parcelas", CTabelas.EstabAgr, LocalAgr);

    PredJovem = new CBTabela_Parcelas("PredJovem", "PredJovem", CTabelas.EstJovem, LocJovem);

    ProdAgr = new CBTabela_ProdAgr();

    // jovem is read at construction time, so only a prior hconfig call that set it makes RentAgr
    // use the RentJovem table definitions.
    if (jovem)
      RentAgr = new CBTabela_RentAgr("RentAgr2", "RentAgr", CTabelas.RentJovem, false);
    else
      RentAgr = new CBTabela_RentAgr("RentAgr2", "RentAgr", CTabelas.RentAgr, false);    

    // Animais and RentAgr have to exist before AniComp, AniAlim and the Vendas/Subsid/Custos
    // tables, which all receive them as arguments.
    Animais = new CBTabela_Animais("Animais", "Animais", CTabelas.EstabAgr, false);
    AniComp = new CBTabela_AniComp("Animais", "AniComp", CTabelas.EstabAgr, Animais,RentAgr, false);
    AniAlim = new CBTabela_AniAlim("Animais", "AniAlim", CTabelas.AniAlim, RentAgr, false);

    // agricultura tradicional

    VendasAgr = new CBTabela_VendasAgr("RentAgr1", "VendasAgr", CTabelas.EstabAgr, Animais, RentAgr, false, false);
    SubsidAgr = new CBTabela_SubsidAgr("RentAgr1", "SubsidAgr", CTabelas.EstabAgr, Animais, RentAgr, false, false);
    CustosAgr = new CBTabela_CustosAgr("RentAgr1", "CustosAgr", CTabelas.EstabAgr, Animais, RentAgr, false, false);
    MaoDeObra = new CBTabela_MaoDeObra("RentAgr1", "MaoDeObra", false);

    CustosComplementares = new CBTabela_CustosComplementares("RentAgr1", "CustosComplementares", CTabelas.EstabAgr, Animais, RentAgr, false, false);

    RentText = new CBRegisto_RentText("RentAgr2", "RentText");

    // projeccao jovens agricultores

    ProdJAgr = new CBTabela_ProdJAgr();
    ProdJTur = new CBTabela_ProdJTur();
    ActividadesComplementares = new CBTabela_ActividadesComplementares();

    // RentJovem is built before AniJovem and the young-farmer sales, subsidy and cost tables
    // because each of them gets it as an argument.
    RentJovem = new CBTabela_RentAgr("RentAgr2", "RentJovem", CTabelas.RentJovem, true);

    AniJovem = new CBTabela_Animais("AniJovem", "AniJovem", CTabelas.EstJovem, true);
    AniJComp = new CBTabela_AniComp("AniJovem", "AniJComp", CTabelas.EstJovem, AniJovem, RentJovem, true);
    AniJAlim = new CBTabela_AniAlim("AniJovem", "AniJAlim", CTabelas.AniAlim, RentJovem, true);

    VendasJAgr = new CBTabela_VendasAgr("RentJAgr", "VendasJAgr", CTabelas.EstJovem, AniJovem, RentJovem, false, true);
    SubsidJAgr = new CBTabela_SubsidAgr("RentJAgr", "SubsidJAgr", CTabelas.EstJovem, AniJovem, RentJovem, false, true);
    CustosJAgr = new CBTabela_CustosAgr("RentJAgr", "CustosJAgr", CTabelas.EstJovem, AniJovem, RentJovem, false, true);

    // The tourism tables pass null where the agricultural ones pass an animals table.
    VendasJTur = new CBTabela_VendasAgr("RentJTur", "VendasJTur", CTabelas.EstJovem, null, RentJovem, true, true);
    CustosJTur = new CBTabela_CustosAgr("RentJTur", "CustosJTur", CTabelas.EstJovem, null, RentJovem, true, true);

    VariaCustJ = new CBTabela_VariaCustJ();

    // gestao florestal

    RentGest = new CBTabela_RentAgr("RentGest2", "RentGest", CTabelas.RentGest, false);

    VendasGest = new CBTabela_VendasAgr("RentGest1", "VendasGest", CTabelas.EstabAgr, Animais, RentGest, false, false);
    SubsidGest = new CBTabela_SubsidAgr("RentGest1", "SubsidGest", CTabelas.EstabAgr, Animais, RentGest, false, false);
    CustosGest = new CBTabela_CustosAgr("RentGest1", "CustosGest", CTabelas.EstabAgr, Animais, RentGest, false, false);
    MaoDeGest = new CBTabela_MaoDeObra("RentGest1", "MaoDeGest", false);

    RentGTxt = new CBRegisto_RentText("RentGest2", "RentGTxt");

    // PConst

    InfResto = new CBRegisto_InfResto();
    InfQInv = new CBRegisto_InfQInv();
    InfProd = new CBRegisto_InfProd();
    RestoAgr = new CBTabela_RestoAgr();
    Construcoes = new CBTabela_Construcoes();
    Maquinas = new CBTabela_Maquinas();
    Variacoes = new CBRegisto_Variacoes();
    VariaProv = new CBTabela_VariaProv();
    VariaCust = new CBTabela_VariaCust();

    ConstrMF = new CBTabela_ConstrMF();
    CultPerm = new CBTabela_CultPerm();
    MaqEquip = new CBTabela_MaqEquip();
    EfectRep = new CBTabela_EfectRep();

    QInvAgr = new CBTabela_QInvAgr(LocalAgr);

    Formacao = new CBTabela_Formacao();
    Formandos = new CBTabela_Formandos();

    // E

    Agricultor = new CBRegisto_Agricultor();

    // G

    Doc1 = new CBRegisto_Docs("Doc1", "Doc1", CTabelas.Doc1);
    Doc2 = new CBRegisto_Docs("Doc2", "Doc2", CTabelas.Doc2);
    Doc3 = new CBRegisto_Docs("Doc3", "Doc3", CTabelas.Doc3);
    
    DocJ = new CBRegisto_Docs("DocJ", "DocJ", CTabelas.DocJ);

    // DocA and DocB get null instead of a CTabelas list.
    DocA = new CBRegisto_Docs("DocA", "DocA", null);
    DocB = new CBRegisto_Docs("DocB", "DocB", null);

    // gerar e escutar o XML

    xml_parser = new XMLParser(this);
  }

  //
  // seta variaveis de configuracao
  //

  static void hconfig() {

    // reset dos valores de configuracao

    CFLib.VLD_ANO_CAND.ano_inicial = 2012;
    // Restores the default candidacy year range before any config entry can change it.
    CFLib.VLD_ANO_CAND.ano_final = 2014;

    // Every configuration global goes back to a default here, so values from an earlier config do
    // not survive when a key is missing from the new one.
    agrupamento = null;
    componente = null;
    extensao = "zip";
    isolada = "zip";
    medida = "";
    ambito = "";
    grupo = "";
    param = "";
    pir = "";
    server  = SERVER;
    atend   = ATEND;
    aviso = null;
    cfg_grupo = null;
    cfg_param = null;

    reconfig = false;

    // colocar nas variaveis de configuracao

    if (CParseConfig.hconfig.get("ano_cand_inicial") != null)
      CFLib.VLD_ANO_CAND.ano_inicial = Integer.parseInt(CParseConfig.hconfig.get("ano_cand_inicial").toString());

    // The value is parsed with Integer.parseInt, so a non-numeric entry throws
    // NumberFormatException out of hconfig.
    if (CParseConfig.hconfig.get("ano_cand_final") != null)
      CFLib.VLD_ANO_CAND.ano_final = Integer.parseInt(CParseConfig.hconfig.get("ano_cand_final").toString());

    // String entries are cast directly; a value of another type would throw ClassCastException.
    if (CParseConfig.hconfig.get("agrupamento") != null)
      agrupamento = (String)CParseConfig.hconfig.get("agrupamento");

    if (CParseConfig.hconfig.get("componente") != null)
      componente = (String)CParseConfig.hconfig.get("componente");

    if (CParseConfig.hconfig.get("extensao") != null)
      extensao = (String)CParseConfig.hconfig.get("extensao");

    if (CParseConfig.hconfig.get("isolada") != null)
      isolada = (String)CParseConfig.hconfig.get("isolada");

    if (CParseConfig.hconfig.get("medida") != null)
      medida = (String)CParseConfig.hconfig.get("medida");

    if (CParseConfig.hconfig.get("aviso") != null)
      aviso = (String)CParseConfig.hconfig.get("aviso");

    if (CParseConfig.hconfig.get("server") != null)
      server = (String)CParseConfig.hconfig.get("server");

    if (CParseConfig.hconfig.get("atend") != null)
      atend = (String)CParseConfig.hconfig.get("atend");

    if (CParseConfig.hconfig.get("cfg_grupo") != null)
      cfg_grupo = (String)CParseConfig.hconfig.get("cfg_grupo");

    if (CParseConfig.hconfig.get("cfg_param") != null)
      cfg_param = (String)CParseConfig.hconfig.get("cfg_param");

    if (CParseConfig.hconfig.get("grupo") != null)
      grupo = (String)CParseConfig.hconfig.get("grupo");

    if (CParseConfig.hconfig.get("param") != null)
      param = (String)CParseConfig.hconfig.get("param");

    if (CParseConfig.hconfig.get("pir") != null)
      pir = (String)CParseConfig.hconfig.get("pir");

    // Built from whatever grupo and param ended up as; for example grupo "AB" and param "C" give
    // "TABC", and no entries give just "T". no_ambito checks characters against this string.
    ambito = "T" + grupo + param;

    // Only the exact string "S" enables reconfiguration; any other value leaves it false.
    if (CParseConfig.hconfig.get("reconfig") != null)
      reconfig = ((String)CParseConfig.hconfig.get("reconfig")).equals("S");

    // jovens agricultores

    if (CParseConfig.hconfig.get("jovem") != null && CParseConfig.hconfig.get("jovem").equals("1"))
      jovem = true;
  }

  //
  // extrair as entradas dos registos
  //

  static void extract() {

    // getDeclaredFields returns every field of this class, including strings, ints and constants,
    // which the instanceof test below filters out.
    Field[] fld = CBData.class.getDeclaredFields();

    for (int i = 0; i < fld.length; i++)

      try {

        // All fields are static, so get(null) reads them; any exception from one field is
        // swallowed and the loop goes on.
        Object sf = fld[i].get(null);

        // Only values that are CBRegisto instances are extracted; null handlers and plain values
        // fail the instanceof test and are skipped.
        if (sf instanceof CBRegisto)
          ((CBRegisto)sf).extract();
      }

      catch(Exception e) {}
  }

  //
  // limpar tudo, opcao do menu
  //

  static void clearCand() { clear(false); }

  //
  // limpar tudo, opcao do menu
  //

  static void clear() {

    // The menu's full clear empties every page, including the group page that clearCand keeps.
    clear(true);
  }

  //
  // limpar
  //

  static void clear(boolean all) {

    // clear globals

    exportado = "0";
    // T_subst and T are emptied along with exportado so a cleared form writes a blank identity.
    T_subst = "";
    T = "";

    //

    stop_editing();

    // clear fmePaginas

    for (int i = 0; i < fmeFrame.Load.size(); i++) {

      // Every page loaded in fmeFrame.Load is visited; its frame has to be a Pagina_Base for the
      // cast to succeed.
      fmePagina f = (fmePagina)fmeFrame.Load.elementAt(i);

      // With all false, the page whose frame is Grupo.PAG is skipped, so its data survive a
      // candidacy-only clear.
      if (all || f.frame != Grupo.PAG)
        ((Pagina_Base)f.frame).clear_page();
    }

    // clear dirty

    resetDirty();
  }

  //
  // callbacks do XMLParser
  //

  static void before_open() {

    // Stays true while the XML is parsed, until after_open resets it.
    reading_xml = true;
  }

  //

  static void after_open() {

    // Cleared first so the table hooks called below run with loading already finished.
    reading_xml = false;

    // Compares the version read from the file's Header, stored in vs_lida by xmlValue, with the
    // running one.
    compara_vs();

    // A Header with an empty exportado element would leave "", so it is normalized back to "0".
    if (exportado.equals(""))
      exportado = "0";

    // Same reflection walk as extract, but it calls after_open on CBTabela instances and ignores
    // failures per field.
    Field[] fld = CBData.class.getDeclaredFields();

    for (int i = 0; i < fld.length; i++)

      try {

        Object sf = fld[i].get(null);

        if (sf instanceof CBTabela)
          ((CBTabela)sf).after_open();
      }

      catch(Exception e) {}

    // Done last, so any change made by the table after_open hooks does not leave a freshly loaded
    // file marked as changed.
    resetDirty();
  }

  //
  // compara versoes XML p/ detectar ficheiros gerados por versao + recente
  //

  static void compara_vs() {

    // ignorar a versao, so interessa release

    if (vs_lida.split(" ")[2].compareTo(fmeMain.vs.split(" ")[2]) > 0) {

      // Reached when the third space-separated token of vs_lida sorts after that of fmeMain.vs as
      // plain strings, not as numbers: "10" against "9" compares lower and raises no warning. A
      // version string with fewer than three tokens throws ArrayIndexOutOfBoundsException.
      String msg = "O ficheiro de pedido de apoio que abriu é de uma versão posterior (" + vs_lida + ") à do formulário (" + fmeMain.vs + ").\n" +
                   "Poderão ocorrer alguns problemas!";

      // A null parent centres the warning on the screen; loading carries on after it is dismissed.
      JOptionPane.showMessageDialog(null, msg, "Aviso", JOptionPane.WARNING_MESSAGE);
    }
  }

  //
  // string XML do Header
  //

  @Override
  public String xmlPrint() {

    // The Header is built by string concatenation, one element per line, with values inserted
    // exactly as held.
    String xml = "\n<Header>\n";

    // atributos

    xml += "<vs>" + fmeMain.vs + "</vs>\n";

    // pir comes from the configuration, not from the loaded file; xmlValue never reads it back.
    xml += "<pir>" + pir + "</pir>\n";

    // propriedades do grupo

xml += "<medida>" + medida + "</medida>\n";
// componente is null when the config had no entry, and concatenation then writes the literal text
// null.
xml += "<componente>" + componente + "</componente>\n";

    // Records the tag of the page currently shown; on load it lands in pagina.
    xml += "<pagina>" + fmeFrame.Paginas.getTag() + "</pagina>\n";

    // globais

    if (!CBData.Grupo.started) {

      // exportado, T_subst and T are written only when Grupo has not started, matching the same
      // test in xmlValue.
      xml +=  "<exportado>" + exportado + "</exportado>\n";

      xml +=  "<T_subst>" + T_subst + "</T_subst>\n";

      xml +=  "<T>" + T + "</T>\n";
    }

    // fecho

    xml += "</Header>\n";

    // Returned with a leading newline so it begins on a line of its own.
    return xml;
  }

  //
  // value do Header
  //

  @Override
  public void xmlValue(String path, String tag, String v) {

    // The file's version is kept in vs_lida for compara_vs, which after_open calls.
    if (tag.equals("vs"))
      vs_lida = v;

    // Tags not matched here are ignored by this handler.
    if (tag.equals("pagina"))
      pagina = v;

    // The same Grupo.started test as in xmlPrint, so the three globals are read back only in the
    // case where they would have been written.
    if (!CBData.Grupo.started) {

      if (tag.equals("exportado"))
        exportado = v;
      
      if (tag.equals("T_subst"))
        T_subst = v;

      if (tag.equals("T"))
        T = v;
    }
  }

  //
  // stop edicao em todos os handlers
  //

  static void stop_editing() {

    // Reflection walk over the declared fields that ends editing in every CBTabela; as elsewhere,
    // an exception from any one field is ignored.
    Field[] fld = CBData.class.getDeclaredFields();

    for (int i = 0; i < fld.length; i++)

      try {

        Object sf = fld[i].get(null);

        // After the tables, a field still being edited through CHCampo_InputVerifier has its edit
        // cancelled, not committed.
        if (sf instanceof CBTabela)
          ((CBTabela)sf).stop_editing();
      }

      catch(Exception e) {}

    // finalizar tabela ou campo com edicao em curso

    if (CHCampo_InputVerifier.editing != null)
      CHCampo_InputVerifier.editing.cancel_editing();
  }

  //
  // verifica se o ambito abrange uma referencia T a outro registo
  //

  static boolean no_ambito(String ref) {

    // True when any character of ref appears in ambito: with ambito "TAB", ref "B1" matches on
    // 'B'. ambito starts with 'T' after hconfig, so any ref containing 'T' matches; before hconfig
    // ambito is null and the call throws.
    for (int i = 0; i < ref.length(); i++)
      if (CBData.ambito.indexOf(ref.charAt(i)) >= 0)
        return true;

    // An empty ref never enters the loop and gives false.
    return false;
  }

  //
  // initializar agregados de ProjInd
  //

  static void on_update_proj_ind() {

    // Nothing is derived until the ProjInd register has started.
    if (!ProjInd.started)
      return;

    // grupo C - projecto

    String inicio = ProjInd.getByName("data_inicio").v;

    // Keeps the first four characters as the year: "2013-05-01" becomes "2013". Shorter values
    // stay as they are and fall back to defaults below unless exactly four characters long.
    if (inicio.length() >= 4) inicio = inicio.substring(0, 4);

    // The end date is trimmed the same way into its year.
    String termo = ProjInd.getByName("data_fim").v;

    if (termo.length() >= 4) termo = termo.substring(0, 4);

    // ano cruzeiro e ano do balanco

    String cruz = CBData.Rentab.getByName("ano_cruz").v;
    // balf stays "" when no balance year can be found.
    String balf = "";
    boolean inter = false;

    // Without AutoFin the balance year is the year before the start: "2013" gives "2012"; no
    // usable start year leaves balf empty.
    if (!CBData.AutoFin.started) {

      balf = inicio.length() == 4 ? Integer.toString(Integer.parseInt(inicio) - 1) : "";
    }

    else {

      // With AutoFin started, the interim-balance flag is set only by the value "1", and the
      // balance year is taken from AutoFin as typed.
      inter = CBData.AutoFin.getByName("bal_intercalar").v.equals("1");
      balf = CBData.AutoFin.getByName("balanco").v;
    }

    // validar e ajustar os anos para anoB e anoC

    int anoK = (int)DadosGerais.getByName("ano_cand").valueAsDouble();

    // Missing dates fall back step by step: anoI to the candidacy year and anoF to anoI + 1.
    int anoI = inicio.length() == 4 ? Integer.parseInt(inicio) : anoK;
    int anoF = termo.length() == 4 ? Integer.parseInt(termo) : (anoI + 1);
    // anoA is the year after the balance year, or the candidacy year when no four-character
    // balance year exists.
    int anoA = balf.length() == 4 ? Integer.parseInt(balf) + 1 : anoK;
    // anoB is taken from anoF before anoF is clipped further down.
    int anoB = anoF;
    // Without a four-character cruise year, anoC defaults to three years after anoB.
    int anoC = cruz.length() == 4 ? Integer.parseInt(cruz) : (anoB + 3);

    // A start year of 2007 with candidacy year 2008 forces anoA to 2008.
    if (anoI == 2007 && anoK == 2008) {

      anoA = 2008;
    }

    // anos de DR

    if (anoB < anoA) anoB = anoA;

    // Example: start 2013, end 2016, no AutoFin, candidacy 2013, empty cruise year gives anoI
    // 2013, anoF 2016, anoA 2013, anoB 2016, anoC 2019; here anoB is clipped to 2015 and later
    // anoF to 2015.
    if (anoB - anoA > MAX_DR_DIF)
      anoB = anoA + MAX_DR_DIF;

    // Keeps at most 20 projection years from anoB to anoC inclusive.
    if (anoC - anoB > MAX_ANO_CRUZ - 1)
      anoC = anoB + MAX_ANO_CRUZ - 1;

    // anos das ajudas - usar anoI e anoF

    if (anoF - anoI > MAX_ANO_INV - 1)
      anoF = anoI + MAX_ANO_INV - 1;

    // H9

    if (anoC < anoB) anoC = anoB + MIN_ANO_CRUZ - 1;
    // Together with the line above, a reversed range collapses to one year: anoC becomes anoB and
    // anoF becomes anoI, because both minimums are 1.
    if (anoF < anoI) anoF = anoI + MIN_ANO_INV - 1;

    // anoInd keeps the first projection year after clipping.
    anoInd = anoB;

    // E2

    CBData.FinancInd.on_update_limites(anoI, anoF);

    // E7

    // diagnostico

    int anoA1 = 2013;

    // The diagnostic tables receive the fixed year in anoA1, 2013, not the computed anoA; DemoRes
    // also receives anoC.
    CBData.Balanco.on_update_limites(anoA1, inter);
    CBData.DemoRes.on_update_limites(anoA1, inter, anoC);

    // PConst

    CBData.Balanco2010.on_update_limites(anoA1, inter);
    CBData.DemoRes2010.on_update_limites(anoA1, inter, anoC);

    // Projection tables span anoB to anoC; with the example above, 2015 to 2019.
    CBData.VendasProd.on_update_limites(anoB, anoC);
    CBData.PrestServ.on_update_limites(anoB, anoC);
    CBData.CMPC.on_update_limites(anoB, anoC);

    CBData.VariaProv.on_update_limites(anoB, anoC);
    CBData.VariaCust.on_update_limites(anoB, anoC);

    // on_update_proj_agr also sets this table's limits, so the limits from whichever of the two
    // ran last stay in force.
    CBData.ActividadesComplementares.on_update_limites(anoB, anoC);

    // E1 - calcular os agregados

    calc_dados_proj_ind();
  }

  //
  // investimento nos Quadros de Investimento
  //

  static void calc_dados_proj_ind() {

    // investimento

    double total = 0;

    // An unstarted QInv adds nothing, so the totals become 0.
    if (CBData.QInv.started)
      total += CBData.QInv.getSum("montante");

    // The project totals are stored as strings produced by _lib.to_string.
    ProjInd.getByName("investimento").setStringValue(_lib.to_string(total));

    double eleg = 0;

    if (CBData.QInv.started)
      eleg += CBData.QInv.getSum("elegivel");

    ProjInd.getByName("elegivel").setStringValue(_lib.to_string(eleg));

    // Column index c starts at 2 for ano_inicio and moves with the year: a range 2013..2015 fills
    // columns 2, 3 and 4.
    for (int ano = CBData.FinancInd.ano_inicio, c = 2; ano <= CBData.FinancInd.ano_fim; ano++, c++) {

      // A negative row index means FinancInd has no investment row, and that row's update is
      // skipped.
      if (CBData.FinancInd.investimento >= 0) {

        total = 0.;

        if (CBData.QInv.started)
          total += CBData.QInv.getSum("montante", Integer.toString(ano));

        // The cell is written straight into dados; the on_update call after the loop then
        // propagates the new values.
        CBData.FinancInd.dados.elementAt(CBData.FinancInd.investimento)[c] = _lib.to_string(total);
      }

      if (CBData.FinancInd.elegivel >= 0) {

        eleg = 0.;

        if (CBData.QInv.started)
          eleg += CBData.QInv.getSum("elegivel", Integer.toString(ano));

        // The eligible row follows the same per-year rule using the elegivel column sums.
        CBData.FinancInd.dados.elementAt(CBData.FinancInd.elegivel)[c] = _lib.to_string(eleg);
      }
    }

    // actualizar as tabelas dependentes

    CBData.FinancInd.on_update("val_", -1, null, null);
  }

  //
  // initializar agregados de ProjAgr
  //

  static void on_update_proj_agr() {

    // Nothing is derived until the ProjAgr register has started.
    if (!ProjAgr.started)
      return;

    // grupo C - projecto

    String inicio = CBData.ProjAgr.getByName("data_inicio").v;

    // Start and end dates are reduced to their first four characters, as in on_update_proj_ind.
    if (inicio.length() >= 4) inicio = inicio.substring(0, 4);

    String termo = CBData.ProjAgr.getByName("data_fim").v;

    if (termo.length() >= 4) termo = termo.substring(0, 4);

    // ano cruzeiro

    String cruz = CBData.InfProd.getByName("ano_cruz").v;

    // The cruise year comes from InfProd, and only when that is empty and RentabGrupo has started
    // is RentabGrupo's value used.
    if (cruz.isEmpty() && CBData.RentabGrupo.started)
      cruz = CBData.RentabGrupo.getByName("ano_cruz").v;

    // validar e ajustar os anos para anoB e anoC

    int anoK = (int)DadosGerais.getByName("ano_cand").valueAsDouble();

    // Unlike the industrial case, anoB is the start year and there is no balance year.
    int anoI = inicio.length() == 4 ? Integer.parseInt(inicio) : anoK;
    // The missing-end default is anoI + 1 + 3 - 1 = anoI + 3, which the investment clip below cuts
    // to anoI + 2: start 2014 gives 2017, then 2016.
    int anoF = termo.length() == 4 ? Integer.parseInt(termo) : (anoI + MIN_ANO_INV + MAX_ANO_INV - 1);
    int anoB = anoI;
    // Without a cruise year, anoC defaults to anoI + 4: start 2014 gives projection years 2014 to
    // 2018.
    int anoC = cruz.length() == 4 ? Integer.parseInt(cruz) : (anoI + 4);

    // anos de DR

    if (anoC - anoB > MAX_ANO_CRUZ - 1)
      anoC = anoB + MAX_ANO_CRUZ - 1;

    // anos das ajudas - usar anoI e anoF

    if (anoF - anoI > MAX_ANO_INV - 1)
      anoF = anoI + MAX_ANO_INV - 1;

    // cond 1 > cond 2 aligned

    if (anoC < anoB) anoC = anoB + MIN_ANO_CRUZ - 1;
    // Reversed ranges collapse to a single year, as in on_update_proj_ind.
    if (anoF < anoI) anoF = anoI + MIN_ANO_INV - 1;

    // anoAgr keeps the first projection year, which here is always anoI.
    anoAgr = anoB;

    // E2

    FinancAgr.on_update_limites(anoI, anoF);

    // E4 - numero de animais

    Animais.on_update_limites(anoB, anoC);
    // The animal tables all receive the same projection range as Animais.
    CBData.AniComp.on_update_limites(anoB, anoC);
    CBData.AniAlim.on_update_limites(anoB, anoC);

    CBData.ProdAgr.on_update_limites(anoB, anoC);

    // ActividadesComplementares is also updated in on_update_proj_ind; the later call wins.
    CBData.ActividadesComplementares.on_update_limites(anoB, anoC);
    CBData.CustosComplementares.on_update_limites(anoB, anoC);

    CBData.VendasAgr.on_update_limites(anoB, anoC);
    CBData.SubsidAgr.on_update_limites(anoB, anoC);
    CBData.CustosAgr.on_update_limites(anoB, anoC);
    CBData.MaoDeObra.on_update_limites(anoB, anoC);

    CBData.VariaCustJ.on_update_limites(anoB, anoC);

    // E9 - Demostracao do Resultado

    CBData.RentAgr.on_update_limites(anoB, anoC);

    // E20 - gestao florestal

    CBData.VendasGest.on_update_limites(anoB, anoC);
    CBData.SubsidGest.on_update_limites(anoB, anoC);
    CBData.CustosGest.on_update_limites(anoB, anoC);
    CBData.MaoDeGest.on_update_limites(anoB, anoC);

    // The forest-management totals table gets the same range as its component tables above.
    CBData.RentGest.on_update_limites(anoB, anoC);

    // PConst

    CBData.VariaCust.on_update_limites(anoB, anoC);

    // E1 - calcular os agregados

    calc_dados_proj_agr();
  }

  //
  // investimento nos Quadros de Investimento
  //

  static void calc_dados_proj_agr() {

    // investimento

    double total = 0;

    // Same aggregation as calc_dados_proj_ind, but it reads QInvAgr and writes into ProjAgr and
    // FinancAgr.
    if (CBData.QInvAgr.started)
      total += CBData.QInvAgr.getSum("montante");

    ProjAgr.getByName("investimento").setStringValue(_lib.to_string(total));

    double eleg = 0;

    if (CBData.QInvAgr.started)
      eleg += CBData.QInvAgr.getSum("elegivel");

    ProjAgr.getByName("elegivel").setStringValue(_lib.to_string(eleg));

    // The year columns start at index 2, matching FinancAgr's ano_inicio.
    for (int ano = CBData.FinancAgr.ano_inicio, c = 2; ano <= CBData.FinancAgr.ano_fim; ano++, c++) {

      if (CBData.FinancAgr.investimento >= 0) {

        total = 0.;

        if (CBData.QInvAgr.started)
          total += CBData.QInvAgr.getSum("montante", Integer.toString(ano));

        // Rows are written only when FinancAgr reports a non-negative investment or eligible row
        // index.
        CBData.FinancAgr.dados.elementAt(CBData.FinancAgr.investimento)[c] = _lib.to_string(total);
      }

      if (CBData.FinancAgr.elegivel >= 0) {

        eleg = 0.;

        if (CBData.QInvAgr.started)
          eleg += CBData.QInvAgr.getSum("elegivel", Integer.toString(ano));

        CBData.FinancAgr.dados.elementAt(CBData.FinancAgr.elegivel)[c] = _lib.to_string(eleg);
      }
    }

    // actualizar as tabelas dependentes

    CBData.FinancAgr.on_update("val_", -1, null, null);
  }

  //
  // limites dos anos nos Quadros ProJovem
  //

  static void on_update_pro_jovem() {

    // Nothing is derived until the young-farmer location table has started.
    if (!LocJovem.started)
      return;

    // grupo D - investimento

    int anoK = (int)DadosGerais.getByName("ano_cand").valueAsDouble();

    // Years come only from the candidacy year: with 2014, anoF starts at 2018 and is clipped to
    // 2016, while the tables get 2014 to 2018.
    int anoI = anoK;
    int anoF = anoK + 4;

    int anoB = anoI;
    int anoC = anoI + 4;

    // anos de DR

    if (anoC - anoB > MAX_ANO_CRUZ - 1)
      anoC = anoB + MAX_ANO_CRUZ - 1;

    // anos das ajudas - usar anoI e anoF

    if (anoF - anoI > MAX_ANO_INV - 1)
      anoF = anoI + MAX_ANO_INV - 1;

    // cond 1 > cond 2 aligned

    if (anoC < anoB) anoC = anoB + MIN_ANO_CRUZ - 1;
    // With the values set above, anoC is never below anoB and anoF never below anoI.
    if (anoF < anoI) anoF = anoI + MIN_ANO_INV - 1;

    // E41

    MaoJovem.on_update_limites(anoB, anoC);

    // E4 - numero de animais

    AniJovem.on_update_limites(anoB, anoC);
    // All young-farmer animal tables share the same projection range.
    AniJComp.on_update_limites(anoB, anoC);
    AniJAlim.on_update_limites(anoB, anoC);

    // E9 - Demostracao do Resultado

    RentJovem.on_update_limites(anoB, anoC);

    // quadros

    ProdJAgr.on_update_limites(anoB, anoC);
    // Agricultural and tourism production tables follow the same range.
    ProdJTur.on_update_limites(anoB, anoC);

    VendasJAgr.on_update_limites(anoB, anoC);
    SubsidJAgr.on_update_limites(anoB, anoC);
    CustosJAgr.on_update_limites(anoB, anoC);

    VendasJTur.on_update_limites(anoB, anoC);
    CustosJTur.on_update_limites(anoB, anoC);

    // E1 - calcular os agregados

    calc_dados_pro_jovem();
  }

  //
  // valor das ajudas nos QuadrosProJovem
  //

  static void calc_dados_pro_jovem() {

    // grupo D - investimento

    int anoI = (int)DadosGerais.getByName("ano_cand").valueAsDouble();

    // The range starts at candidacy year to candidacy year + 4 and is widened by the calendar
    // dates in QIJovem.
    int anoF = anoI + 4;

    // The calendario column is scanned even when QIJovem has not started; only its sums depend on
    // started.
    int a = QIJovem.getColIndex("calendario");

    for (int i = 0; i < QIJovem.dados.size(); i++) {

      String s = QIJovem.dados.elementAt(i)[a];

      // The first four characters of each calendar value are parsed as a year, so a value starting
      // with non-digits throws NumberFormatException. Example: candidacy 2014 with rows "2013-06"
      // and "2016-01" gives anoI 2013 and anoF 2018, then the clip gives 2015.
      if (s.length() >=4) {

        int ano = Integer.parseInt(s.substring(0, 4));

        if (ano < anoI)
          anoI = ano;

        if (ano > anoF)
          anoF = ano;
      }
    }

    // anos das ajudas - usar anoI e anoF

    if (anoF - anoI > MAX_ANO_INV - 1)
      anoF = anoI + MAX_ANO_INV - 1;

    // E2

    CBData.FinaJovem.on_update_limites(anoI, anoF);

    // E1 - calcular os agregados

    for (int ano = CBData.FinaJovem.ano_inicio, c = 2; ano <= CBData.FinaJovem.ano_fim; ano++, c++) {

      // investimento

      if (CBData.FinaJovem.investimento >= 0) {

        // Each year's investment sum comes from QIJovem rows whose montante matches that year, or
        // 0 when the table has not started.
        double total = 0.;

        if (CBData.QIJovem.started)
          total += CBData.QIJovem.getSum("montante", Integer.toString(ano));

        CBData.FinaJovem.dados.elementAt(CBData.FinaJovem.investimento)[c] = _lib.to_string(total);
      }

      // elegivel

      if (CBData.FinaJovem.elegivel >= 0) {

        // The eligible row follows the same per-year rule with the elegivel column.
        double eleg = 0.;

        if (CBData.QIJovem.started)
          eleg += CBData.QIJovem.getSum("elegivel", Integer.toString(ano));

        CBData.FinaJovem.dados.elementAt(CBData.FinaJovem.elegivel)[c] = _lib.to_string(eleg);
      }
    }

    // actualizar as tabelas dependentes

    CBData.FinaJovem.on_update("val_", -1, null, null);
  }

  //
  // detectar utilizacao de fundos financeiros
  //

  static void set_findoc() {

    // The three markers start empty and become "1" when a matching account carries a non-zero
    // total.
    String instCred = "";
    String socAcc = "";
    String outros = "";

    // individual

    if (CBData.FinancInd.started) {

      // Column positions are looked up by name once per table before the rows are scanned.
      int c = FinancInd.getColIndex("conta");
      int t = FinancInd.getColIndex("total");

      for (int i = 0; i < FinancInd.dados.size(); i++) {

        String row[] = FinancInd.dados.elementAt(i);

        // Rows whose total parses to zero are ignored whatever their account code.
        if (_lib.to_double(row[t]) != 0.) {

          // Individual financing tells its account codes apart, while the agricultural and
          // young-farmer tables below check only account "04".
          if (row[c].equals("0401")) instCred = "1";
          if (row[c].equals("0403")) socAcc = "1";
          if (row[c].equals("0499")) outros = "1";
        }
      }
    }

    // agricola

    if (CBData.FinancAgr.started) {

      // Agricultural financing: any non-zero row with account "04" sets instCred.
      int c = FinancAgr.getColIndex("conta");
      int t = FinancAgr.getColIndex("total");

      for (int i = 0; i < FinancAgr.dados.size(); i++) {

        String row[] = FinancAgr.dados.elementAt(i);

        if (_lib.to_double(row[t]) != 0.) {

          if (row[c].equals("04")) instCred = "1";
        }
      }
    }

    // jovens agricultores

    if (CBData.FinaJovem.started) {

      // Young-farmer financing uses the same rule as the agricultural table.
      int c = FinaJovem.getColIndex("conta");
      int t = FinaJovem.getColIndex("total");

      for (int i = 0; i < FinaJovem.dados.size(); i++) {

        String row[] = FinaJovem.dados.elementAt(i);

        if (_lib.to_double(row[t]) != 0.) {

          if (row[c].equals("04")) instCred = "1";
        }
      }
    }
  }

  //
  // detectar produtos qualificados com quantidade declarada
  //

  static void set_rendoc() {

    // Becomes "1" at the first qualified product or service with a non-zero quantity.
    String declQual = "";

    // produtos principais

    if (CBData.VendasProd.started) {

      int c = VendasProd.getColIndex("quant_c");
      int q = VendasProd.getColIndex("qual");

      // The loop condition stops scanning as soon as declQual is set.
      for (int i = 0; i < VendasProd.dados.size() && declQual.equals(""); i++) {

        String row[] = VendasProd.dados.elementAt(i);

        // A row counts only when qual is "1" and quant_c parses to a non-zero value.
        if (row[q].equals("1") && _lib.to_double(row[c]) != 0.) declQual = "1";
      }

    }

    // servicos

    if (CBData.PrestServ.started) {

      int c = PrestServ.getColIndex("quant_c");
      int q = PrestServ.getColIndex("qual");

      // Services are scanned only if no product already set declQual.
      for (int i = 0; i < PrestServ.dados.size() && declQual.equals(""); i++) {

        String row[] = PrestServ.dados.elementAt(i);

        if (row[q].equals("1") && _lib.to_double(row[c]) != 0.) declQual = "1";
      }
    }
  }

  //
  // detectar as qualificacoes declaradas nos produtos
  //

  static void set_jqdoc() {

    // detectar produtos declarados

    String qual_mpb = "";
    String qual_igp = "";
    String qual_dop = "";
    String qual_etg = "";
    String qual_outras = "";

    // produtos agricolas

    int q = ProdJAgr.getColIndex("qual_c");

    for (int i = 0; i < ProdJAgr.dados.size(); i++) {

      // Wrapping the cell in commas lets each code match only as a whole entry of a comma list:
      // "MPB,DOP" becomes ",MPB,DOP," and matches both codes, while a code such as "XMPB" does not
      // match ",MPB,".
      String qual = "," + ProdJAgr.dados.elementAt(i)[q] + ",";

      // An empty cell becomes ",," and is skipped.
      if (!qual.equalsIgnoreCase(",,")) {

        if (qual.indexOf(",MPB,") != -1) qual_mpb = "1";
        if (qual.indexOf(",IGP,") != -1) qual_igp = "1";
        if (qual.indexOf(",DOP,") != -1) qual_dop = "1";
        if (qual.indexOf(",ETG,") != -1) qual_etg = "1";

        // PRODI, GLOBALGAP, EUREPGAP, HACCP and OUTRA all set the same qual_outras marker.
        if (qual.indexOf(",PRODI,") != -1 || qual.indexOf(",GLOBALGAP,") != -1 ||
            qual.indexOf(",EUREPGAP,") != -1) qual_outras = "1";

        if (qual.indexOf(",HACCP,") != -1) qual_outras = "1";

        if (qual.indexOf(",OUTRA,") != -1) qual_outras = "1";
      }
    }

    // produtos turisticos

    q = ProdJTur.getColIndex("qual_c");

    // Tourism products are checked with the same rules, and the markers build up across both
    // tables.
    for (int i = 0; i < ProdJTur.dados.size(); i++) {

      String qual = "," + ProdJTur.dados.elementAt(i)[q] + ",";

      if (!qual.equalsIgnoreCase(",,")) {

        if (qual.indexOf(",MPB,") != -1) qual_mpb = "1";
        if (qual.indexOf(",IGP,") != -1) qual_igp = "1";
        if (qual.indexOf(",DOP,") != -1) qual_dop = "1";
        if (qual.indexOf(",ETG,") != -1) qual_etg = "1";

        if (qual.indexOf(",PRODI,") != -1 || qual.indexOf(",GLOBALGAP,") != -1 ||
            qual.indexOf(",EUREPGAP,") != -1) qual_outras = "1";

        if (qual.indexOf(",HACCP,") != -1) qual_outras = "1";

        if (qual.indexOf(",OUTRA,") != -1) qual_outras = "1";
      }
    }
  }

  //
  // associar um ficheiro com a cartografia a uma parcela idetificada pelo numero da linha selecionada
  //

  static void on_set_geo(CBTabela tab) {

    // n is the selected view row, -1 when none; m bounds it to the rows currently shown.
    int n = tab.handler.j.getSelectedRow();
    int m = tab.handler.j.getRowCount();

    // Without a valid selection, the else branch shows an information message and nothing changes.
    if (n != -1 && n < m)
      try {

        // The whole association runs inside one try, so any exception, including I/O failures
        // during the copy, ends in the error dialog at the bottom.
        String msg;
        File dir, path;

        // dir temporario

        File folder = fmeMain.tempFile(fmeMain.entrada);

        // directorio associado a linha

        String geo_dir = tab.getColValue("geo_dir", n);

        // A row that already has files turns this action into a removal prompt instead of adding
        // files.
        if (geo_dir.length() > 0) {

          // remover

          int v;

          msg = "Esta entrada tem os seguintes ficheiros:\n";

          // The row's files sit in the temporary folder under the directory name stored in
          // geo_dir.
          path = new File(folder + File.separator + geo_dir);

          if (path.exists()) {

            File[] ficheiros = path.listFiles();

            // File.listFiles returns null when the path is not a readable directory; the
            // NullPointerException would go to the catch below.
            for (int i = 0; i < ficheiros.length; i++) msg += "-  " + ficheiros[i].getName() + "\n";
          }

          msg += "Pretende removê-los?";

          // showOptionDialog returns the index of the button pressed: 0 for Sim, 1 for Não, and -1
          // when the dialog is closed.
          Object[] yes_no = {"   Sim   ", "   Não   "};

          v = JOptionPane.showOptionDialog(null,
                                           msg,
                                           "Confirmação",
                                           JOptionPane.YES_NO_OPTION,
                                           JOptionPane.QUESTION_MESSAGE,
                                           null,
                                           yes_no,
                                           yes_no[1]);

          // Anything other than Sim leaves both the files and the cell unchanged.
          if (v != 0)
            return;

          if (geo_dir.length() > 0) delete_geo(geo_dir);

          // Clearing the cell and repainting make the row show no association again.
          tab.updateValue("geo_dir", n, "");
          tab.handler.j.enable_buttons();
          tab.handler.j.repaint();

          return;
        }

        // ficheiro

        JFileChooser fc = new JFileChooser(fmeMain.GeoDir);

        // Multi-selection has to be on so the whole shapefile set can be picked at once.
        fc.setDialogTitle("Selecione com Ctrl TODOS os ficheiros relacionados");
        fc.addChoosableFileFilter(new GeoFileFilter());

        fc.setMultiSelectionEnabled(true);

        // Cancelling the chooser leaves the row unchanged.
        if (fc.showOpenDialog(fmeMain.frame) != JFileChooser.APPROVE_OPTION)
          return;

        // files

        File[] source = fc.getSelectedFiles();

        // The chosen set must pass valid_geo, which accepts only exactly four or six files with
        // the expected extensions.
        if (!valid_geo(source)) {

          JOptionPane.showMessageDialog(null,
                                        "Por favor selecione com Ctrl TODOS os ficheiros\n" +
                                        "relacionados, dos tipos esperados. Obrigado.",
                                        "Cartografia",
                                        JOptionPane.ERROR_MESSAGE);

          // On success, the chooser's next starting folder becomes the parent directory of the
          // first selected file.
          return;
        }

        // entrada actual

        fmeMain.GeoDir = source[0].getParentFile();

        // dir temporario

        if (!folder.exists()) { folder.mkdir(); }

        if (geo_dir.length() > 0) delete_geo(geo_dir);

        // criar directorio

        dir = File.createTempFile("geo", "", folder);

        // createTempFile gives a unique name such as geo plus digits but makes a file; it is
        // deleted and recreated as a directory with that name. Either failing throws IOException
        // into the catch below.
        if (!dir.delete()) { throw new IOException(); }

        if (!dir.mkdir()) { throw new IOException(); }

        String[] geo = new String[source.length];

        // Only the directory's own name is stored in the row, not its full path.
        String nome = dir.getName();

        // copiar os ficheiros

        for (int i = 0; i < source.length; i++) {

          geo[i] = source[i].getName();

          // If any copy fails, the partly filled directory is deleted before the exception is
          // rethrown, so the row never points at an incomplete set.
          try { FileUtil.copyFile(source[i], new File(dir.getCanonicalPath() + File.separator + geo[i])); }

          catch (IOException e) { fmeMain.delete(dir); throw e; }
        }

        // actualizar o directorio e nome

        tab.updateValue("geo_dir", n, nome);
        // The directory name is written to the row only after every file has been copied.
        tab.handler.j.enable_buttons();
        tab.handler.j.repaint();
      }

      catch (Exception e) {
        // The stack trace goes to standard error, and the dialog shows the exception text.
        e.printStackTrace();
        JOptionPane.showMessageDialog(null, "Não foi possível associar os ficheiros à linha: " + e, "Cartografia", JOptionPane.ERROR_MESSAGE);
      }

    else
      JOptionPane.showMessageDialog(null,
                                    "Não selecionou nenhuma linha na tabela!",
                                    "Cartografia",
                                    JOptionPane.INFORMATION_MESSAGE);
  }

  //
  // remover o directorio de um registo
  //

  static void delete_geo(String geo_dir) {

    // An empty name returns early, so the call never reaches the entrada folder itself.
    if (geo_dir.length() == 0) return;

    // The directory is located by appending the name to fmeMain.entrada.
    fmeMain.delete(fmeMain.entrada + File.separator + geo_dir);
  }

  //
  // remover todos os directorios de todos os registos da tabela
  //

  static void clear_geo(CBTabela tab) {

    // Without a temporary folder or a current entry there is nothing to delete.
    if (fmeMain.TempFolder == null) return;

    if (fmeMain.entrada == null) return;

    // Every row's directory is deleted; rows with an empty geo_dir fall to the early return in
    // delete_geo.
    for (int n = 0; n < tab.dados.size(); n++) delete_geo(tab.getColValue("geo_dir", n));
  }

  //
  // validar ficheiros para cartografia
  //

  static boolean valid_geo(File[] source) {

    // The position of each extension is its bit: dbf 1, prj 2, shp 4, shx 8, sbn 16, sbx 32.
    String[] valid = new String[] {"dbf", "prj", "shp", "shx", "sbn", "sbx"};

    int v = 0, i, j, p;
    String ext;

    // The loop stops at the first file that does not exist or has no dot in its name, leaving i
    // below source.length.
    for (i = 0; i < source.length && source[i].exists() && (p = source[i].getName().lastIndexOf('.')) != -1; i++) {

      ext = source[i].getName().substring(p + 1).toLowerCase();

      // Linear search; j ends at valid.length when the extension is not listed.
      for (j = 0; j < valid.length && !ext.equals(valid[j]); j++);

      // An unknown extension breaks out early, so the whole set is rejected.
      if (j == valid.length) break;

      // Duplicate extensions add no new bit: two .shp files with one .dbf and one .prj give i = 4
      // but v = 7, which is rejected.
      v |= (int) Math.pow(2.0, j);
    }

    // Accepted sets are exactly four files making 0xF (dbf, prj, shp, shx) or exactly six making
    // 0x3F; a set using sbn instead of prj gives 1+4+8+16 = 29 and fails.
    if (i != source.length) return false;

    // o shapefile pode ser formado por 4 ou 6 ficheiros

    if ((i == 4 && v == 0xF) || (i == 6 && v == 0x3F)) return true;

    // Any other count, including five files, is rejected.
    return false;
  }

  //
  // verificar se existem ficheiros da cartografia associado a um registo
  //

  static boolean check_geo(String geo_dir) {

    // A row with no directory has nothing to check and passes.
    if (geo_dir.length() == 0) return true;

    // The row's directory is resolved through fmeMain.tempFile under the current entry.
    File path = fmeMain.tempFile(fmeMain.entrada + File.separator + geo_dir);

    // A missing directory fails the check.
    if (!path.exists()) return false;

    // The files still in the directory must form a valid shapefile set, judged by the same rules
    // used when they were chosen.
    return valid_geo(path.listFiles());
  }
}

/*
 * Binds the "ProjInd" form page to a record of named fields, checks its dates and years, and
 * passes changes on to other records. The constructor maps each page widget to a field. on_update
 * then reacts to a changed field by checking date bounds against dti and dtf, copying years into
 * CBData.Rentab and triggering CBData recomputation. on_xml adds extra XML elements, and validar_1
 * to validar_3 each collect messages for missing or inconsistent fields into one shared group. If
 * the page cannot be found, the record is left with no fields and started is not set.
 */
package fme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

// --------------------------
// Preenchimento de um registo
// --------------------------

class CBRegisto_ProjInd extends CBRegisto {
    
    /**
     * Returns the same key the constructor uses to look up the page.
     */
    @Override
    public String getPagina (){
        return pag;
    }

    /**
     * Stays null when the page lookup fails; the constructor then stops before any field is
     * mapped.
     */
    Frame_ProjInd PAG = null;    
    String pag = "ProjInd";
    /**
     * Both bounds are used only by on_update. Its before/after tests are strict, so 2012-01-01 and
     * 2014-12-31 themselves are accepted.
     */
    private DateFormat data_in = new SimpleDateFormat("yyyy-MM-dd");
    private Date dti;
    private Date dtf;


    CBRegisto_ProjInd(){
    
        try {
            this.dti = data_in.parse("2012-01-01");
            this.dtf = data_in.parse("2014-12-31");
        } 
        catch (ParseException ex) {
            ex.printStackTrace();
        }
   
        // prefixo xml das tabelas
        tag = "Proj";
        // página associada
        PAG = (Frame_ProjInd)fmeFrame.Paginas.getPage(pag);
        // Returning here skips both the started flag and all field mapping.
        if (PAG == null) return;

        started = true;


        // mapeamento de campos da página para o registo
       
        Campos.add(new CHCampo_Text("designacao",          PAG.getJTextField_Designacao(),  null));
        // Tipologia and natureza hold values from CTabelas tables; on_xml writes their
        // descriptions through on_xml_d.
        Campos.add(new CHCampo_Combo("tipologia",          CTabelas.Tipologia,    PAG.getJComboBox_Tipologia(),           this));
        Campos.add(new CHCampo_Combo("natureza",           CTabelas.Natureza,     PAG.getJComboBox_Natureza(),            this));
        Campos.add(new CHCampo_Text("sector",              PAG.getJTextField_Fil(),         null));
        Campos.add(new CHCampo_Text("sector_d",            PAG.getJTextField_Fileira(),     null));
        // The date and year fields get the record as their last argument, and their tags are the
        // ones handled in on_update.
        Campos.add(new CHCampo_Text("data_inicio",         PAG.getJTextField_Inicio(),      CFLib.VLD_DATA,         this));
        Campos.add(new CHCampo_Text("data_fim",            PAG.getJTextField_Fim(),         CFLib.VLD_DATA,         this));
        Campos.add(new CHCampo_Text("ano_cruz",            PAG.getJTextField_AnoCruz(),     CFLib.VLD_ANO,          this));
        Campos.add(new CHCampo_Text("ano_conc",            PAG.getJTextField_FimUtil(),     CFLib.VLD_ANO,          this));
        // The amount fields take no record argument, and on_update has no branch for them.
        Campos.add(new CHCampo_Text("investimento",        PAG.getJTextField_InvTotal(),    CFLib.VLD_VALOR_S));
        Campos.add(new CHCampo_Text("elegivel",            PAG.getJTextField_InvEleg(),     CFLib.VLD_VALOR_S));

        // The option values are listed in the same order as the Sim and Não checkboxes added to
        // each option field below.
        String[]      opt2 = { "1", "0" };
             
        CHCampo_Opt tem_iso=new CHCampo_Opt("tem_iso",opt2,this);
        tem_iso.addComponent(PAG.getJCheckBox_TemIso14_Sim());
        tem_iso.addComponent(PAG.getJCheckBox_TemIso14_Nao());
        // Each option field is also given the page's Clear checkbox for its pair.
        tem_iso.dummy = PAG.jCheckBox_TemIso14_Clear;        
        Campos.add(tem_iso);
        
        CHCampo_Opt e_coop=new CHCampo_Opt("coop",opt2,this);
        e_coop.addComponent(PAG.getJCheckBox_Coop_Sim());
        e_coop.addComponent(PAG.getJCheckBox_Coop_Nao());
        e_coop.dummy = PAG.jCheckBox_Coop_Clear;       
        Campos.add(e_coop);
        
        // Sector is fixed here and written again in validar_1, so it holds this code and
        // description at every validation.
        getByName("sector").setStringValue("02");
        getByName("sector_d").setStringValue("Leite e produtos lácteos");
    }
    // ----------------------------------------------------------
    // dados adicionais a serem escritos no documento xml associado
    // ----------------------------------------------------------

    @Override
    String on_xml(String tag) {

        // The ano_base element, built from CBData.anoInd, is emitted only with data_fim. For
        // example, an anoInd of 2011 encodes ano_base as "2011".
        if (tag.equals("data_fim"))     return _lib.xml_encode("ano_base",Integer.toString(CBData.anoInd));
        if (tag.equals("tipologia"))    return on_xml_d(tag,CTabelas.Tipologia);
        if (tag.equals("natureza"))     return on_xml_d(tag,CTabelas.Natureza);

        // An empty string adds nothing for every other tag.
        return "";
    }

    // ----------------------------------------------------------
    // actualização automática de campos apos carregamento/alteração
    // ----------------------------------------------------------
    
    @Override
    void on_update(String tag) {
        // Both lookups run when either tipologia or sector changes, so each change refreshes both
        // tables.
        if (tag.equals("tipologia") || tag.equals("sector"))    { CTabelas.Tipologia.lookup     (0,getByName("tipologia").v, 2); CTabelas.Sectores.lookup     (0,getByName("sector").v, 4); }
        // This runs with the value as entered, before the range checks below may clear it.
        if (tag.equals("data_inicio") || tag.equals("data_fim")|| tag.equals("ano_cruz"))            CBData.on_update_proj_ind();
        
        if (tag.equals("data_inicio")) { 
            if (!getByName("data_inicio").isEmpty()) {
                DateFormat data = new SimpleDateFormat("yyyy-MM-dd");
                Date dt = new Date();
                // If parsing fails, dt keeps the current time, and the bounds are tested against
                // that instead.
                try { dt = data.parse(getByName("data_inicio").v); }
                catch (ParseException ex) { ex.printStackTrace(); }    
                // At most one of these two checks can fire. For example, 2011-12-31 is before dti,
                // so it is reported and the field is cleared.
                if (dt.before(dti)) { JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior a 2012-01-01", "Erro", JOptionPane.ERROR_MESSAGE); getByName("data_inicio").clear(); }
                if (dt.after(dtf)) { JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior a 2014-12-31", "Erro", JOptionPane.ERROR_MESSAGE); getByName("data_inicio").clear(); }  
            }
        }
        
        if (tag.equals("data_fim")) { 
            if (!getByName("data_fim").isEmpty()) {
                DateFormat data = new SimpleDateFormat("yyyy-MM-dd");
                // dtv defaults to now, but it is compared only when data_inicio is filled.
                Date dt = new Date(); Date dtv = new Date();
                try { dt = data.parse(getByName("data_fim").v);
                if (!getByName("data_inicio").isEmpty()) { dtv = data.parse(getByName("data_inicio").v); }}
                catch (ParseException ex) { ex.printStackTrace(); }                
                if (dt.before(dti)) { JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior a 2012-01-01", "Erro", JOptionPane.ERROR_MESSAGE); getByName("data_fim").clear(); }
                if (dt.after(dtf)) { JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior a 2014-12-31", "Erro", JOptionPane.ERROR_MESSAGE); getByName("data_fim").clear(); }  
                // For example, with an início of 2013-05-10 and a fim of 2013-05-01, compareTo is
                // negative, so the message is shown and data_fim is cleared.
                if (dt.compareTo(dtv)<0 && !getByName("data_inicio").isEmpty()) { JOptionPane.showMessageDialog(null, "A Data de Termo não pode ser anterior à Data de Início", "Erro", JOptionPane.ERROR_MESSAGE); getByName("data_fim").clear(); }                    
            }
        }
        
        // Cruzeiro and end-of-life years are mirrored into the Rentab record, under names that
        // differ for ano_conc.
        if (tag.equals("ano_cruz")) CBData.Rentab.getByName("ano_cruz")        .setStringValue(getByName("ano_cruz").v);
        if (tag.equals("ano_conc")) CBData.Rentab.getByName("fim_vida_util") .setStringValue(getByName("ano_conc").v);
        // Runs after the copies above, so the agricultural update sees the Rentab values already
        // set.
        if (tag.equals("data_inicio") || tag.equals("data_fim")|| tag.equals("ano_cruz"))            CBData.on_update_proj_agr();
       
        // Input on the FinancInd page is enabled only once both ano_cruz and data_inicio are
        // filled; this method never disables it.
        if (tag.equals("ano_cruz") && !getByName("ano_cruz").isEmpty()) { 
            if (!getByName("data_inicio").isEmpty()) { CBData.FinancInd.PAG.enableUserInput(true); }
        }
         
    }

    // ----------------------------------------------------------
    // validação por grupo de campos
    // ----------------------------------------------------------

    CHValid_Grp validar_1(CHValid_Grp err_list, String err_text) {

        // A null list starts a new group, so the validar_ methods can be chained to share one
        // list.
        if (err_list == null) err_list = new CHValid_Grp(this, err_text);

        if (getByName("designacao").isEmpty() )     err_list.add_msg(new CHValid_Msg("designacao",     "Designação - %o"));
        if (getByName("tipologia").isEmpty() )      err_list.add_msg(new CHValid_Msg("tipologia",      "Tipologia - %o"));
        if (getByName("natureza").isEmpty() )       err_list.add_msg(new CHValid_Msg("natureza",       "Natureza - %o"));
        // Resets the fixed sector even though it is not checked here.
        getByName("sector").setStringValue("02"); getByName("sector_d").setStringValue("Leite e produtos lácteos");

        return err_list;
    }    
    
    CHValid_Grp validar_2(CHValid_Grp err_list, String err_text) {

        if (err_list == null) err_list = new CHValid_Grp(this, err_text);

        if (getByName("data_inicio").isEmpty() )    err_list.add_msg(new CHValid_Msg("data_inicio",    "Data de Início da Operação - %o"));
        if (getByName("data_fim").isEmpty() )       err_list.add_msg(new CHValid_Msg("data_fim",       "Data de Termo da Operação - %o"));        
        if (getByName("ano_cruz").isEmpty() )       err_list.add_msg(new CHValid_Msg("ano_cruz",       "Ano Cruzeiro - %o"));
        if (getByName("ano_conc").isEmpty() )       err_list.add_msg(new CHValid_Msg("ano_conc",       "Ano do Fim da vida útil da Operação - %o"));        
        
        // Each comparison below runs only when the dates it uses are non-null, so empty fields add
        // no ordering messages.
        Date data_inicio    = CFType_Data.parse_date(getByName("data_inicio").v);
        Date data_fim       = CFType_Data.parse_date(getByName("data_fim").v);
        Date min_inv        = CFType_Data.parse_date("2012-01-01");
        // A year becomes 31 December of that year. For example, with ano_cruz 2014 and data_fim
        // 2015-06-30, 2014-12-31 is before data_fim and is reported. With ano_cruz 2015, the check
        // passes.
        Date data_cruz      = CFType_Data.parse_date(getByName("ano_cruz").v+"-12-31");
        Date data_conc      = CFType_Data.parse_date(getByName("ano_conc").v+"-12-31");
                        
        if ( data_inicio    != null && data_inicio  .before  (min_inv))                 err_list.add_msg(new CHValid_Msg("data_inicio",    "Início da Operação não pode ser anterior a 2012"));
        if ( data_inicio    != null && data_fim     != null && data_fim     .before(data_inicio))   err_list.add_msg(new CHValid_Msg("data_fim",       "Termo da Operação não pode ser anterior ao Início"));
        if ( data_fim       != null && data_cruz    != null && data_cruz    .before(data_fim))      err_list.add_msg(new CHValid_Msg("ano_cruz",       "Ano Cruzeiro não pode ser anterior ao Fim do Investimento"));
        // Equal years give equal dates, so an end-of-life year equal to the cruzeiro year is
        // accepted.
        if ( data_cruz      != null && data_conc    != null && data_conc    .before(data_cruz))     err_list.add_msg(new CHValid_Msg("ano_conc",       "Ano do Fim da vida útil da Operação não pode ser anterior ao Ano Cruzeiro"));
        
        return err_list;
    }
    
    CHValid_Grp validar_3(CHValid_Grp err_list, String err_text) {

        if (err_list == null) err_list = new CHValid_Grp(this, err_text);

        // Empty means neither the Sim nor the Não option is selected.
        if (getByName("coop").isEmpty() ) {
            err_list.add_msg(new CHValid_Msg("coop", "O promotor é uma Cooperativa e/ou Organização de Produtores? - %o"));
        }
        // Prints the current coop value to standard output; this does not affect the returned
        // list.
        System.out.println(getByName("coop").v);

        return err_list;
    }    
    
    
}

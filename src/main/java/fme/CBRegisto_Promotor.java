/*
 * Binds the promoter page's widgets to named form fields, keeps dependent fields and other
 * registers in step when those fields change, and validates the result. The constructor looks up
 * the page frame, registers each widget in Campos under a tag, and finally filters the
 * legal-nature combo; if the page is not found it returns before registering anything and does not
 * set started. on_update receives the tag of an edited field and writes derived values into other
 * fields, into shared tables and into other registers' pages, checking their started flags first.
 * on_xml maps four coded fields to descriptions, while validar_1 and validar_2 append
 * required-field, warning ('W') and error ('E') messages to one validation group.
 */
package fme;

import java.util.Date;
import java.util.Vector;

class CBRegisto_Promotor extends CBRegisto {

    /**
     * Returns the same key the constructor uses to look up this register's frame.
     */
    public String getPagina() {
        return pag;
    }

    /**
     * Stays null when the page lookup fails; most other methods dereference it without a check, so
     * they rely on the constructor having found the page.
     */
    Frame_Promotor PAG = null;
    String pag = "Promotor";

    CBRegisto_Promotor() {
        tag = "Promotor";

        // Returning here leaves Campos without any of this page's fields and started untouched, so
        // registers that check started will skip this one.
        PAG = (Frame_Promotor) fmeFrame.Paginas.getPage(pag);
        if (PAG == null) {
            return;
        }
        started = true;

        // The value lists match the checkbox counts below: each opt2 field gets two boxes and
        // regime_iva gets six.
        String[] opt2 = {"1", "0"};
        String[] opt6 = {"0", "1", "2", "3", "4", "5"};

        // Every tag handled by on_update (pessoa_sc, concelho, distrito, carac_jur, data_ini_cont,
        // regime_iva, pro_rata, nome) is built with this as its last argument; fields built
        // without it have no branch there.
        CHCampo_Opt pessoa_sc = new CHCampo_Opt("pessoa_sc", opt2, this);
        pessoa_sc.addComponent(PAG.getJCheckBox_Colectiva());
        pessoa_sc.addComponent(PAG.getJCheckBox_Singular());
        // Each option group is also given the page's matching Clear checkbox as its dummy.
        pessoa_sc.dummy = PAG.jCheckBox_Pessoa_Clear;
        Campos.add(pessoa_sc);

        Campos.add(new CHCampo_Text("nif", PAG.getJTextField_NIF(), CFLib.VLD_NIF, this));

        Campos.add(new CHCampo_Text("nifap", PAG.getJTextField_NIFAP(), CFLib.VLD_INT, this));

        Campos.add(new CHCampo_Text("nome", PAG.getJTextField_Nome(), null, this));
        Campos.add(new CHCampo_Text("morada", PAG.getJTextField_Morada(), null));
        Campos.add(new CHCampo_Text("localidade", PAG.getJTextField_Localidade(), null));
        Campos.add(new CHCampo_Text("cod_postal", PAG.getJTextField_CodPostal(), CFLib.VLD_COD_POSTAL));
        Campos.add(new CHCampo_Text("loc_postal", PAG.getJTextField_LocPostal(), null));

        // The combo is bound to the filtered table ConcelhosF1, which the distrito branch of
        // on_update re-filters; lookups and on_xml use the full Concelhos table instead.
        Campos.add(new CHCampo_Combo("concelho", CTabelas.ConcelhosF1, PAG.getJComboBox_Concelho(), this));
        Campos.add(new CHCampo_Combo("distrito", CTabelas.Distritos, PAG.getJComboBox_Distrito(), this));

        // These four fields are written by the concelho branch of on_update from the chosen
        // municipality's row.
        Campos.add(new CHCampo_Text("nuts_ii", PAG.getJTextField_NutsII(), null));
        Campos.add(new CHCampo_Text("nuts_ii_d", PAG.getJTextField_NutsIID(), null));
        Campos.add(new CHCampo_Text("nuts_iii", PAG.getJTextField_NutsIII(), null));
        Campos.add(new CHCampo_Text("nuts_iii_d", PAG.getJTextField_NutsIIID(), null));

        Campos.add(new CHCampo_Text("telefone", PAG.getJTextField_Telefone(), CFLib.VLD_TELEFONE));
        Campos.add(new CHCampo_Text("telefax", PAG.getJTextField_Telefax(), CFLib.VLD_TELEFONE));
        Campos.add(new CHCampo_Text("email", PAG.getJTextField_EMail(), CFLib.VLD_EMAIL));
        Campos.add(new CHCampo_Text("url", PAG.getJTextField_URL(), null));

        // Bound to CaracJurF1, whose rows are replaced by _filter_populate_carac_jur at the end of
        // this constructor.
        Campos.add(new CHCampo_Combo("carac_jur", CTabelas.CaracJurF1, PAG.getJComboBox_CaracJur(), this));
        Campos.add(new CHCampo_Combo("estado_civil", CTabelas.EstadoCivil, PAG.getJComboBox_EstadoCivil(), this));

        Campos.add(new CHCampo_Text("data_ini_cont", PAG.getJTextField_DtInicioCont(), CFLib.VLD_DATA, this));
        Campos.add(new CHCampo_Text("data_ini_act", PAG.getJTextField_DtInicioAct(), CFLib.VLD_DATA, this));
        Campos.add(new CHCampo_Text("data_const", PAG.getJTextField_DtConst(), CFLib.VLD_DATA));
        Campos.add(new CHCampo_Text("cap_social", PAG.getJTextField_CapSocial(), CFLib.VLD_VALOR));
        Campos.add(new CHCampo_Text("capital_nac", PAG.getJTextField_Nacional(), CFLib.VLD_PERC));
        Campos.add(new CHCampo_Text("capital_estr", PAG.getJTextField_Estrang(), CFLib.VLD_PERC));

        // on_update treats regime values "", "0" and "5" as the standard case; validar_2 requires
        // pro_rata only when the value is "2".
        CHCampo_Opt iva = new CHCampo_Opt("regime_iva", opt6, this);
        iva.addComponent(PAG.getJCheckBox_Normal());
        iva.addComponent(PAG.getJCheckBox_Real());
        iva.addComponent(PAG.getJCheckBox_ProRata());
        iva.addComponent(PAG.getJCheckBox_Isento_9());
        iva.addComponent(PAG.getJCheckBox_Isento_2());
        iva.addComponent(PAG.getJCheckBox_Isento_53());
        iva.dummy = PAG.jCheckBox_Iva_Clear;
        Campos.add(iva);
        Campos.add(new CHCampo_Text("pro_rata", PAG.getJTextField_ProTaxa(), CFLib.VLD_PERC, this));

        CHCampo_Opt tr = new CHCampo_Opt("tem_resp", opt2, this);
        tr.addComponent(PAG.getJCheckBox_Difere_Sim());
        tr.addComponent(PAG.getJCheckBox_Difere_Nao());
        tr.dummy = PAG.jCheckBox_Difere_Clear;
        Campos.add(tr);

        Campos.add(new CHCampo_Text("resp_nome", PAG.getJTextField_RespNome(), null));
        Campos.add(new CHCampo_Text("resp_funcao", PAG.getJTextField_RespFunc(), null));
        Campos.add(new CHCampo_Text("resp_telefone", PAG.getJTextField_RespMovel(), CFLib.VLD_TELEFONE, this));
        Campos.add(new CHCampo_Text("resp_email", PAG.getJTextField_RespEMail(), CFLib.VLD_EMAIL, this));

        CHCampo_Opt tc = new CHCampo_Opt("tem_cons", opt2, this);
        tc.addComponent(PAG.getJCheckBox_Consult_Sim());
        tc.addComponent(PAG.getJCheckBox_Consult_Nao());
        tc.dummy = PAG.jCheckBox_Consult_Clear;
        Campos.add(tc);

        Campos.add(new CHCampo_Text("consultor_nif", PAG.getJTextField_ConsNIF(), CFLib.VLD_NIF));
        Campos.add(new CHCampo_Text("consultor_nome", PAG.getJTextField_ConsNome(), null));
        Campos.add(new CHCampo_Text("consultor_morada", PAG.getJTextField_ConsMorada(), null));
        Campos.add(new CHCampo_Text("consultor_cod_postal", PAG.getJTextField_ConsCodPostal(), CFLib.VLD_COD_POSTAL));
        Campos.add(new CHCampo_Text("consultor_loc_postal", PAG.getJTextField_ConsLocPostal(), null));
        Campos.add(new CHCampo_Text("consultor_contacto", PAG.getJTextField_ConsContacto(), null));
        Campos.add(new CHCampo_Text("consultor_telefone", PAG.getJTextField_ConsTelefone(), CFLib.VLD_TELEFONE));
        Campos.add(new CHCampo_Text("consultor_email", PAG.getJTextField_ConsEmail(), CFLib.VLD_EMAIL));

        Campos.add(new CHCampo_Text("validaridade", PAG.getJTextField_ValidarIdade(), null));

        // Must run last: it reads getByName("carac_jur").v, so the carac_jur field has to be in
        // Campos already.
        _filter_populate_carac_jur(PAG.getJComboBox_CaracJur());
    }

    /**
     * Rebuilds the shared CaracJurF1.data_table as a fresh Vector holding only the rows of its
     * base table whose column 3 passes CBData.no_ambito, then refills the combo while keeping the
     * current carac_jur value. For example, a base of 10 rows with 4 passing leaves 4 entries.
     * Starting from a new Vector means repeated calls do not pile up rows. Any other combo that
     * reads CaracJurF1 sees the same filtered list.
     */
    void _filter_populate_carac_jur(SteppedComboBox cboFiltered) {
        CTabelas.CaracJurF1.data_table = new Vector<>();
        for (int i = 0; i < CTabelas.CaracJurF1.base.data_table.size(); i++) {
            String[] item = (String[]) CTabelas.CaracJurF1.base.data_table.elementAt(i);
            if (CBData.no_ambito(item[3])) {
                CTabelas.CaracJurF1.data_table.addElement(item);
            }
        }
        CTabelas.CaracJurF1._populateComboBox(cboFiltered, getByName("carac_jur").v);
    }

    /**
     * Each branch is an independent if on the tag, and the carac_jur branch calls this method
     * again with "pessoa_sc" so that everything depending on the person type is brought back in
     * step.
     */
    void on_update(String tag) {
        if (tag.equals("pessoa_sc")) {

            // The individual flag is read from the Singular checkbox; when it is not selected,
            // marital status is reset to index 0 before the page switches layout.
            boolean individual = PAG.getJCheckBox_Singular().isSelected();
            if (!individual) {
                PAG.getJComboBox_EstadoCivil().setSelectedIndex(0);
            }

            PAG.set_individual(individual);

            // Other registers' pages are touched only when their started flag is set; in this
            // class, started is set only after the page was found.
            if (CBData.Agricultor.started) {
                CBData.Agricultor.PAG.set_individual(individual);
            }
            if (CBData.SocJovem.started) {
                CBData.SocJovem.PAG.set_individual(individual);
            }
            if (CBData.Voluntaria.started) {
                CBData.Voluntaria.on_update_colunas(individual);
            }
            if (CBData.ElegJovem.started) {
                CBData.ElegJovem.PAG.set_individual(individual);
            }
            if (CBData.ElegProm.started) {
                CBData.ElegProm.PAG.set_individual(individual);
            }
            if (CBData.ElegProj.started) {
                CBData.ElegProj.PAG.set_individual(individual);
            }

            // These two flags are set with no started check and are always opposite: individual
            // enables QualJovem, collective enables SocJovem.
            CBData.QualJovem.enabled = (individual);
            CBData.SocJovem.enabled = (!individual);

            if (CBData.Doc1.started) {
                String v = getByName(tag).v;
            }
            if (CBData.DocJ.started) {
                CBData.QualJovem.analisar();
                CBData.SocJovem.analisar();
            }
        }
        // The first two characters of the municipality code become the district code, so a code
        // "1106" sets distrito to "11". Columns 4 and 3 of the Concelhos row keyed by column 0
        // give the NUTS II and NUTS III codes, whose descriptions come from the NUTS tables.
        // Clearing the municipality clears the four NUTS fields but leaves distrito as it is.
        if (tag.equals("concelho")) {
            String concelho = getByName("concelho").getStringValue();
            if (concelho.length() > 0) {
                String nuts_ii = CTabelas.Concelhos.lookup(0, concelho, 4);
                String nuts_iii = CTabelas.Concelhos.lookup(0, concelho, 3);
                getByName("distrito").setStringValue(concelho.substring(0, 2));
                getByName("nuts_ii").setStringValue(nuts_ii);
                getByName("nuts_ii_d").setStringValue(CTabelas.NUTS_II.getDesign(nuts_ii));
                getByName("nuts_iii").setStringValue(nuts_iii);
                getByName("nuts_iii_d").setStringValue(CTabelas.NUTS_III.getDesign(nuts_iii));
            } else {
                getByName("nuts_iii_d").setStringValue("");
                getByName("nuts_iii").setStringValue("");
                getByName("nuts_ii_d").setStringValue("");
                getByName("nuts_ii").setStringValue("");
            }
        }

        // An empty district clears the filter so every municipality is listed. Otherwise the list
        // is re-filtered on column 2 only when no municipality is chosen or the chosen one's first
        // two characters differ from the district. Picking the district of the current
        // municipality therefore keeps the list and the selection unchanged.
        if (tag.equals("distrito")) {
            String distrito = getByName("distrito").getStringValue();
            String concelho = getByName("concelho").getStringValue();

            if (distrito.length() == 0) {
                CTabelas.ConcelhosF1.clear_filter();
                CTabelas.ConcelhosF1._populateComboBox(PAG.getJComboBox_Concelho());
            } else if (concelho.length() == 0 || !distrito.equals(concelho.substring(0, 2))) {
                CTabelas.ConcelhosF1.set_filter(2, distrito);
                CTabelas.ConcelhosF1._populateComboBox(PAG.getJComboBox_Concelho());
            }
        }

        // Column 2 of the full CaracJur row gives the person type: "C" sets pessoa_sc to "1", "I"
        // to "0", and "" clears it, while any other value leaves pessoa_sc unchanged. The
        // pessoa_sc update runs in every case. Column 0 of the same row is compared with "305": on
        // a match the Socios page is disabled and cleared, and on any other result it is
        // re-enabled.
        if (tag.equals("carac_jur")) {
            String pessoa = CTabelas.CaracJur.lookup(0, getByName(tag).v, 2);
            String pessoasingular = CTabelas.CaracJur.lookup(0, getByName(tag).v, 0);
            if (pessoa.equals("C")) {
                getByName("pessoa_sc").setStringValue("1");
            } else if (pessoa.equals("I")) {
                getByName("pessoa_sc").setStringValue("0");
            } else if (pessoa.equals("")) {
                getByName("pessoa_sc").setStringValue("");
            }
            on_update("pessoa_sc");
            if (pessoasingular.equals("305")) {
                CBData.Socios.PAG.enableUserInput(false);
                CBData.Socios.PAG.clear_page();
            }
            if (!pessoasingular.equals("305")) {
                CBData.Socios.PAG.enableUserInput(true);
            }
        }

        if (tag.equals("data_ini_cont")) {

            // limite inferior
            Date limite = CFType_Data.parse_date(CBData.DadosGerais.getByName("ano_cand").v + "-01-01");

            // data de inicio de contabilidade
            Date dt = CFType_Data.parse_date(getByName("data_ini_cont").v);
        }

        // Runs on changes to either field. Regime "", "0" or "5" passes false to
        // QInvAgr.on_update_colunas, while any other value, such as "2", passes true.
        if (tag.equals("regime_iva") || tag.equals("pro_rata")) {
            String regime = getByName("regime_iva").v;
            boolean std_iva = regime.equals("") || regime.equals("0") || regime.equals("5");
            CBData.QInvAgr.on_update_colunas(!std_iva);
        }

        // The trimmed name controls the promoter label on the Params page. When Grupo has started,
        // every loaded frame that has a page label gets its own text plus the name suffix, so a
        // name "X" yields get_text() + "   [ X ]". An empty name adds nothing, which restores each
        // label to its plain text.
        if (tag.equals("nome")) {
            String nome = getByName("nome").v.trim();
            CBData.Params.PAG.getJLabel_Promotor().setVisible(nome.length() > 0);
            CBData.Params.PAG.getJLabel_Nome().setText(nome);
            if (CBData.Grupo.started) {
                if (nome.length() > 0) {
                    nome = "   [ " + nome + " ]";
                }
                for (int i = 0; i < fmeFrame.Load.size(); i++) {
                    DefaultFrame df = ((fmePagina) fmeFrame.Load.elementAt(i)).frame;
                    if (df.jLabel_PAG != null) {
                        df.jLabel_PAG.setText(df.get_text() + nome);
                    }
                }
            }
        }
    }

    /**
     * Coded fields are described through the full tables (Concelhos, CaracJur) rather than the
     * filtered F1 tables bound to the combos. Tags with no mapping return an empty string.
     */
    String on_xml(String tag) {
        if (tag.equals("concelho")) {
            return on_xml_d(tag, CTabelas.Concelhos);
        }
        if (tag.equals("distrito")) {
            return on_xml_d(tag, CTabelas.Distritos);
        }
        if (tag.equals("carac_jur")) {
            return on_xml_d(tag, CTabelas.CaracJur);
        }
        if (tag.equals("estado_civil")) {
            return on_xml_d(tag, CTabelas.EstadoCivil);
        }
        return "";
    }

    /**
     * Creates the group only when none is passed in, so several validators can add to the same
     * list. Messages built without a severity char carry the %o placeholder for required fields.
     */
    CHValid_Grp validar_1(CHValid_Grp err_list, String err_text) {
        if (err_list == null) {
            err_list = new CHValid_Grp(this, err_text);
        }

        if (getByName("nif").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("nif", "Nº de Identificação Fiscal - %o"));
        }

        if (getByName("nifap").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("nifap", "N.º de Beneficiário do IFAP (NIFAP) - %o"));
        }

        if (getByName("nome").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("nome", "Nome ou Designação Social - %o"));
        }
        if (getByName("morada").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("morada", "Morada (Sede Social) - %o"));
        }
        if (getByName("localidade").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("localidade", "Localidade - %o"));
        }
        if (getByName("cod_postal").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("cod_postal", "Código Postal - %o"));
        }
        if (getByName("loc_postal").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("loc_postal", "Código Postal (localidade) - %o"));
        }
        if (getByName("distrito").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("distrito", "Distrito - %o"));
        }
        if (getByName("concelho").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("concelho", "Concelho - %o"));
        }
        if (getByName("telefone").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("telefone", "Telefone - %o"));
        }
        if (getByName("email").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("email", "E-mail - %o"));
        }
        if (getByName("carac_jur").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("carac_jur", "Caracterização Jurídica - %o"));
        }

        Date hoje = new Date();

        // The capital and constitution checks run only while their panel is visible, so values
        // left in a hidden panel are never reported.
        if (PAG.getJPanel_CAP().isVisible()) {
            Date data_ini_act = CFType_Data.parse_date(getByName("data_ini_act").v);
            Date data_const = CFType_Data.parse_date(getByName("data_const").v);

            if (getByName("cap_social").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("cap_social", "Capital Social - %o"));
            } else if (_lib.to_double(getByName("cap_social").v) < 5000.00) {
                err_list.add_msg(new CHValid_Msg("cap_social", 'W', "Capital Social inferior a 5.000 €"));
            }

            if (getByName("data_const").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("data_const", "Data de Constituição - %o"));
            }
            // Date comparisons run only when parse_date returned non-null dates, so an empty date
            // yields just the required-field message.
            if (data_const != null && data_const.after(hoje)) {
                err_list.add_msg(new CHValid_Msg("data_const", 'W', "Data de Constituição posterior a hoje"));
            }
            if (data_const != null && data_ini_act != null && data_ini_act.before(data_const)) {
                err_list.add_msg(new CHValid_Msg("data_const", 'W', "Data de Início de Atividade anterior a Data de Constituição"));
            }

            double estr = getByName("capital_estr").valueAsDouble();
            double nac = getByName("capital_nac").valueAsDouble();
            // Only the rounded sum above 100 is flagged: national 60 plus foreign 41 gives 101 and
            // an error, while any total of 100 or less passes.
            if (_lib.round(nac + estr) > 100.0) {
                err_list.add_msg(new CHValid_Msg("capital_nac", "Percentagem de Capital Social maior que 100"));
            }
        }

        if (PAG.getJPanel_DAT().isVisible()) {
            Date data_ini_cont = CFType_Data.parse_date(getByName("data_ini_cont").v);
            Date data_ini_act = CFType_Data.parse_date(getByName("data_ini_act").v);

            // When CBData.jovem is set, the two dates are not required, but the date-order checks
            // below still apply to any dates entered.
            if (getByName("data_ini_act").isEmpty() && !CBData.jovem) {
                err_list.add_msg(new CHValid_Msg("data_ini_act", "Data de Início de Acividade - %o"));
            }
            if (getByName("data_ini_cont").isEmpty() && !CBData.jovem) {
                err_list.add_msg(new CHValid_Msg("data_ini_cont", "Data de Início da Contab. Organizada - %o"));
            }
            if (data_ini_act != null && data_ini_act.after(hoje)) {
                err_list.add_msg(new CHValid_Msg("data_ini_act", 'W', "Data de Início de Atividade posterior a hoje"));
            }
            // This ordering check is the only date check here marked 'E'; the "after today" checks
            // are 'W'.
            if (data_ini_act != null && data_ini_cont != null && data_ini_cont.before(data_ini_act)) {
                err_list.add_msg(new CHValid_Msg("data_ini_act", 'E', "Data de Início de Contabilidade Organizada anterior a Data de Início de Atividade"));
            }
            if (data_ini_cont != null && data_ini_cont.after(hoje)) {
                err_list.add_msg(new CHValid_Msg("data_ini_cont", 'W', "Data de Início de Contabilidade Organizada posterior a hoje"));
            }
        }

        // The first digit of the NIF is checked against pessoa_sc: 1 or 2 with pessoa_sc "1" is an
        // error, and 3, 4, 5, 6, 8 or 9 with "0" is an error. Digits 0 and 7, and an empty
        // pessoa_sc, pass both tests. For example, nif "5…" with pessoa_sc "0" triggers the second
        // message.
        if ((getByName("nif").v.startsWith("1") || getByName("nif").v.startsWith("2")) && getByName("pessoa_sc").v.equals("1")) {
            err_list.add_msg(new CHValid_Msg("nif", 'E', "Pessoa coletiva com NIF de pessoa singular"));
        }

        if ((getByName("nif").v.startsWith("3") || getByName("nif").v.startsWith("4") || getByName("nif").v.startsWith("5") || getByName("nif").v.startsWith("6") || getByName("nif").v.startsWith("8") || getByName("nif").v.startsWith("9")) && getByName("pessoa_sc").v.equals("0")) {
            err_list.add_msg(new CHValid_Msg("nif", 'E', "Pessoa singular com NIF de pessoa coletiva"));
        }

        return err_list;
    }

    /**
     * Uses the same null-or-append pattern as validar_1, so one group can collect messages from
     * both.
     */
    CHValid_Grp validar_2(CHValid_Grp err_list, String err_text) {
        if (err_list == null) {
            err_list = new CHValid_Grp(this, err_text);
        }

        // The IVA regime is required only while the page's mostra_iva flag is set, and pro_rata is
        // required only for regime "2".
        if (PAG.mostra_iva) {
            if (getByName("regime_iva").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("regime_iva", "Regime de IVA - %o"));
            } else if (getByName("regime_iva").v.equals("2") && getByName("pro_rata").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("pro_rata", "Taxa Pro-rata - %o"));
            }
        }

        // Only individuals must answer whether the person responsible differs from the promoter.
        if (PAG.individual) {
            if (getByName("tem_resp").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("tem_resp", "Responsável diferente de promotor - %o"));
            }
        }

        // Name and function of the person responsible are always required for collective
        // promoters, and for individuals only when tem_resp is "1".
        if (!PAG.individual || getByName("tem_resp").v.equals("1")) {
            if (getByName("resp_nome").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("resp_nome", "Nome do Responsável pela Operação - %o"));
            }
            if (getByName("resp_funcao").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("resp_funcao", "Função do Responsável pela Operação - %o"));
            }
        }

        // When tem_cons is "1", only the consultant's NIF and name are required; the other
        // consultant fields are never checked here.
        if (getByName("tem_cons").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("tem_cons", "Elaborado por entidade consultora - %o"));
        } else if (getByName("tem_cons").v.equals("1")) {
            if (getByName("consultor_nif").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("consultor_nif", "Nº de Identificação Fiscal da entidade consultora - %o"));
            }
            if (getByName("consultor_nome").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("consultor_nome", "Nome ou Designação Social da entidade consultora - %o"));
            }
        }
        return err_list;
    }
}

/*
 * Binds a nine-column establishment table to the local table on the "ProjInd" page. The columns
 * are number, description, cae, and concelho, freguesia and distrito codes, each paired with a
 * display name. When a cell changes, on_update fills the columns that depend on it and then calls
 * numerar. numerar renumbers the rows and passes the old and new numbers to update_key, which
 * carries them into EstabInd and the QInv establishment combo. validar and validarFreg add row
 * problems to a CHValid_Grp, creating the group when none is passed in.
 */
package fme;

class CBTabela_LocalInd extends CBTabela {

    @Override
    public String getPagina()  {

        return pag;
    }
    Frame_ProjInd PAG = null;
    String pag = "ProjInd";

    CBTabela_LocalInd() {

        tag = "Estabs";
        // If the page is not found, the constructor returns before started is set and before any
        // column exists, so the object stays unstarted.
        PAG = (Frame_ProjInd) fmeFrame.Paginas.getPage(pag);
        if (PAG == null) {
            return;
        }
        started = true;
        // table columns
        cols = new CHTabColModel[9];
        // ordCol is set to 0, so n_estab is the column that numerar rewrites.
        cols[ordCol = 0] = new CHTabColModel("n_estab", "Nº", true, false, true, null);
        cols[1] = new CHTabColModel("descricao", "Designação", true, true, true, null);
        cols[2] = new CHTabColModel("cae", "Cae", true, false, false, null);
        cols[3] = new CHTabColModel("concelho", null, true, false, false, null);
        cols[4] = new CHTabColModel("concelho_d", "Concelho<br>(Regiões de Convergência)", true, true, true, null);
        cols[5] = new CHTabColModel("freguesia", null, true, false, false, null);
        cols[6] = new CHTabColModel("freguesia_d", "Freguesia", 2, true, true, null);
        cols[7] = new CHTabColModel("distrito", null, true, false, false, null);
        cols[8] = new CHTabColModel("distrito_d", "Distrito", true, false, true, null);

        init_dados(4);
        init_handler(PAG.getJTable_PromLocal());
        PAG.getJTable_PromLocal().tab= this;
        PAG.getJTable_PromLocal().setName("LocalInd");
        PAG.getJTable_PromLocal().addKeyListener(new TableKeyListener(this));

        // set width and text
        handler.width = PAG.getJScrollPane_PromLocal().getWidth() - 21;
        // Each fraction applies to handler.width. The code columns 3, 5 and 7 have null headers
        // and get no width call.
        handler.set_col_text(0, 0.05, "C");
        handler.set_col_text(1, 0.27, null);
        handler.set_col_text(2, 0.08, null);
        // concelho_d is edited through a CConcelhos combo, and freguesia_d through a Freguesias
        // combo.
        handler.set_col_comboS(4, 0.24, null, CTabelas.CConcelhos, 1, 150);
        handler.set_col_comboF(6, 0.22, null, CTabelas.Freguesias, 1, 150);
        handler.set_col_text(8, 0.22, null);
    }

    /**
     * Fills cboFiltered with freguesias from FreguesiasF1 and preselects the row's current
     * freguesia code. The list is filtered on column 2 by the row's concelho; when the concelho is
     * empty, the combo source is cleared instead of filtered.
     */
    void _filter_populate_freguesias(SteppedComboBox cboFiltered, int row) {

        String freguesia = getColValue("freguesia", row);
        String concelho = getColValue("concelho", row);
        if (concelho.length() == 0) {
            CTabelas.FreguesiasF1.clear_combo();
        } else {
            CTabelas.FreguesiasF1.set_filter(2, concelho);
        }
        CTabelas.FreguesiasF1._populateComboBox(cboFiltered, freguesia);
    }

    @Override
    void numerar() {

        // Empty rows get a blank number, and the other rows are numbered 1..n in order; for
        // example, rows full, empty, full become "1", "", "2". velho keeps the previous numbers so
        // update_key can map each old number to its new one.
        String velho[] = new String[dados.size()];
        String novo[] = new String[dados.size()];

        int n = 0;
        for(int i = 0; i< dados.size(); i++) {
            velho[i] = dados.elementAt(i)[ordCol];
            novo[i] = (isRowEmpty(i) ? "" : Integer.toString(++n));
            dados.elementAt(i)[ordCol] = novo[i];
        }
        // Atualiza 'EstabInd'
        // trocar valores
        CTabelas.EstabInd.refresh();
        update_key(CBData.QInv, CBData.QInv.cboEstabs, CTabelas.EstabInd, 0,
                "n_estab", "concelho", velho, novo);

        handler.j.repaint();
    }

    @Override
    void on_update(String colname, int nRow, String v, String x) {

        // Any change to the description writes the fixed cae value 10510.
        if (colname.equalsIgnoreCase("descricao")) {  // descrição -> cae
            setColValue("cae", nRow, "10510");
        }

        if (colname.equals("concelho_d")) {  // concelho_d -> concelho, distrito
            // The concelho code is looked up from the chosen name. Freguesia and distrito are
            // reset only when the code actually changes, so an unchanged concelho keeps the row's
            // freguesia. The distrito code is the first two characters of the concelho code; an
            // empty code leaves both distrito columns blank.
            String concelho = CTabelas.Concelhos.lookup(1, v, 0);
            if (!concelho.equals(getColValue("concelho", nRow))) {
                setColValue("concelho", nRow, concelho);
                setColValue("freguesia_d", nRow, "");
                setColValue("freguesia", nRow, "");
                // Distrito
                String distrito = "";
                String distrito_d = "";
                if (concelho.length() > 0) {
                    distrito = concelho.substring(0, 2);
                    distrito_d = CTabelas.Distritos.getDesign(distrito);
                }
                setColValue("distrito_d", nRow, distrito_d);
                setColValue("distrito", nRow, distrito);
                setColValue("cae", nRow, "10510");
            }
        }

        if (colname.equals("freguesia")) {  // freguesia -> freguesia_d
            String freguesia_d = CTabelas.Freguesias.lookup(0, v, 1);
            setColValue("freguesia_d", nRow, freguesia_d);
            setColValue("cae", nRow, "10510");
        }
        // While XML is being read, a freguesia_d change does not overwrite the loaded freguesia
        // code. Otherwise the code is looked up in the filtered FreguesiasF1 list.
        if (colname.equals("freguesia_d") && !CBData.reading_xml) {
            String freguesia = CTabelas.FreguesiasF1.lookup(1, v, 0);
            setColValue("freguesia", nRow, freguesia);
        }
        // Renumbering follows every update, whatever the column.
        numerar();
    }

    /**
     * Editing is stopped first, so the value in an open cell reaches dados before it is checked.
     * An empty list adds a message but does not stop the row loop.
     */
    CHValid_Grp validarFreg(CHValid_Grp err_list) {

        handler.stop_editing();
        if (err_list == null) {
            err_list = new CHValid_Grp(this, "Freguesia");
        }
        if (isEmpty()) {
            err_list.add_msg(new CHValid_Msg("Freguesia", "Lista vazia"));

        }
        // check that each numbered row's freguesia belongs to its concelho
        for (int i = 0; i < dados.size(); i++) {
            String conc = getColValue("concelho", i);
            String freg = getColValue("freguesia", i);
            String freg_d = getColValue("freguesia_d", i);
            // only rows with n_estab are checked
            if (!getColValue("n_estab", i).isEmpty()) {
                if (!freg.equalsIgnoreCase("")) {
                    String freg1 = freg.substring(0, 4);
                    if (!freg1.equalsIgnoreCase(conc)) {
                        err_list.add_msg(new CHValid_Msg("error", "Linha " + (i + 1)
                                + ": Freguesia não corresponde "
                                + "ao Concelho selecionado."));
                    }
                }
                if (!freg_d.equals("") && freg.equals("")) {
                    err_list.add_msg(new CHValid_Msg("error", "Linha " + (i + 1)
                            + ": Freguesia não corresponde "
                            + "ao Concelho selecionado."));
                }
            }
        }
        return err_list;
    }

    /**
     * An empty table yields the single "Lista vazia" message and returns at once.
     */
    CHValid_Grp validar(CHValid_Grp err_list, String err_text) {

        if (err_list == null)
            err_list = new CHValid_Grp(this, err_text);
        // empty table?
        if (isEmpty()) {
            err_list.add_msg(new CHValid_Msg("local", "Lista vazia"));
            return err_list;
        }
        // items
        String mask = "-RR-R-R-R";
        for(int i=0; i< dados.size(); i++) {
            TabError e[] = isIncompletAll(i, mask);
            for(int ii=0; e!= null && ii< e.length; ii++) {
                err_list.add_msg(new CHValid_Msg(e[ii]));
            }
            if (!getColValue("n_estab", i).isEmpty()) {
                if (!getColValue("concelho_d", i).isEmpty()) {
                    // Concelho
                    String concelho1 = CTabelas.CConcelhos.lookup(1, getColValue("concelho_d", i), 1);
                    if (!concelho1.equals(getColValue("concelho_d", i))) {
                        err_list.add_msg(new CHValid_Msg(
                                new TabError(i, getColIndex("concelho"), this),
                                "Linha %L: Concelho - Concelho selecionado não se aplica a esta Medida"));
                    }
                }
            }
        }
        return err_list;
    }
}

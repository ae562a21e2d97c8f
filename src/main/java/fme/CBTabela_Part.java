/*
 * Binds a participations table to the Part table on the "Empresa" page. Its columns are country
 * code and name, NIF, designation, percentage, business volume, assets and UTAs. Each update keeps
 * the country code and name in step and renumbers the rows. analisar runs after every update and
 * after each delete the superclass allows, but its body here is empty. validar reports incomplete
 * rows.
 */
package fme;

class CBTabela_Part extends CBTabela {

    @Override
    public String getPagina()  {

        return pag;
    }
    Frame_Empresa PAG = null;
    String pag = "Empresa";

    CBTabela_Part() {

        tag = "Part";
        PAG = (Frame_Empresa) fmeFrame.Paginas.getPage(pag);
        // A missing page leaves the object unstarted and without columns.
        if (PAG == null) {
            return;
        }
        started = true;
        // table columns
        cols = new CHTabColModel[9];
        // n_ordem has no header and is the ordCol that numerar rewrites.
        cols[ordCol = 0] = new CHTabColModel("n_ordem", null, true, false, false, null);
        cols[1] = new CHTabColModel("pais", null, true, true, false, null);
        cols[2] = new CHTabColModel("pais_d", "País", true, true, true, null);
        // Columns 3 and 5 to 8 carry CFLib validators for NIF, percentage, value and number input.
        cols[3] = new CHTabColModel("nif_part", "NIF", true, true, true, CFLib.VLD_NIF);
        cols[4] = new CHTabColModel("design", "Designação", true, true, true, null);
        cols[5] = new CHTabColModel("perc", "% Particip.", true, true, true, CFLib.VLD_PERC);
        cols[6] = new CHTabColModel("vol_neg", "Vol. Neg.", true, true, true, CFLib.VLD_VALOR);
        cols[7] = new CHTabColModel("activo", "Ativo", true, true, true, CFLib.VLD_VALOR);
        cols[8] = new CHTabColModel("num_pt", "Nº<br>UTAs", true, true, true, CFLib.VLD_NUM);
        init_dados(4);
        init_handler(PAG.getJTable_Part());
        PAG.getJTable_Part().tab = this;
        PAG.getJTable_Part().addKeyListener(new TableKeyListener(this));
        // set width and text
        handler.width = PAG.getJScrollPane_Part().getWidth() - 2;
        handler.set_col_comboS(2, 0.15, "L", CTabelas.Pais, 1, 170);
        handler.set_col_text(3, 0.13, "L");
        handler.set_col_text(4, 0.42, "L");
        handler.set_col_text(5, 0.135, "R");
        handler.set_col_text(6, 0.135, "R");
        handler.set_col_text(7, 0.135, "R");
        handler.set_col_text(8, 0.065, "R");
    }

    @Override
    boolean on_del_row() {

        // When the superclass refuses the deletion, false is returned and analisar is skipped.
        if(!super.on_del_row())
            return false;
        analisar();
        return true;
    }

    void analisar() {
    } 

    @Override
    void on_update(String colname, int row, String v, String x) {

        // pais_d maps name to code and pais maps code to name, both in the Pais table.
        if (colname.equals("pais_d")) {
            String pais = CTabelas.Pais.lookup(1, v, 0);
            setColValue("pais", row, pais);
        }
        if (colname.equals("pais")) {
            String pais_d = CTabelas.Pais.lookup(0, v, 1);
            setColValue("pais_d", row, pais_d);
        }
        numerar();
        analisar();
    }

    CHValid_Grp validar(CHValid_Grp err_list, String err_text) {

        if (err_list == null)
            err_list = new CHValid_Grp(this, err_text);
        // lines
        String mask = "--RRRRRRR";
        // With mask "--RRRRRRR", every column from pais_d onward is passed as 'R'. There is no
        // empty-table check, so an empty table adds no messages of its own.
        for (int i = 0; i < dados.size(); i++) {
            TabError e[] = isIncompletAll(i, mask);
            for (int ii = 0; e != null && ii < e.length; ii++) {
                err_list.add_msg(new CHValid_Msg(e[ii]));
            }
        }
        return err_list;
    }
}

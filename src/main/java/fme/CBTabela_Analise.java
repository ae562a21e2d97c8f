/*
 * Holds the diagnosis table on the "Analise" page: a domain chosen from the CTabelas.Analise list,
 * then strengths, weaknesses, needs, opportunities and strategic objectives as multi-line text.
 * on_update stores the domain code for the chosen description, and validar requires at least one
 * row, generic completeness of each row, and at least one of the four diagnosis texts per row.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_Analise extends CBTabela {
	public String getPagina(){
		return(pag);
	}

	JComboBox cboEstabs = null;
	Frame_Analise PAG = null;
	String pag = "Analise";

	//------------------------------------------------------------------------------
	CBTabela_Analise() {
		tag = "Analise";

		// If the page is missing, the constructor returns with started false and no columns.
		PAG = (Frame_Analise) fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;

		cols = new CHTabColModel[7];
		// Hidden domain code, filled from dominio_d by on_update.
		cols[0] = new CHTabColModel("dominio", null, true, false, false, null);
		cols[1] = new CHTabColModel("dominio_d", "Domínios", true, true, true, null);
		cols[2] = new CHTabColModel("p_fortes", "Pontos Fortes", true, true, true, null);
		cols[3] = new CHTabColModel("p_fracos", "Pontos Fracos", true, true, true, null);
		cols[4] = new CHTabColModel("necessar", "Necessidades", true, true, true, null);
		cols[5] = new CHTabColModel("oportun", "Oportunidades", true, true, true, null);
		cols[6] = new CHTabColModel("obectiv", "Objetivos Estratégicos", true, true, true, null);
		// Starts the table with 4 rows.
		init_dados(4);

		//Handler
		init_handler(PAG.getJTable_Analise());
		PAG.getJTable_Analise().tab = this;
		PAG.getJTable_Analise().setName(tag);
		PAG.getJTable_Analise().addKeyListener(new TableKeyListener(this));
		handler.width = PAG.getJScrollPane_Analise().getWidth() - 21;

		// One multi-line support object is shared by all five text-area columns.
		JTableMultiLineSupport mls = new JTableMultiLineSupport();
		handler.set_col_comboS(1, 0.22, null, CTabelas.Analise, 1, 180);
		handler.set_col_text_area(2, 0.39, mls);
		handler.set_col_text_area(3, 0.39, mls);
		handler.set_col_text_area(4, 0.39, mls);
		handler.set_col_text_area(5, 0.39, mls);
		handler.set_col_text_area(6, 0.39, mls);
	}

	//------------------------------------------------------------------------------
	void on_update(String colname, int nRow, String v, String x) {
		if (colname.equals("dominio_d")) {
			String dominio = CTabelas.Analise.lookup(1, v, 0);
			setColValue("dominio", nRow, dominio);
		}
	}

	//------------------------------------------------------------------------------
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);

		if (!isEmpty()) {
			int d1 = getColIndex("p_fortes");
			int d2 = getColIndex("p_fracos");
			int d3 = getColIndex("necessar");
			int d4 = getColIndex("oportun");
			// One character per column, passed to isIncompletAll; R marks dominio_d and obectiv.
			String mask = "-R----R";
			for (int i = 0; i < dados.size(); i++) {
				if (isRowEmpty(i) == false) {
					// 1: verificar as validações genéricas
					TabError[] e = isIncompletAll(i, mask);
					for (int ii = 0; (e != null) && (ii < e.length); ii++) {
						err_list.add_msg(new CHValid_Msg(e[ii]));
					}

					// 2: verificar que pelo menos um dos items do Diagnóstico está preenchido
					String[] row = dados.elementAt(i);
					// The four diagnosis cells are joined and trimmed; if all are blank, the error
					// is tied to the p_fortes cell of that row.
					if (new StringBuilder(String.valueOf(row[d1])).append(row[d2]).append(row[d3]).append(row[d4]).toString().trim().length() == 0) {
						err_list.add_msg(new CHValid_Msg(new TabError(i, d1, this), "Linha %L incompleta: Especifique um dos items Diagnóstico"));
					}
				}
			}
		} else {
			// A table with no filled rows fails with a single "Lista vazia" message.
			err_list.add_msg(new CHValid_Msg("quadro", "Lista vazia"));
		}

		return (err_list);
	}
}

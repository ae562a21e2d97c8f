/*
 * Builds the document checklist of a Frame_Docs page. It creates two commitment checkboxes, plus
 * one checkbox per row of the given table, and wraps each in a CHCampo_Opt so the inherited
 * CBRegisto code can clear, read and write them as XML fields. The constructor links itself to the
 * page, creates and adds the components, then calls refresh to lay them out. validar asks for each
 * commitment only when the page's matching flag is set.
 */
package fme;

import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

// lista de documentos (páginas Doc1..Doc3, DocJ, DocA, DocB em Frame_Docs): os compromissos
// "enviar" e "manter" e uma caixa por documento da tabela (col 0 código, col 1 descrição)
class CBRegisto_Docs extends CBRegisto {

	public String getPagina() {
		return pag;
	}

	Frame_Docs PAG = null;
	String pag;

	Vector linhas = new Vector();	// JLabel e JCheckBox de cada documento, alternados

	CBRegisto_Docs(String pag, String tag, CTabela docs) {
		this.pag = pag;
		this.tag = tag;

		PAG = (Frame_Docs) fmeFrame.Paginas.getPage(pag);
		// Without the page no fields are created, so the inherited xmlPrint produces an empty
		// string for this block.
		if (PAG == null) return;
		started = true;
		// Gives the page a reference back to this block.
		PAG.CBData_Docs = this;

		// Every checkbox field here is built with this same one-option array.
		String[] chk = {"1"};

		CHCampo_Opt enviar = new CHCampo_Opt("enviar", chk);
		enviar.addComponent(PAG.getJCheckBox_Enviar());
		enviar.dummy = PAG.jCheckBox_Enviar_Clear;
		Campos.add(enviar);

		CHCampo_Opt manter = new CHCampo_Opt("manter", chk);
		manter.addComponent(PAG.getJCheckBox_Manter());
		manter.dummy = PAG.jCheckBox_Manter_Clear;
		Campos.add(manter);

		JPanel p = PAG.getJPanel_Docs();
		// A null table leaves only the two commitment fields. Each row's code becomes the field
		// tag, so codes A1 and B2 give doc_A1 and doc_B2; with a repeated code, getByName finds
		// only the first field.
		for (int i = 0; docs != null && i < docs.data_table.size(); i++) {
			String[] row = (String[]) docs.data_table.elementAt(i);

			// The description is wrapped in html so the label can break long text inside the
			// bounds set by refresh; a row with a single column gets an empty label.
			JLabel l = new JLabel("<html>" + (row.length > 1 ? row[1] : "") + "</html>");
			l.setFont(fmeFrame.letra);
			JCheckBox b = new JCheckBox();
			b.setHorizontalAlignment(JCheckBox.CENTER);
			b.setOpaque(false);

			CHCampo_Opt doc = new CHCampo_Opt("doc_" + row[0], chk);
			doc.addComponent(b);
			Campos.add(doc);

			// Each label is added right before its checkbox, and refresh relies on this: even
			// positions of linhas hold labels and odd positions hold checkboxes.
			p.add(l, null);
			p.add(b, null);
			linhas.add(l);
			linhas.add(b);
		}
		if (!linhas.isEmpty()) {
			p.add(PAG.jLabel_ColunaFrame, null);
			p.add(PAG.jLabel_Notas, null);
		}
		refresh();
	}

	// arruma os documentos por baixo do título (Frame_Docs.set_params pode mudar a posição)
	void refresh() {
		// Rows start at the header label's y and are 30 pixels high. With the header at y=100 and
		// 3 documents, the rows sit at 100, 130 and 160, y ends at 190, and the page is told 90.
		int y0 = PAG.jLabel_ColunaFrame.getY(), y = y0, h = 30;
		for (int i = 0; i < linhas.size(); i += 2, y += h) {
			((JLabel) linhas.elementAt(i)).setBounds(Frame_Docs.box_left + 6, y, PAG.jLabel_ColunaFrame.getX() - Frame_Docs.box_left - 12, h);
			((JCheckBox) linhas.elementAt(i + 1)).setBounds(PAG.jLabel_ColunaFrame.getX(), y, Frame_Docs.col_width, h);
		}
		PAG.setComponentSize(y - y0, 0);
	}

	CHValid_Grp validar(CHValid_Grp err_list, String titulo) {
		if (err_list == null) err_list = new CHValid_Grp(this, titulo);
		// An inactive block reports nothing; PAG is null in that case and would be dereferenced
		// below.
		if (!started) return err_list;

		if (PAG.enviar && getByName("enviar").isEmpty())
			err_list.add_msg(new CHValid_Msg("enviar", "Compromisso de apresentar os documentos à entidade gestora - %o"));
		if (PAG.manter && getByName("manter").isEmpty())
			err_list.add_msg(new CHValid_Msg("manter", "Compromisso de manter o dossier da operação - %o"));

		return err_list;
	}
}

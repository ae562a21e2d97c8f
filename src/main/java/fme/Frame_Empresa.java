/*
 * Shows two bordered panels on a fixed 670x530 page, each wrapping a scrollable JTable_Tip: the
 * promoter's partners on top and the promoter's holdings in other companies below. The parts are
 * built by lazy getters. initialize calls getJContentPane, which creates the page title, the
 * warning glass and both panels, and each panel getter builds its scroll pane and table on first
 * use. enableUserInput(false) stretches the glass over the partners panel and disables that table,
 * while the holdings table stays usable. Printing, clearing and validation act on the shared
 * CBData.Socios and CBData.Part tables.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.print.PageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/*
 * Socios do promotor e participacoes noutras empresas
 */
public class Frame_Empresa extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Socios = null;
	private JLabel jLabel_Socios = null;
	private JScrollPane jScrollPane_Socios = null;
	private JTable_Tip jTable_Socios = null;
	private JPanel jPanel_Part = null;
	private JLabel jLabel_Part = null;
	private JScrollPane jScrollPane_Part = null;
	private JTable_Tip jTable_Part = null;
	/**
	 * Zero-sized while input is enabled; otherwise it takes the bounds of jPanel_Socios, so it
	 * covers that panel and absorbs its clicks.
	 */
	private JLabel glass = null;

	public Frame_Empresa() {
		super();
		initialize();
	}

	private void initialize() {
		// Goes through DefaultFrame.setSize, which records 670x530 as the page's preferred size.
		setSize(670, 530);
		setContentPane(getJContentPane());
		setResizable(false);
		setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Must follow setContentPane, because jLabel_PAG only exists once getJContentPane has run;
		// get_text later returns this stored title.
		titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   ESTRUTURA SOCIETÁRIA DO PROMOTOR");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			// Added before the title and the panels. In a Swing container the component with the
			// lowest index is painted on top, so the stretched glass lies over the partners panel.
			jContentPane.add(getWarningGlass());
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Socios(), null);
			jContentPane.add(getJPanel_Part(), null);
			// Works here only because getWarningGlass already ran above; with true the call only
			// needs the glass and does not read jPanel_Socios.
			enableUserInput(true);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Socios() {
		if (jPanel_Socios == null) {
			jLabel_Socios = new JLabel("Estrutura do Capital Social do Promotor (Sócios)");
			jLabel_Socios.setBounds(12, 10, 420, 18);
			jLabel_Socios.setFont(fmeFrame.letra_titulo);
			jPanel_Socios = new JPanel();
			jPanel_Socios.setLayout(null);
			jPanel_Socios.setBounds(15, 50, 640, 220);
			jPanel_Socios.setBorder(fmeFrame.bordo_gravado);
			jPanel_Socios.add(jLabel_Socios, null);
			jPanel_Socios.add(getJScrollPane_Socios(), null);
		}
		return jPanel_Socios;
	}

	public JScrollPane getJScrollPane_Socios() {
		if (jScrollPane_Socios == null) {
			jScrollPane_Socios = new JScrollPane();
			jScrollPane_Socios.setBounds(14, 36, 610, 170);
			jScrollPane_Socios.setViewportView(getJTable_Socios());
			jScrollPane_Socios.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Socios.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Socios.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Socios;
	}

	public JTable_Tip getJTable_Socios() {
		if (jTable_Socios == null) {
			// Reached from getJScrollPane_Socios after jPanel_Socios has been assigned, so the
			// panel passed here is not null.
			jTable_Socios = new JTable_Tip(36, 7, jPanel_Socios);
			jTable_Socios.setRowHeight(18);
		}
		return jTable_Socios;
	}

	private JPanel getJPanel_Part() {
		if (jPanel_Part == null) {
			jLabel_Part = new JLabel("Participações do Promotor noutras Empresas");
			jLabel_Part.setBounds(12, 10, 420, 18);
			jLabel_Part.setFont(fmeFrame.letra_titulo);
			jPanel_Part = new JPanel();
			jPanel_Part.setLayout(null);
			jPanel_Part.setBounds(15, 280, 640, 220);
			jPanel_Part.setBorder(fmeFrame.bordo_gravado);
			jPanel_Part.add(jLabel_Part, null);
			jPanel_Part.add(getJScrollPane_Part(), null);
		}
		return jPanel_Part;
	}

	public JScrollPane getJScrollPane_Part() {
		if (jScrollPane_Part == null) {
			jScrollPane_Part = new JScrollPane();
			jScrollPane_Part.setBounds(14, 36, 610, 170);
			jScrollPane_Part.setViewportView(getJTable_Part());
			jScrollPane_Part.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Part.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Part.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Part;
	}

	public JTable_Tip getJTable_Part() {
		if (jTable_Part == null) {
			jTable_Part = new JTable_Tip(36, 7, jPanel_Part);
			jTable_Part.setRowHeight(18);
		}
		return jTable_Part;
	}

	// socios bloqueados quando a natureza juridica e "Empresario em nome individual"
	public void enableUserInput(boolean e) {
		// Uses the getter, so the table exists even on a first call.
		getJTable_Socios().setEnabled(e);
		// The glass and jPanel_Socios are both children of jContentPane, so copying the panel's
		// bounds (15, 50, 640, 220) puts the glass exactly over it; zero bounds make it vanish.
		if (e) glass.setBounds(0, 0, 0, 0);
		else glass.setBounds(jPanel_Socios.getBounds());
	}

	private JLabel getWarningGlass() {
		if (glass == null)
			glass = vidro("<html><center>Quadro não aplicável a<br><i>Empresário em Nome Individual</i></center></html>");
		return glass;
	}

	/*** handlers para impressao: ***/

	@Override
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// How much wider the partners table is than its scroll pane, floored at zero. A 700 px
		// table in the 610 px pane gives 90, and the page is scaled to (int)(1.05 × (640 + 90)) =
		// 766. Only the partners table is measured.
		print_handler.dx_expand = Math.max(0, jTable_Socios.getWidth() - jScrollPane_Socios.getWidth());
		print_handler.scaleToWidth((int) (1.05 * (jPanel_Socios.getWidth() + print_handler.dx_expand)));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Uses the handler created by print_page, so print_page has to run first.
		return print_handler.print(g, pf, pageIndex);
	}

	@Override
	public void clear_page() {
		// The test compares the stored value v of carac_jur as a string, so only an exact "305"
		// keeps CBData.Part.
		CBData.Socios.clear();
		// natureza 305 (CBRegisto_Promotor) so esvazia os socios
		if (!CBData.Promotor.getByName("carac_jur").v.equals("305")) CBData.Part.clear();
	}

	@Override
	public CHValid_Grp validar_pg() {
		// The group takes the "Empresa" page caption, and each table is validated under its
		// panel's heading text.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("Empresa"));
		grp.add_grp(CBData.Socios.validar(null, jLabel_Socios.getText()));
		grp.add_grp(CBData.Part.validar(null, jLabel_Part.getText()));
		return grp;
	}
}

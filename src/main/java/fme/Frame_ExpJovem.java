/*
 * Shows one bordered panel on a fixed 670x330 page with a scrollable JTable_Tip for the location
 * of the holding, built through lazy getters that create the scroll pane and table on first use.
 * Printing scales to the panel width plus any table overflow. Clearing empties CBData.LocJovem.
 * Validation checks that table and, when it has rows, also runs validarFreg on it.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*
 * Exploracao do jovem agricultor: localizacao
 */
public class Frame_ExpJovem extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_PromLocal = null;
	private JLabel jLabel_PromLocal = null;
	private JScrollPane jScrollPane_PromLocal = null;
	private JTable_Tip jTable_PromLocal = null;

	public Frame_ExpJovem() {
		super();
		initialize();
	}

	private void initialize() {
		// Recorded by DefaultFrame.setSize as the page's preferred size.
		setSize(670, 330);
		setContentPane(getJContentPane());
		setResizable(false);
		setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Read after getJContentPane has created jLabel_PAG.
		titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   EXPLORAÇÃO AGRÍCOLA");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_PromLocal(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_PromLocal() {
		if (jPanel_PromLocal == null) {
			jLabel_PromLocal = new JLabel("Localização da Exploração");
			jLabel_PromLocal.setBounds(12, 10, 420, 18);
			jLabel_PromLocal.setFont(fmeFrame.letra_titulo);
			jPanel_PromLocal = new JPanel();
			jPanel_PromLocal.setLayout(null);
			jPanel_PromLocal.setBounds(15, 50, 640, 260);
			jPanel_PromLocal.setBorder(fmeFrame.bordo_gravado);
			jPanel_PromLocal.add(jLabel_PromLocal, null);
			jPanel_PromLocal.add(getJScrollPane_PromLocal(), null);
		}
		return jPanel_PromLocal;
	}

	public JScrollPane getJScrollPane_PromLocal() {
		if (jScrollPane_PromLocal == null) {
			jScrollPane_PromLocal = new JScrollPane();
			jScrollPane_PromLocal.setBounds(14, 36, 610, 210);
			jScrollPane_PromLocal.setViewportView(getJTable_PromLocal());
			// With no horizontal scroll bar, columns wider than 610 px are cut off in the view;
			// print_page still adds that overflow through dx_expand.
			jScrollPane_PromLocal.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_PromLocal.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_PromLocal.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_PromLocal;
	}

	public JTable_Tip getJTable_PromLocal() {
		if (jTable_PromLocal == null) {
			// Called from getJScrollPane_PromLocal after jPanel_PromLocal was assigned, so the
			// panel argument is set.
			jTable_PromLocal = new JTable_Tip(36, 7, jPanel_PromLocal);
			jTable_PromLocal.setRowHeight(18);
		}
		return jTable_PromLocal;
	}

	/*** handlers para impressao: ***/

	@Override
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// Overflow of the table beyond its scroll pane, floored at zero. A 610 px table gives 0,
		// and the print is scaled to (int)(1.05 × 640) = 672.
		print_handler.dx_expand = Math.max(0, jTable_PromLocal.getWidth() - jScrollPane_PromLocal.getWidth());
		print_handler.scaleToWidth((int) (1.05 * (jPanel_PromLocal.getWidth() + print_handler.dx_expand)));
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
		// Uses the handler created by print_page, which has to run first.
		return print_handler.print(g, pf, pageIndex);
	}

	@Override
	public void clear_page() {
		CBData.LocJovem.clear();
	}

	@Override
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("ExpJovem"));
		grp.add_grp(CBData.LocJovem.validar(null, jLabel_PromLocal.getText()));
		// validarFreg runs only for a non-empty table; an empty one gets just the general check
		// above.
		if (!CBData.LocJovem.isEmpty()) grp.add_grp(CBData.LocJovem.validarFreg(null));
		return grp;
	}
}

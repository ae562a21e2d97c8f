/*
 * Builds a fixed-layout page with two stacked tables: the promoter's other farm activities and the
 * buildings already on the holding. Each table sits in a titled, bordered panel inside a 610x170
 * scroll pane, and each table is given its own enclosing panel when it is built. The data lives in
 * CBData.RestoAgr and CBData.Construcoes; clear_page empties both, and validar_pg validates each
 * one and runs its validarFreg check only when it has content. Printing scales to the first
 * panel's width plus any overflow of the RestoAgr table.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*
 * Restantes atividades agricolas do promotor e construcoes existentes
 */
public class Frame_RestoAgr extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_RestoAgr = null;
	private JLabel jLabel_RestoAgr = null;
	private JScrollPane jScrollPane_RestoAgr = null;
	private JTable_Tip jTable_RestoAgr = null;
	private JPanel jPanel_Construcoes = null;
	private JLabel jLabel_Construcoes = null;
	private JScrollPane jScrollPane_Construcoes = null;
	private JTable_Tip jTable_Construcoes = null;

	public Frame_RestoAgr() {
		super();
		initialize();
	}

	private void initialize() {
		// 530 fits the layout: the second panel ends at 280+220 = 500, leaving 30 below.
		setSize(670, 530);
		setContentPane(getJContentPane());
		setResizable(false);
		setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   OUTRAS ATIVIDADES E CONSTRUÇÕES");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_RestoAgr(), null);
			jContentPane.add(getJPanel_Construcoes(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_RestoAgr() {
		if (jPanel_RestoAgr == null) {
			jLabel_RestoAgr = new JLabel("Restantes Atividades Agrícolas do Promotor");
			jLabel_RestoAgr.setBounds(12, 10, 420, 18);
			jLabel_RestoAgr.setFont(fmeFrame.letra_titulo);
			jPanel_RestoAgr = new JPanel();
			jPanel_RestoAgr.setLayout(null);
			// 220 tall: the title row plus the scroll pane, which ends at 36+170 = 206.
			jPanel_RestoAgr.setBounds(15, 50, 640, 220);
			jPanel_RestoAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_RestoAgr.add(jLabel_RestoAgr, null);
			jPanel_RestoAgr.add(getJScrollPane_RestoAgr(), null);
		}
		return jPanel_RestoAgr;
	}

	public JScrollPane getJScrollPane_RestoAgr() {
		if (jScrollPane_RestoAgr == null) {
			jScrollPane_RestoAgr = new JScrollPane();
			jScrollPane_RestoAgr.setBounds(14, 36, 610, 170);
			jScrollPane_RestoAgr.setViewportView(getJTable_RestoAgr());
			// Never shows a horizontal bar and always shows a vertical one; the Construcoes pane
			// below allows a horizontal bar when needed.
			jScrollPane_RestoAgr.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_RestoAgr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_RestoAgr.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_RestoAgr;
	}

	public JTable_Tip getJTable_RestoAgr() {
		if (jTable_RestoAgr == null) {
			// Receives jPanel_RestoAgr, which getJPanel_RestoAgr assigns before adding the scroll
			// pane, so the panel reference is not null here.
			jTable_RestoAgr = new JTable_Tip(36, 7, jPanel_RestoAgr);
			jTable_RestoAgr.setRowHeight(18);
		}
		return jTable_RestoAgr;
	}

	private JPanel getJPanel_Construcoes() {
		if (jPanel_Construcoes == null) {
			jLabel_Construcoes = new JLabel("Construções Existentes na Exploração");
			jLabel_Construcoes.setBounds(12, 10, 420, 18);
			jLabel_Construcoes.setFont(fmeFrame.letra_titulo);
			jPanel_Construcoes = new JPanel();
			jPanel_Construcoes.setLayout(null);
			// Starts at y = 280, 10 pixels below the first panel (50+220).
			jPanel_Construcoes.setBounds(15, 280, 640, 220);
			jPanel_Construcoes.setBorder(fmeFrame.bordo_gravado);
			jPanel_Construcoes.add(jLabel_Construcoes, null);
			jPanel_Construcoes.add(getJScrollPane_Construcoes(), null);
		}
		return jPanel_Construcoes;
	}

	public JScrollPane getJScrollPane_Construcoes() {
		if (jScrollPane_Construcoes == null) {
			jScrollPane_Construcoes = new JScrollPane();
			jScrollPane_Construcoes.setBounds(14, 36, 610, 170);
			jScrollPane_Construcoes.setViewportView(getJTable_Construcoes());
			jScrollPane_Construcoes.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Construcoes.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Construcoes.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Construcoes;
	}

	public JTable_Tip getJTable_Construcoes() {
		if (jTable_Construcoes == null) {
			// Like the first table, it receives its own panel, which is assigned before this is
			// reached.
			jTable_Construcoes = new JTable_Tip(36, 7, jPanel_Construcoes);
			jTable_Construcoes.setRowHeight(18);
		}
		return jTable_Construcoes;
	}


	/*** handlers para impressao: ***/

	@Override
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// Only the RestoAgr table's overflow enters the scale; a 700-wide table in the 610 pane
		// gives 90, and 1.05*(640+90) = 766.5 truncates to 766.
		print_handler.dx_expand = Math.max(0, jTable_RestoAgr.getWidth() - jScrollPane_RestoAgr.getWidth());
		print_handler.scaleToWidth((int) (1.05 * (jPanel_RestoAgr.getWidth() + print_handler.dx_expand)));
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
		// Uses the handler created by the last print_page call.
		return print_handler.print(g, pf, pageIndex);
	}

	@Override
	public void clear_page() {
		// Both tables on the page are emptied together.
		CBData.RestoAgr.clear();
		CBData.Construcoes.clear();
	}

	@Override
	public CHValid_Grp validar_pg() {
		// The caption is looked up by the fixed page key "RestoAgr".
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("RestoAgr"));
		grp.add_grp(CBData.RestoAgr.validar(null, jLabel_RestoAgr.getText()));
		// validarFreg runs only when the table has content, so an empty table gets only the
		// general check.
		if (!CBData.RestoAgr.isEmpty()) grp.add_grp(CBData.RestoAgr.validarFreg(null));
		grp.add_grp(CBData.Construcoes.validar(null, jLabel_Construcoes.getText()));
		if (!CBData.Construcoes.isEmpty()) grp.add_grp(CBData.Construcoes.validarFreg(null));
		return grp;
	}
}

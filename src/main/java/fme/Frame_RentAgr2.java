/*
 * Builds a fixed-layout Swing page with a table above a wrapped text area, and a warning label
 * (glass) that covers the table panel while input is disabled. setComponentSize sizes the table's
 * scroll pane from a row count, moves the text panel below it and updates the height that
 * getPreferredSize reports. The page is bound to one CBTabela_RentAgr through the public
 * CBData_RentAgr, and that table's pag value picks which justification record texto() hands to
 * clearing and validation. print() relies on print_page() having created print_handler first.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.print.PageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/*
 * Conta de exploracao previsional (paginas RentAgr2 e RentGest2) e respetiva fundamentacao
 */
public class Frame_RentAgr2 extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_RentAgr = null;
	private JLabel jLabel_RentAgr = null;
	private JScrollPane jScrollPane_RentAgr = null;
	private JTable_Tip jTable_RentAgr = null;
	private JPanel jPanel_RentText = null;
	private JLabel jLabel_RentText = null;
	private JScrollPane jScrollPane_RentText = null;
	private JTextArea jTextArea_RentText = null;
	/**
	 * Overlay built by vidro; it is kept at zero size while input is enabled and stretched over
	 * the table panel otherwise.
	 */
	private JLabel glass = null;
	/**
	 * Last value given to enableUserInput, reapplied by setComponentSize so the overlay follows
	 * the resized table panel.
	 */
	private boolean ativo = true;
	/**
	 * Height returned by getPreferredSize; starts at 800 and is recomputed by setComponentSize.
	 */
	private int my_height = 800;

	/**
	 * Table data shown on this page; while null, texto() returns null and validar_pg builds a
	 * group from the page label alone without validating anything.
	 */
	public CBTabela_RentAgr CBData_RentAgr = null;

	public Frame_RentAgr2() {
		super();
		initialize();
	}

	private void initialize() {
		setSize(670, 800);
		setContentPane(getJContentPane());
		setResizable(false);
		setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Reads jLabel_PAG, which getJContentPane creates, so setContentPane(getJContentPane())
		// must run first.
		titulo = jLabel_PAG.getText();
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(670, my_height);
	}

	public void setComponentSize(int linhas, int colunas) {
		// Height is 36, plus 18 per row (the row height set in getJTable_RentAgr), plus 4, plus
		// the horizontal scroll bar; with 10 rows and a 17-pixel bar: 36+180+4+17 = 237.
		int h = 36 + 18 * linhas + 4 + jScrollPane_RentAgr.getHorizontalScrollBar().getPreferredSize().height;
		jScrollPane_RentAgr.setBounds(14, 36, 610, h);
		// Continuing the example, the panel is 287 tall, so the text panel goes to y = 50+287+10 =
		// 347 and my_height becomes 347+310+20 = 677.
		jPanel_RentAgr.setBounds(15, 50, 640, h + 50);
		jPanel_RentText.setLocation(15, jPanel_RentAgr.getY() + jPanel_RentAgr.getHeight() + 10);
		my_height = jPanel_RentText.getY() + jPanel_RentText.getHeight() + 20;
		// The overlay height depends on the table panel height, so it is re-applied after the
		// resize.
		enableUserInput(ativo);
		// Lets the parent pick up the new preferred height.
		revalidate();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   CONTA DE EXPLORAÇÃO PREVISIONAL");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			// Added first so it has the lowest z-order index and is painted above the panels; it
			// must exist before enableUserInput runs below.
			jContentPane.add(getWarningGlass());
			jContentPane.add(jLabel_PAG, null);
			// Must be created before enableUserInput, which reads this panel's height when input
			// is disabled.
			jContentPane.add(getJPanel_RentAgr(), null);
			jContentPane.add(getJPanel_RentText(), null);
			// como Frame_RentAgr1: no jovem agricultor so abre com as datas do projeto
			enableUserInput(!CBData.jovem);
		}
		return jContentPane;
	}

	private JPanel getJPanel_RentAgr() {
		if (jPanel_RentAgr == null) {
			jLabel_RentAgr = new JLabel("Conta de Exploração Previsional (em euros)");
			jLabel_RentAgr.setBounds(12, 10, 614, 18);
			jLabel_RentAgr.setFont(fmeFrame.letra_titulo);
			jPanel_RentAgr = new JPanel();
			jPanel_RentAgr.setLayout(null);
			jPanel_RentAgr.setBounds(15, 50, 640, 400);
			jPanel_RentAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_RentAgr.add(jLabel_RentAgr, null);
			jPanel_RentAgr.add(getJScrollPane_RentAgr(), null);
		}
		return jPanel_RentAgr;
	}

	public JScrollPane getJScrollPane_RentAgr() {
		if (jScrollPane_RentAgr == null) {
			jScrollPane_RentAgr = new JScrollPane();
			// Bounds are set before the viewport is filled because getJTable_RentAgr reads this
			// pane's width (610) when building the table.
			jScrollPane_RentAgr.setBounds(14, 36, 610, 350);
			jScrollPane_RentAgr.setViewportView(getJTable_RentAgr());
			jScrollPane_RentAgr.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// No vertical scrolling: setComponentSize makes the pane tall enough for every row.
			jScrollPane_RentAgr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_RentAgr.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_RentAgr;
	}

	public JTable_Tip getJTable_RentAgr() {
		if (jTable_RentAgr == null) {
			// Dereferences jScrollPane_RentAgr, so this must be reached through
			// getJScrollPane_RentAgr and not called first.
			jTable_RentAgr = new JTable_Tip(36, jScrollPane_RentAgr.getWidth());
			jTable_RentAgr.setRowHeight(18);
			jTable_RentAgr.setFont(fmeFrame.letra);
			jTable_RentAgr.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jTable_RentAgr.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return jTable_RentAgr;
	}

	private JPanel getJPanel_RentText() {
		if (jPanel_RentText == null) {
			jLabel_RentText = new JLabel("Fundamentação dos Valores Previsionais");
			jLabel_RentText.setBounds(12, 10, 609, 18);
			jLabel_RentText.setFont(fmeFrame.letra_titulo);
			jPanel_RentText = new JPanel();
			jPanel_RentText.setLayout(null);
			jPanel_RentText.setBounds(15, 460, 640, 310);
			jPanel_RentText.setBorder(fmeFrame.bordo_gravado);
			jPanel_RentText.add(jLabel_RentText, null);
			jPanel_RentText.add(getJScrollPane_RentText(), null);
		}
		return jPanel_RentText;
	}

	private JScrollPane getJScrollPane_RentText() {
		if (jScrollPane_RentText == null) {
			jScrollPane_RentText = new JScrollPane();
			jScrollPane_RentText.setBounds(15, 36, 606, 258);
			jScrollPane_RentText.setBorder(fmeFrame.bordo_simples);
			jScrollPane_RentText.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_RentText.setViewportView(getJTextArea_RentText());
		}
		return jScrollPane_RentText;
	}

	public JTextArea getJTextArea_RentText() {
		if (jTextArea_RentText == null) {
			jTextArea_RentText = new JTextArea();
			jTextArea_RentText.setFont(fmeFrame.letra);
			jTextArea_RentText.setLineWrap(true);
			jTextArea_RentText.setWrapStyleWord(true);
			jTextArea_RentText.setMargin(new Insets(5, 5, 5, 5));
		}
		return jTextArea_RentText;
	}

	public void enableUserInput(boolean e) {
		ativo = e;
		// Zero bounds hide the overlay without removing it; otherwise it covers the table panel
		// plus 10 pixels.
		if (e) glass.setBounds(0, 0, 0, 0);
		else glass.setBounds(10, 45, 650, jPanel_RentAgr.getHeight() + 10);
	}

	private JLabel getWarningGlass() {
		if (glass == null)
			glass = vidro("<html><center>Deverá preencher os campos <br><i>Data de Ínicio da Operação</i><br>e<br>"
					+ "<i>Ano Cruzeiro da Operação</i><br>para poder preencher esta página</center></html>");
		return glass;
	}

	// texto de fundamentacao da mesma pagina (RentText em RentAgr2, RentGTxt em RentGest2)
	private CBRegisto texto() {
		if (CBData_RentAgr == null) return null;
		// A pag of "RentGest2" selects RentGTxt; any other value selects RentText.
		CBRegisto r = "RentGest2".equals(CBData_RentAgr.pag) ? CBData.RentGTxt : CBData.RentText;
		// Returns the record only when it exists and is started; callers treat null as having no
		// text to clear or validate.
		return r != null && r.started ? r : null;
	}

	/*** handlers para impressao: ***/

	@Override
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		// A new handler is created on every print, and print() below delegates to it.
		print_handler = new CHPrint(this);
		print_handler.start();
		// How far the table is wider than its scroll pane, 0 when it fits; a 900-wide table in the
		// 610 pane gives 290 and a scale width of 1.05*(640+290) = 976.
		print_handler.dx_expand = Math.max(0, jTable_RentAgr.getWidth() - jScrollPane_RentAgr.getWidth());
		print_handler.scaleToWidth((int) (1.05 * (jPanel_RentAgr.getWidth() + print_handler.dx_expand)));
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
		return print_handler.print(g, pf, pageIndex);
	}

	@Override
	public void clear_page() {
		// RentAgr e RentJovem partilham a pagina RentAgr2
		CBTabela_RentAgr[] t = { CBData.RentAgr, CBData.RentJovem, CBData.RentGest };
		// Clears only the tables whose PAG is this frame; null entries are skipped.
		for (int i = 0; i < t.length; i++)
			if (t[i] != null && t[i].PAG == this) t[i].clear();
		if (texto() != null) texto().clear();
	}

	@Override
	public CHValid_Grp validar_pg() {
		if (CBData_RentAgr == null) return new CHValid_Grp(jLabel_PAG.getText().trim());
		// The caption comes from the bound table's pag; the table is validated first, then the
		// justification text when texto() returns a record.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(CBData_RentAgr.pag));
		grp.add_grp(CBData_RentAgr.validar(null, jLabel_RentAgr.getText()));
		if (texto() != null) grp.add_grp(texto().validar(null, jLabel_RentText.getText()));
		return grp;
	}
}

/*
 * One page class serves the three financing pages FinancInd, FinancAgr and FinaJovem. bloco finds
 * the data block at run time by matching CBData_Financ, or the PAG back-reference of each started
 * CBTabela_Financ. The table has no vertical scroll bar: setComponentSize fits the scroll pane and
 * panel to the row count and stores the resulting height in my_height, which getPreferredSize
 * reports. A glass label covers the panel while input is disabled, and the page starts locked
 * unless CBData.jovem is set. Clearing and validation act on the matched financing table and, when
 * present, its accounts record.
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
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/*
 * Plano de financiamento (paginas FinancInd, FinancAgr e FinaJovem)
 */
public class Frame_Financ extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Financ = null;
	private JLabel jLabel_Financ = null;
	private JScrollPane jScrollPane_Financ = null;
	private JTable_Tip jTable_Financ = null;
	private JLabel glass = null;
	/**
	 * Last state given to enableUserInput, reapplied by setComponentSize so that the glass follows
	 * a resized panel.
	 */
	private boolean ativo = true;
	/**
	 * Preferred height of the page; it stays 470 until setComponentSize recomputes it.
	 */
	private int my_height = 470;

	public CBTabela_Financ CBData_Financ = null;

	public Frame_Financ() {
		super();
		initialize();
	}

	private void initialize() {
		setSize(670, 470);
		setContentPane(getJContentPane());
		setResizable(false);
		setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		titulo = jLabel_PAG.getText();
	}

	@Override
	public Dimension getPreferredSize() {
		// Ignores the size recorded by DefaultFrame.setSize and reports the height computed from
		// the rows.
		return new Dimension(670, my_height);
	}

	public void setComponentSize(int linhas, int colunas) {
		// Header, rows and a small margin. For 10 rows h = 36 + 180 + 4 = 220, the panel becomes
		// 270 high at y = 50, and my_height becomes 50 + 270 + 20 = 340.
		int h = 36 + 18 * linhas + 4;
		jScrollPane_Financ.setBounds(14, 36, 610, h);
		jPanel_Financ.setBounds(15, 50, 640, h + 50);
		my_height = jPanel_Financ.getY() + jPanel_Financ.getHeight() + 20;
		// Reapplied so that a disabled page's glass takes the new panel height.
		enableUserInput(ativo);
		// Lets the enclosing container pick up the new preferred height.
		revalidate();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   PLANO DE FINANCIAMENTO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(getWarningGlass());
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Financ(), null);
			// FinancInd/FinancAgr so abrem com as datas do projeto (CBRegisto_ProjInd/ProjAgr/Rentab)
			enableUserInput(CBData.jovem);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Financ() {
		if (jPanel_Financ == null) {
			jLabel_Financ = new JLabel("Plano de Financiamento (em euros)");
			jLabel_Financ.setBounds(12, 10, 614, 18);
			jLabel_Financ.setFont(fmeFrame.letra_titulo);
			jPanel_Financ = new JPanel();
			jPanel_Financ.setLayout(null);
			jPanel_Financ.setBounds(15, 50, 640, 400);
			jPanel_Financ.setBorder(fmeFrame.bordo_gravado);
			jPanel_Financ.add(jLabel_Financ, null);
			jPanel_Financ.add(getJScrollPane_Financ(), null);
		}
		return jPanel_Financ;
	}

	public JScrollPane getJScrollPane_Financ() {
		if (jScrollPane_Financ == null) {
			jScrollPane_Financ = new JScrollPane();
			jScrollPane_Financ.setBounds(14, 36, 610, 350);
			jScrollPane_Financ.setViewportView(getJTable_Financ());
			jScrollPane_Financ.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Financ.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_Financ.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Financ;
	}

	public JTable_Tip getJTable_Financ() {
		if (jTable_Financ == null) {
			// Called from getJScrollPane_Financ right after its bounds are set, so the width
			// passed here is 610.
			jTable_Financ = new JTable_Tip(36, jScrollPane_Financ.getWidth());
			jTable_Financ.setRowHeight(18);
			jTable_Financ.setFont(fmeFrame.letra);
			// Columns keep their own widths, so the table can grow wider than the viewport; the
			// horizontal bar then appears, and print_page measures that overflow.
			jTable_Financ.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jTable_Financ.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return jTable_Financ;
	}

	public void enableUserInput(boolean e) {
		ativo = e;
		getJTable_Financ().setEnabled(e);
		// When disabled, the glass starts at (10, 45) and is 650 wide and the panel's height plus
		// 10 tall, leaving a 5 px margin around the panel at (15, 50, 640).
		if (e) glass.setBounds(0, 0, 0, 0);
		else glass.setBounds(10, 45, 650, jPanel_Financ.getHeight() + 10);
	}

	private JLabel getWarningGlass() {
		if (glass == null)
			glass = vidro("<html><center>Deverá preencher os campos <br><i>Data de Início da Operação</i><br>e<br>"
					+ "<i>Ano Cruzeiro da Operação</i><br>para poder preencher esta página</center></html>");
		return glass;
	}

	// indice (0 Ind, 1 Agr, 2 Jovem) do bloco de dados desta pagina, -1 se nenhum
	private int bloco() {
		// Checked in the order Ind, Agr, Jovem. Null or unstarted entries are skipped, and the
		// first match wins.
		CBTabela_Financ[] f = { CBData.FinancInd, CBData.FinancAgr, CBData.FinaJovem };
		for (int i = 0; i < f.length; i++)
			if (f[i] != null && f[i].started && (f[i] == CBData_Financ || f[i].PAG == this)) return i;
		return -1;
	}

	private static CBRegisto contas(int i) {
		// Any index other than 0 or 1 maps to the Jovem block; callers pass only non-negative
		// results of bloco.
		return i == 0 ? CBData.ContasInd : i == 1 ? CBData.ContasAgr : CBData.ContJovem;
	}

	private static CBTabela_Financ financ(int i) {
		// Same index mapping as contas; the table returned is the one bloco found non-null.
		return i == 0 ? CBData.FinancInd : i == 1 ? CBData.FinancAgr : CBData.FinaJovem;
	}

	/*** handlers para impressao: ***/

	@Override
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		print_handler.dx_expand = Math.max(0, jTable_Financ.getWidth() - jScrollPane_Financ.getWidth());
		print_handler.scaleToWidth((int) (1.05 * (jPanel_Financ.getWidth() + print_handler.dx_expand)));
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
		// Nothing happens when no block belongs to this page.
		int i = bloco();
		if (i < 0) return;
		// The accounts record may be absent, hence the null check before clearing it.
		if (contas(i) != null) contas(i).clear();
		financ(i).clear();
		// Returns the page to its starting lock state once its data is emptied.
		enableUserInput(CBData.jovem);
	}

	@Override
	public CHValid_Grp validar_pg() {
		int i = bloco();
		// Without a block, an empty group is returned, titled with the page title minus its
		// leading spaces.
		if (i < 0) return new CHValid_Grp(jLabel_PAG.getText().trim());
		// The caption is looked up from the page name that the matched financing table reports.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(financ(i).getPagina()));
		if (contas(i) != null) grp.add_grp(contas(i).validar(null, jLabel_Financ.getText()));
		grp.add_grp(financ(i).validar(null, jLabel_Financ.getText()));
		return grp;
	}
}

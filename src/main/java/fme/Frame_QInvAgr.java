/*
 * Builds the agricultural investment page, laid out like the industry page but with a shorter
 * panel. The same frame class also shows the young farmer table, so tabela() decides which table
 * the page serves: CBData.QIJovem when that table's PAG is this frame, otherwise CBData.QInvAgr.
 * Clearing and validation act on that choice. set_params reads the GEO flag to show or hide the
 * map button and, for the QInvAgr table only, updates its columns.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*
 * Quadro de Investimentos (agricultura; tambem o do jovem agricultor, QIJovem)
 */
public class Frame_QInvAgr extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_QInvAgr = null;
	private JLabel jLabel_QInvAgr = null;
	private JScrollPane jScrollPane_QInvAgr = null;
	private JTable_Tip jTable_QInvAgr = null;

	public boolean geo = false;  // coluna/botao de cartografia GEO

	public Frame_QInvAgr() {
		super();
		initialize();
	}

	private void initialize() {
		// DefaultFrame.setSize records this size, and getPreferredSize then returns it.
		setSize(670, 460);
		setContentPane(getJContentPane());
		setResizable(false);
		setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Saves the original title after getJContentPane has created jLabel_PAG.
		titulo = jLabel_PAG.getText();
	}

	@Override
	public void set_params(HashMap params) {
		super.set_params(params);
		// Only the value "S" turns the flag on, so an absent parameter leaves geo false. geo is
		// set and passed to display_button in the same expression.
		jTable_QInvAgr.display_button(JTable_Tip.GEO, geo = "S".equals(params.get("GEO")));
		// The instanceof test is also false when tab is null. For the young farmer table the
		// column update is skipped.
		if (jTable_QInvAgr.tab instanceof CBTabela_QInvAgr)   // a tabela desta pagina (QIJovem nao tem coluna GEO)
			((CBTabela_QInvAgr) jTable_QInvAgr.tab).on_update_colunas();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   INVESTIMENTO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_QInvAgr(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_QInvAgr() {
		if (jPanel_QInvAgr == null) {
			jLabel_QInvAgr = new JLabel("Quadro de Investimentos (em euros)");
			jLabel_QInvAgr.setBounds(12, 10, 420, 18);
			jLabel_QInvAgr.setFont(fmeFrame.letra_titulo);
			jPanel_QInvAgr = new JPanel();
			jPanel_QInvAgr.setLayout(null);
			jPanel_QInvAgr.setBounds(15, 50, 640, 390);
			jPanel_QInvAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_QInvAgr.add(jLabel_QInvAgr, null);
			jPanel_QInvAgr.add(getJScrollPane_QInvAgr(), null);
		}
		return jPanel_QInvAgr;
	}

	public JScrollPane getJScrollPane_QInvAgr() {
		if (jScrollPane_QInvAgr == null) {
			jScrollPane_QInvAgr = new JScrollPane();
			// The scroll pane is 340 high to fit the 390-high panel below its heading.
			jScrollPane_QInvAgr.setBounds(14, 36, 610, 340);
			jScrollPane_QInvAgr.setViewportView(getJTable_QInvAgr());
			jScrollPane_QInvAgr.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_QInvAgr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_QInvAgr.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_QInvAgr;
	}

	public JTable_Tip getJTable_QInvAgr() {
		if (jTable_QInvAgr == null) {
			// 15 = inserir, apagar, ... e copiar linha (CBTabela_QInvAgr.on_copy_row)
			jTable_QInvAgr = new JTable_Tip(60, 15, jPanel_QInvAgr);
			jTable_QInvAgr.setRowHeight(18);
		}
		return jTable_QInvAgr;
	}

	/*** handlers para impressao: ***/

	@Override
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		print_handler.setOrientation(PageFormat.LANDSCAPE);
		// dx_expand is the table's width beyond its scroll pane, floored at 0.
		print_handler.dx_expand = Math.max(0, jTable_QInvAgr.getWidth() - jScrollPane_QInvAgr.getWidth());
		// The scale width is 5% above the panel width plus the overflow. Example: with no
		// overflow, 1.05 × 640 gives 672.
		print_handler.scaleToWidth((int) (1.05 * (jPanel_QInvAgr.getWidth() + print_handler.dx_expand)));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(caption);
		// The footer shows the "nome" field of CBData.Promotor.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Relies on print_page having created print_handler first.
		return print_handler.print(g, pf, pageIndex);
	}

	// tabela desta pagina: QInvAgr, ou a do jovem agricultor na pagina QIJovem
	private CBTabela tabela() {
		// QIJovem may be null. In that case, or when it belongs to another page, the page serves
		// CBData.QInvAgr.
		return CBData.QIJovem != null && CBData.QIJovem.PAG == this ? CBData.QIJovem : CBData.QInvAgr;
	}

	@Override
	public void clear_page() {
		// Clears only the table this page serves.
		tabela().clear();
	}

	@Override
	public CHValid_Grp validar_pg() {
		// The group caption comes from the chosen table's own page, so QIJovem errors carry its
		// page name.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tabela().getPagina()));
		// The panel heading is passed to validar as the title of the table's messages.
		grp.add_grp(tabela().validar(null, jLabel_QInvAgr.getText()));
		return grp;
	}
}

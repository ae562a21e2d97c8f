/*
 * Builds a fixed-layout page with two year fields (cruise year and end of useful life) above a
 * wrapped text area for the justification of the projected values. The frame only lays out and
 * exposes these components; the data they show lives in CBData.Rentab, which clear_page and
 * validar_pg work on. Clearing also calls CBData.on_update_proj_ind after emptying Rentab.
 * Validation combines two checks on Rentab, one labelled with the justification title and one with
 * the cruise-year label. Printing scales the page to the justification panel's width.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/*
 * Rentabilidade da operacao (industria): anos e fundamentacao
 */
public class Frame_Rentab extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Anos = null;
	private JLabel jLabel_AnoCruz = null;
	private JTextField jTextField_AnoCruz = null;
	private JLabel jLabel_FimUtil = null;
	private JTextField jTextField_FimUtil = null;
	private JPanel jPanel_FundVal = null;
	private JLabel jLabel_FundVal = null;
	private JScrollPane jScrollPane_FundVal = null;
	private JTextArea jTextArea_FundVal = null;

	public Frame_Rentab() {
		super();
		initialize();
	}

	private void initialize() {
		// 520 fits the layout: the justification panel ends at 100+400 = 500, leaving 20 below.
		setSize(670, 520);
		setContentPane(getJContentPane());
		setResizable(false);
		setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Reads jLabel_PAG, so the content pane must be built first.
		titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   RENTABILIDADE DA OPERAÇÃO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Anos(), null);
			jContentPane.add(getJPanel_FundVal(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Anos() {
		if (jPanel_Anos == null) {
			jLabel_AnoCruz = new JLabel("Ano Cruzeiro da Operação");
			// Row layout inside the 640-wide panel: label 12 to 177, field 180 to 260, second
			// label 285 to 520, second field 525 to 600.
			jLabel_AnoCruz.setBounds(12, 10, 165, 18);
			jLabel_AnoCruz.setFont(fmeFrame.letra_titulo);
			jLabel_FimUtil = new JLabel("Ano do Fim da vida útil da Operação");
			jLabel_FimUtil.setBounds(285, 10, 235, 18);
			jLabel_FimUtil.setFont(fmeFrame.letra_titulo);
			jPanel_Anos = new JPanel();
			jPanel_Anos.setLayout(null);
			// One 18-pixel row at y = 10 inside a 40-pixel panel.
			jPanel_Anos.setBounds(15, 50, 640, 40);
			jPanel_Anos.setBorder(fmeFrame.bordo_gravado);
			jPanel_Anos.add(jLabel_AnoCruz, null);
			jPanel_Anos.add(getJTextField_AnoCruz(), null);
			jPanel_Anos.add(jLabel_FimUtil, null);
			jPanel_Anos.add(getJTextField_FimUtil(), null);
		}
		return jPanel_Anos;
	}

	public JTextField getJTextField_AnoCruz() {
		if (jTextField_AnoCruz == null) {
			jTextField_AnoCruz = new JTextField();
			jTextField_AnoCruz.setBounds(180, 10, 80, 18);
			jTextField_AnoCruz.setBorder(fmeFrame.bordo_simples);
			jTextField_AnoCruz.setFont(fmeFrame.letra);
		}
		return jTextField_AnoCruz;
	}

	public JTextField getJTextField_FimUtil() {
		if (jTextField_FimUtil == null) {
			jTextField_FimUtil = new JTextField();
			jTextField_FimUtil.setBounds(525, 10, 75, 18);
			jTextField_FimUtil.setBorder(fmeFrame.bordo_simples);
			jTextField_FimUtil.setFont(fmeFrame.letra);
		}
		return jTextField_FimUtil;
	}

	private JPanel getJPanel_FundVal() {
		if (jPanel_FundVal == null) {
			jLabel_FundVal = new JLabel("Fundamentação dos Valores Previsionais");
			jLabel_FundVal.setBounds(12, 10, 609, 18);
			jLabel_FundVal.setFont(fmeFrame.letra_titulo);
			jPanel_FundVal = new JPanel();
			jPanel_FundVal.setLayout(null);
			// Starts at y = 100, which is 10 pixels below the years panel (50+40).
			jPanel_FundVal.setBounds(15, 100, 640, 400);
			jPanel_FundVal.setBorder(fmeFrame.bordo_gravado);
			jPanel_FundVal.add(jLabel_FundVal, null);
			jPanel_FundVal.add(getJScrollPane_FundVal(), null);
		}
		return jPanel_FundVal;
	}

	private JScrollPane getJScrollPane_FundVal() {
		if (jScrollPane_FundVal == null) {
			jScrollPane_FundVal = new JScrollPane();
			// 36+348 = 384, leaving 16 pixels at the bottom of the 400-pixel panel.
			jScrollPane_FundVal.setBounds(15, 36, 606, 348);
			jScrollPane_FundVal.setBorder(fmeFrame.bordo_simples);
			jScrollPane_FundVal.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_FundVal.setViewportView(getJTextArea_FundVal());
		}
		return jScrollPane_FundVal;
	}

	public JTextArea getJTextArea_FundVal() {
		if (jTextArea_FundVal == null) {
			jTextArea_FundVal = new JTextArea();
			jTextArea_FundVal.setFont(fmeFrame.letra);
			jTextArea_FundVal.setLineWrap(true);
			jTextArea_FundVal.setWrapStyleWord(true);
			jTextArea_FundVal.setMargin(new Insets(5, 5, 5, 5));
		}
		return jTextArea_FundVal;
	}

	/*** handlers para impressao: ***/

	@Override
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// No table on this page can be wider than its viewport, so no extra width is added.
		print_handler.dx_expand = 0;
		// 1.05 * 640 = 672 is the width the page is scaled to.
		print_handler.scaleToWidth((int) (1.05 * jPanel_FundVal.getWidth()));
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
		// Clears the page data before on_update_proj_ind runs.
		CBData.Rentab.clear();
		CBData.on_update_proj_ind();	// anos dos quadros sem datas nem ano cruzeiro
	}

	@Override
	public CHValid_Grp validar_pg() {
		// The caption is looked up by the fixed page key "Rentab".
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("Rentab"));
		grp.add_grp(CBData.Rentab.validar(null, jLabel_FundVal.getText()));
		// validar2 is a second check on the same record, reported under the cruise-year label.
		grp.add_grp(CBData.Rentab.validar2(null, jLabel_AnoCruz.getText()));
		return grp;
	}
}

/*
 * Builds and lays out the young-farmer page: an identification panel used when the promoter is a
 * single person, a partners table used otherwise, a professional-qualification questionnaire and a
 * read-only training-needs diagnosis. set_individual picks which of the first two panels shows,
 * stacks the visible panels and resets the page height. enable_SocJovem then turns the
 * questionnaire on only for the single promoter or for a selected, non-empty partner row.
 * Selecting a partner row passes the row index to the CBData_SocJovem block, which is assigned
 * from outside. Printing, clearing and validation go through the shared CBData blocks QualJovem,
 * SocJovem and Promotor.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * Jovem agricultor: identificacao (pessoa singular) ou socios gerentes (pessoa coletiva),
 * qualificacao profissional e diagnostico das necessidades de formacao
 */
public class Frame_SocJovem extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Ident = null, jPanel_Socios = null, jPanel_Qual = null, jPanel_Diag = null;
	private JLabel jLabel_Ident = null, jLabel_Socios = null, jLabel_Qual = null;
	private JScrollPane jScrollPane_Socios = null;
	private JTable_Tip jTable_Socios = null;
	private JTextField jTextField_Nasceu, jTextField_TempAntes, jTextField_TempDepois;
	private JCheckBox jCheckBox_Sexo_M, jCheckBox_Sexo_F, jCheckBox_Rend_Mais, jCheckBox_Rend_Menos;
	private JCheckBox jCheckBox_Adequada, jCheckBox_Basica, jCheckBox_Especif, jCheckBox_Gestao, jCheckBox_Pratica;
	/**
	 * Slots 1 to 9 hold the questionnaire boxes created by getJPanel_Qual. Slot 0 is never filled,
	 * so every loop over this array starts at 1.
	 */
	private JCheckBox[] jCheckBox_Qual = new JCheckBox[10];

	/**
	 * These boxes are never added to a panel; grupo places them in the ButtonGroup of an exclusive
	 * pair. Selecting one from code deselects both visible boxes of that pair, which the user
	 * cannot do by clicking once the group has a selection.
	 */
	public JCheckBox jCheckBox_Sexo_Clear = new JCheckBox();
	public JCheckBox jCheckBox_Rend_Clear = new JCheckBox();
	public JCheckBox jCheckBox_Qual_Clear1 = new JCheckBox();
	public JCheckBox jCheckBox_Qual_Clear2 = new JCheckBox();
	public JCheckBox jCheckBox_Qual_Clear3 = new JCheckBox();
	public JCheckBox jCheckBox_Clear = new JCheckBox();

	/**
	 * Partner data block read by the selection listener and by enable_SocJovem. While it is null,
	 * selecting a partner changes nothing and the questionnaire stays disabled in partner mode.
	 */
	public CBTabela_SocJovem CBData_SocJovem = null;
	public boolean individual = false;
	/**
	 * Height reported by getPreferredSize; set_individual recomputes it from the visible panels.
	 */
	private int my_height = 730;

	public Frame_SocJovem() {
		super();
		initialize();
	}

	private void initialize() {
		setSize(670, 730);
		setContentPane(getJContentPane());
		setResizable(false);
		setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// jLabel_PAG is created inside getJContentPane, so this line must come after
		// setContentPane.
		titulo = jLabel_PAG.getText();
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(670, my_height);
	}

	/**
	 * Visible panels are stacked from y = 50 with a 10 pixel gap. For a single person: Ident at 50
	 * (h 138), Qual at 198 (h 186), Diag at 394 (h 110), so y ends at 514 and my_height is 524.
	 * For partners: Socios at 50 (h 200), Qual at 260, Diag at 456, giving 586.
	 */
	public void set_individual(boolean individual) {
		this.individual = individual;
		jPanel_Ident.setVisible(individual);
		jPanel_Socios.setVisible(!individual);
		int y = 50;
		JPanel[] p = { jPanel_Ident, jPanel_Socios, jPanel_Qual, jPanel_Diag };
		for (int i = 0; i < p.length; i++)
			if (p[i].isVisible()) {
				p[i].setLocation(15, y);
				y += p[i].getHeight() + 10;
			}
		my_height = y + 10;
		// Makes the enclosing layout read the changed preferred height again.
		revalidate();
		// The mode decides whether the questionnaire is enabled, so it is evaluated again here.
		enable_SocJovem();
	}

	// plano adequado: sem necessidades de formacao
	public void set_plano(boolean adequado) {
		// Only the four training boxes are hidden; the Adequada box stays visible in both cases.
		getJCheckBox_Basica().setVisible(!adequado);
		getJCheckBox_Especif().setVisible(!adequado);
		getJCheckBox_Gestao().setVisible(!adequado);
		getJCheckBox_Pratica().setVisible(!adequado);
	}

	// o questionario de qualificacao aplica-se ao promotor singular ou ao socio selecionado
	public void enable_SocJovem() {
		boolean on = individual;
		if (!individual && CBData_SocJovem != null) {
			int r = getJTable_Socios().getSelectedRow();
			// In partner mode the questionnaire needs a selected row that lies inside the data and
			// is not empty. With no selection r is -1, which turns it off.
			on = r >= 0 && r < CBData_SocJovem.dados.size() && !CBData_SocJovem.isRowEmpty(r);
		}
		for (int i = 1; i < jCheckBox_Qual.length; i++)
			jCheckBox_Qual[i].setEnabled(on);
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   CARACTERIZAÇÃO DO JOVEM AGRICULTOR");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Ident(), null);
			jContentPane.add(getJPanel_Socios(), null);
			jContentPane.add(getJPanel_Qual(), null);
			jContentPane.add(getJPanel_Diag(), null);
			// Grouping needs the boxes to exist, so it runs after the panels that create them,
			// including Qual pairs 1-2, 6-7 and 8-9. Boxes 3 to 5 stay independent.
			grupo(jCheckBox_Sexo_Clear, jCheckBox_Sexo_M, jCheckBox_Sexo_F);
			grupo(jCheckBox_Rend_Clear, jCheckBox_Rend_Mais, jCheckBox_Rend_Menos);
			grupo(jCheckBox_Qual_Clear1, jCheckBox_Qual[1], jCheckBox_Qual[2]);
			grupo(jCheckBox_Qual_Clear2, jCheckBox_Qual[6], jCheckBox_Qual[7]);
			grupo(jCheckBox_Qual_Clear3, jCheckBox_Qual[8], jCheckBox_Qual[9]);
			// No data block is set yet and individual is false, so this starts with the
			// questionnaire disabled.
			enable_SocJovem();
		}
		return jContentPane;
	}

	/**
	 * Returns a bordered, fixed-position panel 640 wide at x = 15. Its title label is component 0,
	 * which the panel getters read back and validar_pg later uses as a group title.
	 */
	private static JPanel painel(String titulo, int y, int h) {
		JLabel l = new JLabel(titulo);
		l.setBounds(12, 10, 600, 18);
		l.setFont(fmeFrame.letra_titulo);
		JPanel p = new JPanel();
		p.setLayout(null);
		p.setBounds(15, y, 640, h);
		p.setBorder(fmeFrame.bordo_gravado);
		p.add(l, null);
		return p;
	}

	private static void rotulo(JPanel p, String t, int x, int y, int w) {
		JLabel l = new JLabel(t);
		l.setBounds(x, y, w, 18);
		l.setFont(fmeFrame.letra);
		p.add(l, null);
	}

	private static JTextField campo(int x, int y, int w) {
		JTextField f = new JTextField();
		f.setBounds(x, y, w, 18);
		f.setBorder(fmeFrame.bordo_simples);
		f.setFont(fmeFrame.letra);
		return f;
	}

	private static JCheckBox caixa(String t, int x, int y, int w) {
		JCheckBox c = new JCheckBox(t);
		c.setBounds(x, y, w, 18);
		c.setFont(fmeFrame.letra);
		return c;
	}

	/**
	 * Two visible boxes in one ButtonGroup become mutually exclusive; the clear box is the third
	 * member and lets code empty the pair.
	 */
	private static void grupo(JCheckBox clear, JCheckBox a, JCheckBox b) {
		ButtonGroup g = new ButtonGroup();
		g.add(a);
		g.add(b);
		g.add(clear);
	}

	private JPanel getJPanel_Ident() {
		if (jPanel_Ident == null) {
			JPanel p = jPanel_Ident = painel("Identificação do Jovem Agricultor", 50, 138);
			jLabel_Ident = (JLabel) p.getComponent(0);
			rotulo(p, "Género", 15, 38, 110);
			p.add(getJCheckBox_Sexo_M());
			p.add(getJCheckBox_Sexo_F());
			rotulo(p, "Data de Nascimento", 340, 38, 120);
			p.add(getJTextField_Nasceu());
			rotulo(p, "(aaaa-mm-dd)", 554, 38, 80);
			rotulo(p, "Rendimento proveniente da atividade agrícola", 15, 62, 320);
			p.add(getJCheckBox_Rend_Mais());
			p.add(getJCheckBox_Rend_Menos());
			rotulo(p, "Dias de trabalho por ano na exploração:", 15, 86, 320);
			rotulo(p, "Antes do Plano Empresarial", 340, 86, 180);
			p.add(getJTextField_TempAntes());
			rotulo(p, "Depois do Plano Empresarial", 340, 110, 180);
			p.add(getJTextField_TempDepois());
		}
		return jPanel_Ident;
	}

	private JPanel getJPanel_Socios() {
		if (jPanel_Socios == null) {
			JPanel p = jPanel_Socios = painel("Sócios Gerentes", 198, 200);
			jLabel_Socios = (JLabel) p.getComponent(0);
			p.add(getJScrollPane_Socios(), null);
		}
		return jPanel_Socios;
	}

	public JScrollPane getJScrollPane_Socios() {
		if (jScrollPane_Socios == null) {
			jScrollPane_Socios = new JScrollPane();
			jScrollPane_Socios.setBounds(14, 36, 610, 150);
			jScrollPane_Socios.setViewportView(getJTable_Socios());
			jScrollPane_Socios.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_Socios.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Socios.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Socios;
	}

	public JTable_Tip getJTable_Socios() {
		if (jTable_Socios == null) {
			// Uses a header height of 36. Mask 7 = 1 + 2 + 4 shows the Adicionar, Inserir and
			// Apagar buttons on jPanel_Socios. That panel must already exist, as it does when this
			// is reached through getJPanel_Socios.
			jTable_Socios = new JTable_Tip(36, 7, jPanel_Socios);
			jTable_Socios.setRowHeight(18);
			// o questionario mostra as respostas do socio selecionado
			jTable_Socios.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Ignores intermediate drag events and single-person mode.
					if (e.getValueIsAdjusting() || individual || CBData_SocJovem == null) return;
					int r = jTable_Socios.getSelectedRow();
					boolean ok = r >= 0 && r < CBData_SocJovem.dados.size() && !CBData_SocJovem.isRowEmpty(r);
					// -1 tells the data block that there is no valid partner.
					CBData_SocJovem.on_change(ok ? r : -1);
					enable_SocJovem();
				}
			});
		}
		return jTable_Socios;
	}

	private JPanel getJPanel_Qual() {
		if (jPanel_Qual == null) {
			JPanel p = jPanel_Qual = painel("Qualificação Profissional (do promotor ou do sócio selecionado)", 408, 186);
			jLabel_Qual = (JLabel) p.getComponent(0);
			rotulo(p, "Escolaridade entre o 9.º e o 12.º ano", 15, 38, 400);
			rotulo(p, "Experiência agrícola", 15, 134, 400);
			rotulo(p, "Experiência na área de instalação", 15, 158, 400);
			String[] t = { null, "Sim", "Não", "Curso superior na área agrícola", "Curso superior noutra área",
					"Curso de Empresário Agrícola ou equivalente", "Sim", "Não", "Sim", "Não" };
			// Bounds {x, y, width} for each slot, matched to t by index. Each Sim/Não pair shares
			// the y of its row.
			int[][] b = { null, {475, 38, 60}, {535, 38, 60}, {15, 62, 400}, {15, 86, 400}, {15, 110, 400},
					{475, 134, 60}, {535, 134, 60}, {475, 158, 60}, {535, 158, 60} };
			for (int i = 1; i < t.length; i++)
				p.add(jCheckBox_Qual[i] = caixa(t[i], b[i][0], b[i][1], b[i][2]));
		}
		return jPanel_Qual;
	}

	private JPanel getJPanel_Diag() {
		if (jPanel_Diag == null) {
			JPanel p = jPanel_Diag = painel("Diagnóstico das Necessidades de Formação", 604, 110);
			p.add(getJCheckBox_Adequada());
			p.add(getJCheckBox_Basica());
			p.add(getJCheckBox_Especif());
			p.add(getJCheckBox_Gestao());
			p.add(getJCheckBox_Pratica());
		}
		return jPanel_Diag;
	}

	public JTextField getJTextField_Nasceu()     { if (jTextField_Nasceu == null) jTextField_Nasceu = campo(470, 38, 80); return jTextField_Nasceu; }
	public JTextField getJTextField_TempAntes()  { if (jTextField_TempAntes == null) jTextField_TempAntes = campo(534, 86, 50); return jTextField_TempAntes; }
	public JTextField getJTextField_TempDepois() { if (jTextField_TempDepois == null) jTextField_TempDepois = campo(534, 110, 50); return jTextField_TempDepois; }

	public JCheckBox getJCheckBox_Sexo_M()     { if (jCheckBox_Sexo_M == null) jCheckBox_Sexo_M = caixa("Masculino", 130, 38, 90); return jCheckBox_Sexo_M; }
	public JCheckBox getJCheckBox_Sexo_F()     { if (jCheckBox_Sexo_F == null) jCheckBox_Sexo_F = caixa("Feminino", 220, 38, 90); return jCheckBox_Sexo_F; }
	public JCheckBox getJCheckBox_Rend_Mais()  { if (jCheckBox_Rend_Mais == null) jCheckBox_Rend_Mais = caixa("Mais de 50%", 340, 62, 120); return jCheckBox_Rend_Mais; }
	public JCheckBox getJCheckBox_Rend_Menos() { if (jCheckBox_Rend_Menos == null) jCheckBox_Rend_Menos = caixa("Menos de 50%", 470, 62, 120); return jCheckBox_Rend_Menos; }

	/**
	 * Each accessor builds the questionnaire panel first, so the array slot is filled even if it
	 * is called before the page is assembled.
	 */
	public JCheckBox getJCheckBox_Qual1() { getJPanel_Qual(); return jCheckBox_Qual[1]; }
	public JCheckBox getJCheckBox_Qual2() { getJPanel_Qual(); return jCheckBox_Qual[2]; }
	public JCheckBox getJCheckBox_Qual3() { getJPanel_Qual(); return jCheckBox_Qual[3]; }
	public JCheckBox getJCheckBox_Qual4() { getJPanel_Qual(); return jCheckBox_Qual[4]; }
	public JCheckBox getJCheckBox_Qual5() { getJPanel_Qual(); return jCheckBox_Qual[5]; }
	public JCheckBox getJCheckBox_Qual6() { getJPanel_Qual(); return jCheckBox_Qual[6]; }
	public JCheckBox getJCheckBox_Qual7() { getJPanel_Qual(); return jCheckBox_Qual[7]; }
	public JCheckBox getJCheckBox_Qual8() { getJPanel_Qual(); return jCheckBox_Qual[8]; }
	public JCheckBox getJCheckBox_Qual9() { getJPanel_Qual(); return jCheckBox_Qual[9]; }

	// o diagnostico e calculado (CBRegisto_QualJovem.on_change): so leitura
	private static JCheckBox calculado(String t, int x, int y) {
		// Disabled so the user cannot tick it; only code sets its value.
		JCheckBox c = caixa(t, x, y, 300);
		c.setEnabled(false);
		return c;
	}

	public JCheckBox getJCheckBox_Adequada() { if (jCheckBox_Adequada == null) jCheckBox_Adequada = calculado("Qualificação adequada", 15, 38); return jCheckBox_Adequada; }
	public JCheckBox getJCheckBox_Basica()   { if (jCheckBox_Basica == null) jCheckBox_Basica = calculado("Formação básica", 15, 62); return jCheckBox_Basica; }
	public JCheckBox getJCheckBox_Especif()  { if (jCheckBox_Especif == null) jCheckBox_Especif = calculado("Formação específica", 320, 62); return jCheckBox_Especif; }
	public JCheckBox getJCheckBox_Gestao()   { if (jCheckBox_Gestao == null) jCheckBox_Gestao = calculado("Formação em gestão", 15, 86); return jCheckBox_Gestao; }
	public JCheckBox getJCheckBox_Pratica()  { if (jCheckBox_Pratica == null) jCheckBox_Pratica = calculado("Formação prática", 320, 86); return jCheckBox_Pratica; }

	/*** handlers para impressao: ***/

	@Override
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// Extra width needed when the partners table is wider than its scroll pane, so the
		// printout covers every column. For example, a table of 700 in a pane of 610 gives 90.
		print_handler.dx_expand = Math.max(0, jTable_Socios.getWidth() - jScrollPane_Socios.getWidth());
		// Scales to 5% more than the qualification panel plus that extra width: (int)(1.05 * (640
		// + 90)) = 766.
		print_handler.scaleToWidth((int) (1.05 * (jPanel_Qual.getWidth() + print_handler.dx_expand)));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		// With a caption such as "5 - Jovem", the header is "Jovem" and the page footer is "Pág.
		// 5".
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Relies on the handler created by print_page, so print_page must run first.
		return print_handler.print(g, pf, pageIndex);
	}

	@Override
	public void clear_page() {
		// Both blocks are cleared whatever the current mode.
		CBData.QualJovem.clear();
		CBData.SocJovem.clear();
	}

	@Override
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("SocJovem"));
		// For a single person, identification and qualification are validated separately, each
		// titled by its panel label. For partners, only the partner table is validated.
		if (individual) {
			grp.add_grp(CBData.QualJovem.validar_1(null, jLabel_Ident.getText()));
			grp.add_grp(CBData.QualJovem.validar_2(null, jLabel_Qual.getText()));
		} else
			grp.add_grp(CBData.SocJovem.validar(null, jLabel_Socios.getText()));
		return grp;
	}
}

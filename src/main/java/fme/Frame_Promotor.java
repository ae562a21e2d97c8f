/*
 * Builds the promoter identification page from six bordered panels: identification, activity,
 * share capital, VAT regime, person responsible and consultant. Their labels, text fields, combo
 * boxes and check boxes are made by small factory helpers and lazy getters at fixed coordinates.
 * positionPanels stacks the visible panels top to bottom and stores the total height in my_height,
 * which getPreferredSize reports. It runs again whenever set_individual hides the share-capital
 * panel for a natural person or set_params hides the VAT panel. Each set of exclusive check boxes
 * shares a ButtonGroup with a hidden public "clear" box, and printing, clearing and validation act
 * on CBData.Promotor and the application year in CBData.DadosGerais.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 * Identificacao do promotor
 */
public class Frame_Promotor extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	/**
	 * Created by their getters and moved by positionPanels, whose array order sets their order on
	 * the page.
	 */
	private JPanel jPanel_Ident = null, jPanel_DAT = null, jPanel_CAP = null, jPanel_IVA = null, jPanel_Resp = null, jPanel_Consult = null;
	private JLabel jLabel_Ident = null, jLabel_Resp = null, jLabel_Difere = null;

	/**
	 * Each field is built on first use by its getter through campo or fixo; the panel getters, not
	 * the field getters, add them to a panel.
	 */
	private JTextField jTextField_AnoCand, jTextField_NIF, jTextField_NIFAP, jTextField_Nome, jTextField_Morada, jTextField_Localidade,
		jTextField_CodPostal, jTextField_LocPostal, jTextField_NutsII, jTextField_NutsIID, jTextField_NutsIII, jTextField_NutsIIID,
		jTextField_Telefone, jTextField_Telefax, jTextField_EMail, jTextField_URL, jTextField_DtInicioAct, jTextField_DtInicioCont,
		jTextField_DtConst, jTextField_CapSocial, jTextField_Nacional, jTextField_Estrang, jTextField_ProTaxa,
		jTextField_RespNome, jTextField_RespFunc, jTextField_RespMovel, jTextField_RespEMail,
		jTextField_ConsNIF, jTextField_ConsNome, jTextField_ConsMorada, jTextField_ConsCodPostal, jTextField_ConsLocPostal,
		jTextField_ConsContacto, jTextField_ConsTelefone, jTextField_ConsEmail, jTextField_ValidarIdade;
	/**
	 * Declared as SteppedComboBox, but most getters return them as JComboBox; only the
	 * legal-nature getter exposes the stepped type.
	 */
	private SteppedComboBox jComboBox_Concelho, jComboBox_Distrito, jComboBox_CaracJur, jComboBox_EstadoCivil;
	private JCheckBox jCheckBox_Singular, jCheckBox_Colectiva, jCheckBox_Normal, jCheckBox_Real, jCheckBox_ProRata,
		jCheckBox_Isento_9, jCheckBox_Isento_2, jCheckBox_Isento_53, jCheckBox_Difere_Sim, jCheckBox_Difere_Nao,
		jCheckBox_Consult_Sim, jCheckBox_Consult_Nao;

	/**
	 * Never added to a panel. Each one sits in the ButtonGroup of one set of boxes, so selecting
	 * it deselects the visible boxes of that set.
	 */
	public JCheckBox jCheckBox_Pessoa_Clear = new JCheckBox();
	public JCheckBox jCheckBox_Iva_Clear = new JCheckBox();
	public JCheckBox jCheckBox_Difere_Clear = new JCheckBox();
	public JCheckBox jCheckBox_Consult_Clear = new JCheckBox();

	/**
	 * When true, the share-capital panel is hidden, marital status is enabled and the "responsible
	 * differs" question is shown.
	 */
	public boolean individual = false;  // pessoa singular
	public boolean mostra_iva = true;   // parametro IVA="N" esconde o regime de IVA

	/**
	 * Replaced on the first positionPanels run during construction.
	 */
	private int my_height = 1100;

	public Frame_Promotor() {
		super();
		initialize();
	}

	private void initialize() {
		// DefaultFrame records this size, but this class overrides getPreferredSize to return
		// my_height instead.
		setSize(670, 1100);
		setContentPane(getJContentPane());
		setResizable(false);
		setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Read after getJContentPane has created jLabel_PAG.
		titulo = jLabel_PAG.getText();
	}

	@Override
	public Dimension getPreferredSize() {
		// Reports the height from the last stacking, not the 1100 given to setSize.
		return new Dimension(670, my_height);
	}

	@Override
	public void set_params(HashMap params) {
		super.set_params(params);
		// Only the exact value "N" hides the VAT panel; a missing key yields null and keeps the
		// panel shown.
		mostra_iva = !"N".equals(params.get("IVA"));
		// Restacks so that the VAT panel's gap is closed or reopened.
		positionPanels();
	}

	public void set_individual(boolean individual) {
		this.individual = individual;
		// Marital status is editable only for a natural person.
		getJComboBox_EstadoCivil().setEnabled(individual);
		// jLabel_Difere must already exist, so this relies on getJPanel_Resp having run.
		jLabel_Difere.setVisible(individual);
		getJCheckBox_Difere_Sim().setVisible(individual);
		getJCheckBox_Difere_Nao().setVisible(individual);
		// positionPanels then hides the share-capital panel for a natural person and restacks.
		positionPanels();
	}

	// empilha os paineis visiveis
	private void positionPanels() {
		// Visibility is set before the loop, so the loop sees the final state of both panels.
		jPanel_CAP.setVisible(!individual);
		jPanel_IVA.setVisible(mostra_iva);
		// With all panels shown (heights 306, 66, 90, 90, 138 and 210) they land at y = 50, 366,
		// 442, 542, 642 and 790, and my_height = 1010 + 10 = 1020. For a natural person without
		// the VAT panel, Resp moves to 442, Consult to 590, and my_height becomes 820.
		int y = 50;
		JPanel[] p = { jPanel_Ident, jPanel_DAT, jPanel_CAP, jPanel_IVA, jPanel_Resp, jPanel_Consult };
		for (int i = 0; i < p.length; i++)
			if (p[i].isVisible()) {
				// Only the position changes; x stays 15, and the size comes from painel.
				p[i].setLocation(15, y);
				y += p[i].getHeight() + 10;
			}
		my_height = y + 10;
		// Makes the parent re-read the new preferred height.
		revalidate();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   IDENTIFICAÇÃO DO PROMOTOR");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			// The panel getters create the check boxes that the grupo calls below read straight
			// from their fields, so this order is needed.
			jContentPane.add(getJPanel_Ident(), null);
			jContentPane.add(getJPanel_DAT(), null);
			jContentPane.add(getJPanel_CAP(), null);
			jContentPane.add(getJPanel_IVA(), null);
			jContentPane.add(getJPanel_Resp(), null);
			jContentPane.add(getJPanel_Consult(), null);
			// Each grupo call forms one set of exclusive boxes, with its hidden clear box added
			// last.
			grupo(jCheckBox_Pessoa_Clear, jCheckBox_Singular, jCheckBox_Colectiva);
			grupo(jCheckBox_Iva_Clear, jCheckBox_Normal, jCheckBox_Real, jCheckBox_ProRata, jCheckBox_Isento_9, jCheckBox_Isento_2, jCheckBox_Isento_53);
			grupo(jCheckBox_Difere_Clear, jCheckBox_Difere_Sim, jCheckBox_Difere_Nao);
			grupo(jCheckBox_Consult_Clear, jCheckBox_Consult_Sim, jCheckBox_Consult_Nao);
			// Applies the starting state: marital status disabled, the "responsible differs"
			// question hidden, share capital shown, and the first stacking of the panels.
			set_individual(false);
		}
		return jContentPane;
	}

	/*** componentes ***/

	private static JPanel painel(String titulo, int h) {
		// The title label becomes the panel's first component, which getJPanel_Ident and
		// getJPanel_Resp read back by index.
		JLabel l = new JLabel(titulo);
		l.setBounds(12, 10, 600, 18);
		l.setFont(fmeFrame.letra_titulo);
		JPanel p = new JPanel();
		p.setLayout(null);
		// The y of 50 is a placeholder; positionPanels sets the real position.
		p.setBounds(15, 50, 640, h);
		p.setBorder(fmeFrame.bordo_gravado);
		p.add(l, null);
		return p;
	}

	private static JLabel rotulo(JPanel p, String t, int x, int y, int w) {
		// Adds the label to the panel and returns it, so callers can keep a reference, as
		// getJPanel_Resp does for jLabel_Difere.
		JLabel l = new JLabel(t);
		l.setBounds(x, y, w, 18);
		l.setFont(fmeFrame.letra);
		p.add(l, null);
		return l;
	}

	private static JTextField campo(int x, int y, int w) {
		// Created but not added; the panel getters add each field.
		JTextField f = new JTextField();
		f.setBounds(x, y, w, 18);
		f.setBorder(fmeFrame.bordo_simples);
		f.setFont(fmeFrame.letra);
		return f;
	}

	// campo so de leitura (preenchido a partir do concelho)
	private static JTextField fixo(int x, int y, int w) {
		// Focus is turned off, so tabbing skips these fields.
		JTextField f = campo(x, y, w);
		f.setEditable(false);
		f.setFocusable(false);
		f.setForeground(Color.BLACK);
		return f;
	}

	private static SteppedComboBox combo(int x, int y, int w) {
		SteppedComboBox c = new SteppedComboBox();
		c.setBounds(x, y, w, 18);
		c.setBorder(fmeFrame.bordo_simples);
		c.setFont(fmeFrame.letra);
		c.setBackground(Color.WHITE);
		return c;
	}

	private static JCheckBox caixa(String t, int x, int y, int w) {
		JCheckBox c = new JCheckBox(t);
		c.setBounds(x, y, w, 18);
		c.setFont(fmeFrame.letra);
		return c;
	}

	private static void grupo(JCheckBox clear, JCheckBox... cx) {
		// A ButtonGroup allows at most one selected member, so picking the clear box unselects the
		// visible ones.
		ButtonGroup g = new ButtonGroup();
		for (int i = 0; i < cx.length; i++) g.add(cx[i]);
		g.add(clear);
	}

	private JPanel getJPanel_Ident() {
		if (jPanel_Ident == null) {
			// Rows run every 24 px from 38 to 278; the last row ends at 296, inside the 306 px
			// height.
			JPanel p = jPanel_Ident = painel("1. Identificação do Promotor", 306);
			// Taken as component 0, the title label added by painel; its text names this section
			// in validar_pg.
			jLabel_Ident = (JLabel) p.getComponent(0);
			rotulo(p, "Ano de Candidatura", 15, 38, 110);         p.add(getJTextField_AnoCand());
			// The Singular and Colectiva boxes sit to the right of the "Tipo" label on the first
			// row.
			rotulo(p, "Tipo", 340, 38, 75);                       p.add(getJCheckBox_Singular()); p.add(getJCheckBox_Colectiva());
			rotulo(p, "NIF", 15, 62, 110);                        p.add(getJTextField_NIF());
			rotulo(p, "NIFAP", 340, 62, 75);                      p.add(getJTextField_NIFAP());
			rotulo(p, "Nome / Designação", 15, 86, 110);          p.add(getJTextField_Nome());
			rotulo(p, "Morada (Sede Social)", 15, 110, 110);      p.add(getJTextField_Morada());
			rotulo(p, "Localidade", 15, 134, 110);                p.add(getJTextField_Localidade());
			// Postal code and postal locality are two fields on one row.
			rotulo(p, "Código Postal", 340, 134, 75);             p.add(getJTextField_CodPostal()); p.add(getJTextField_LocPostal());
			rotulo(p, "Distrito", 15, 158, 110);                  p.add(getJComboBox_Distrito());
			rotulo(p, "Concelho", 340, 158, 75);                  p.add(getJComboBox_Concelho());
			// NUTS code and description pairs are read-only fields built by fixo.
			rotulo(p, "NUTS II", 15, 182, 110);                   p.add(getJTextField_NutsII()); p.add(getJTextField_NutsIID());
			rotulo(p, "NUTS III", 340, 182, 75);                  p.add(getJTextField_NutsIII()); p.add(getJTextField_NutsIIID());
			rotulo(p, "Telefone", 15, 206, 110);                  p.add(getJTextField_Telefone());
			rotulo(p, "Telefax", 340, 206, 75);                   p.add(getJTextField_Telefax());
			rotulo(p, "E-mail", 15, 230, 110);                    p.add(getJTextField_EMail());
			rotulo(p, "URL", 340, 230, 75);                       p.add(getJTextField_URL());
			rotulo(p, "Natureza Jurídica", 15, 254, 110);         p.add(getJComboBox_CaracJur());
			rotulo(p, "Estado Civil", 15, 278, 110);              p.add(getJComboBox_EstadoCivil());
		}
		return jPanel_Ident;
	}

	public JPanel getJPanel_DAT() {
		if (jPanel_DAT == null) {
			// Never hidden, so it always follows the identification panel directly.
			JPanel p = jPanel_DAT = painel("Atividade", 66);
			rotulo(p, "Início de Atividade", 15, 38, 110);                 p.add(getJTextField_DtInicioAct());
			rotulo(p, "(aaaa-mm-dd)", 214, 38, 80);
			rotulo(p, "Início da Contabilidade Organizada", 340, 38, 190); p.add(getJTextField_DtInicioCont());
		}
		return jPanel_DAT;
	}

	public JPanel getJPanel_CAP() {
		if (jPanel_CAP == null) {
			// Hidden by positionPanels when individual is true.
			JPanel p = jPanel_CAP = painel("Capital Social", 90);
			rotulo(p, "Data de Constituição", 15, 38, 110);   p.add(getJTextField_DtConst());
			rotulo(p, "(aaaa-mm-dd)", 214, 38, 80);
			rotulo(p, "Capital Social (euros)", 340, 38, 190); p.add(getJTextField_CapSocial());
			rotulo(p, "% Capital Nacional", 15, 62, 110);     p.add(getJTextField_Nacional());
			rotulo(p, "% Capital Estrangeiro", 340, 62, 190);  p.add(getJTextField_Estrang());
		}
		return jPanel_CAP;
	}

	private JPanel getJPanel_IVA() {
		if (jPanel_IVA == null) {
			// Hidden when mostra_iva is false. The check boxes carry their own text, and the
			// pro-rata rate field sits between its box and the "%" label.
			JPanel p = jPanel_IVA = painel("Regime de IVA", 90);
			p.add(getJCheckBox_Normal());
			p.add(getJCheckBox_Real());
			p.add(getJCheckBox_ProRata());
			p.add(getJTextField_ProTaxa());
			rotulo(p, "%", 588, 38, 20);
			p.add(getJCheckBox_Isento_9());
			p.add(getJCheckBox_Isento_2());
			p.add(getJCheckBox_Isento_53());
		}
		return jPanel_IVA;
	}

	private JPanel getJPanel_Resp() {
		if (jPanel_Resp == null) {
			JPanel p = jPanel_Resp = painel("Responsável pela Operação", 138);
			// Component 0 is this panel's title, used as the section name for validar_2.
			jLabel_Resp = (JLabel) p.getComponent(0);
			// Kept in a field so that set_individual can show or hide the question.
			jLabel_Difere = rotulo(p, "O responsável é diferente do promotor?", 15, 38, 320);
			p.add(getJCheckBox_Difere_Sim());
			p.add(getJCheckBox_Difere_Nao());
			rotulo(p, "Nome", 15, 62, 110);      p.add(getJTextField_RespNome());
			rotulo(p, "Função", 15, 86, 110);    p.add(getJTextField_RespFunc());
			rotulo(p, "Telemóvel", 340, 86, 75); p.add(getJTextField_RespMovel());
			rotulo(p, "E-mail", 15, 110, 110);   p.add(getJTextField_RespEMail());
		}
		return jPanel_Resp;
	}

	private JPanel getJPanel_Consult() {
		if (jPanel_Consult == null) {
			JPanel p = jPanel_Consult = painel("Entidade Consultora", 210);
			// This question label is not kept in a field, so unlike the Difere question it is
			// always shown.
			rotulo(p, "O pedido de apoio foi elaborado por entidade consultora?", 15, 38, 320);
			p.add(getJCheckBox_Consult_Sim());
			p.add(getJCheckBox_Consult_Nao());
			rotulo(p, "NIF", 15, 62, 110);                p.add(getJTextField_ConsNIF());
			rotulo(p, "Nome / Designação", 15, 86, 110);  p.add(getJTextField_ConsNome());
			rotulo(p, "Morada", 15, 110, 110);            p.add(getJTextField_ConsMorada());
			rotulo(p, "Código Postal", 15, 134, 110);     p.add(getJTextField_ConsCodPostal()); p.add(getJTextField_ConsLocPostal());
			rotulo(p, "Pessoa de Contacto", 15, 158, 110); p.add(getJTextField_ConsContacto());
			rotulo(p, "Telefone", 340, 158, 75);          p.add(getJTextField_ConsTelefone());
			rotulo(p, "E-mail", 15, 182, 110);            p.add(getJTextField_ConsEmail());
		}
		return jPanel_Consult;
	}

	/**
	 * Each getter builds its field once and returns the same object afterwards; coordinates are
	 * relative to the panel that adds it.
	 */
	public JTextField getJTextField_AnoCand()     { if (jTextField_AnoCand == null) jTextField_AnoCand = campo(130, 38, 50); return jTextField_AnoCand; }
	public JTextField getJTextField_NIF()         { if (jTextField_NIF == null) jTextField_NIF = campo(130, 62, 90); return jTextField_NIF; }
	public JTextField getJTextField_NIFAP()       { if (jTextField_NIFAP == null) jTextField_NIFAP = campo(420, 62, 90); return jTextField_NIFAP; }
	public JTextField getJTextField_Nome()        { if (jTextField_Nome == null) jTextField_Nome = campo(130, 86, 494); return jTextField_Nome; }
	public JTextField getJTextField_Morada()      { if (jTextField_Morada == null) jTextField_Morada = campo(130, 110, 494); return jTextField_Morada; }
	public JTextField getJTextField_Localidade()  { if (jTextField_Localidade == null) jTextField_Localidade = campo(130, 134, 200); return jTextField_Localidade; }
	public JTextField getJTextField_CodPostal()   { if (jTextField_CodPostal == null) jTextField_CodPostal = campo(420, 134, 60); return jTextField_CodPostal; }
	public JTextField getJTextField_LocPostal()   { if (jTextField_LocPostal == null) jTextField_LocPostal = campo(484, 134, 140); return jTextField_LocPostal; }
	/**
	 * Read-only code fields 44 px wide, each followed by a wider description field.
	 */
	public JTextField getJTextField_NutsII()      { if (jTextField_NutsII == null) jTextField_NutsII = fixo(130, 182, 44); return jTextField_NutsII; }
	public JTextField getJTextField_NutsIID()     { if (jTextField_NutsIID == null) jTextField_NutsIID = fixo(178, 182, 152); return jTextField_NutsIID; }
	public JTextField getJTextField_NutsIII()     { if (jTextField_NutsIII == null) jTextField_NutsIII = fixo(420, 182, 44); return jTextField_NutsIII; }
	public JTextField getJTextField_NutsIIID()    { if (jTextField_NutsIIID == null) jTextField_NutsIIID = fixo(468, 182, 156); return jTextField_NutsIIID; }
	public JTextField getJTextField_Telefone()    { if (jTextField_Telefone == null) jTextField_Telefone = campo(130, 206, 100); return jTextField_Telefone; }
	public JTextField getJTextField_Telefax()     { if (jTextField_Telefax == null) jTextField_Telefax = campo(420, 206, 100); return jTextField_Telefax; }
	public JTextField getJTextField_EMail()       { if (jTextField_EMail == null) jTextField_EMail = campo(130, 230, 200); return jTextField_EMail; }
	public JTextField getJTextField_URL()         { if (jTextField_URL == null) jTextField_URL = campo(420, 230, 204); return jTextField_URL; }
	public JTextField getJTextField_DtInicioAct() { if (jTextField_DtInicioAct == null) jTextField_DtInicioAct = campo(130, 38, 80); return jTextField_DtInicioAct; }
	public JTextField getJTextField_DtInicioCont(){ if (jTextField_DtInicioCont == null) jTextField_DtInicioCont = campo(534, 38, 80); return jTextField_DtInicioCont; }
	public JTextField getJTextField_DtConst()     { if (jTextField_DtConst == null) jTextField_DtConst = campo(130, 38, 80); return jTextField_DtConst; }
	public JTextField getJTextField_CapSocial()   { if (jTextField_CapSocial == null) jTextField_CapSocial = campo(534, 38, 90); return jTextField_CapSocial; }
	public JTextField getJTextField_Nacional()    { if (jTextField_Nacional == null) jTextField_Nacional = campo(130, 62, 60); return jTextField_Nacional; }
	public JTextField getJTextField_Estrang()     { if (jTextField_Estrang == null) jTextField_Estrang = campo(534, 62, 60); return jTextField_Estrang; }
	/**
	 * Placed at x 546 so its 40 px end at 586, just before the "%" label at 588.
	 */
	public JTextField getJTextField_ProTaxa()     { if (jTextField_ProTaxa == null) jTextField_ProTaxa = campo(546, 38, 40); return jTextField_ProTaxa; }
	public JTextField getJTextField_RespNome()    { if (jTextField_RespNome == null) jTextField_RespNome = campo(130, 62, 494); return jTextField_RespNome; }
	public JTextField getJTextField_RespFunc()    { if (jTextField_RespFunc == null) jTextField_RespFunc = campo(130, 86, 200); return jTextField_RespFunc; }
	public JTextField getJTextField_RespMovel()   { if (jTextField_RespMovel == null) jTextField_RespMovel = campo(420, 86, 100); return jTextField_RespMovel; }
	public JTextField getJTextField_RespEMail()   { if (jTextField_RespEMail == null) jTextField_RespEMail = campo(130, 110, 200); return jTextField_RespEMail; }
	public JTextField getJTextField_ConsNIF()     { if (jTextField_ConsNIF == null) jTextField_ConsNIF = campo(130, 62, 90); return jTextField_ConsNIF; }
	public JTextField getJTextField_ConsNome()    { if (jTextField_ConsNome == null) jTextField_ConsNome = campo(130, 86, 494); return jTextField_ConsNome; }
	public JTextField getJTextField_ConsMorada()  { if (jTextField_ConsMorada == null) jTextField_ConsMorada = campo(130, 110, 494); return jTextField_ConsMorada; }
	public JTextField getJTextField_ConsCodPostal(){ if (jTextField_ConsCodPostal == null) jTextField_ConsCodPostal = campo(130, 134, 60); return jTextField_ConsCodPostal; }
	public JTextField getJTextField_ConsLocPostal(){ if (jTextField_ConsLocPostal == null) jTextField_ConsLocPostal = campo(194, 134, 200); return jTextField_ConsLocPostal; }
	public JTextField getJTextField_ConsContacto(){ if (jTextField_ConsContacto == null) jTextField_ConsContacto = campo(130, 158, 200); return jTextField_ConsContacto; }
	public JTextField getJTextField_ConsTelefone(){ if (jTextField_ConsTelefone == null) jTextField_ConsTelefone = campo(420, 158, 100); return jTextField_ConsTelefone; }
	public JTextField getJTextField_ConsEmail()   { if (jTextField_ConsEmail == null) jTextField_ConsEmail = campo(130, 182, 200); return jTextField_ConsEmail; }
	// campo interno (idade do promotor/socios < 40 anos), nao visivel
	public JTextField getJTextField_ValidarIdade(){ if (jTextField_ValidarIdade == null) jTextField_ValidarIdade = new JTextField(); return jTextField_ValidarIdade; }

	public JComboBox getJComboBox_Distrito()      { if (jComboBox_Distrito == null) jComboBox_Distrito = combo(130, 158, 200); return jComboBox_Distrito; }
	public JComboBox getJComboBox_Concelho()      { if (jComboBox_Concelho == null) jComboBox_Concelho = combo(420, 158, 204); return jComboBox_Concelho; }
	/**
	 * setPopupWidth is given 600, more than the 494 px field width.
	 */
	public SteppedComboBox getJComboBox_CaracJur(){ if (jComboBox_CaracJur == null) { jComboBox_CaracJur = combo(130, 254, 494); jComboBox_CaracJur.setPopupWidth(600); } return jComboBox_CaracJur; }
	public JComboBox getJComboBox_EstadoCivil()   { if (jComboBox_EstadoCivil == null) jComboBox_EstadoCivil = combo(130, 278, 200); return jComboBox_EstadoCivil; }

	/**
	 * Singular and Colectiva are made exclusive by the grupo call in getJContentPane.
	 */
	public JCheckBox getJCheckBox_Singular()   { if (jCheckBox_Singular == null) jCheckBox_Singular = caixa("Pessoa Singular", 415, 38, 110); return jCheckBox_Singular; }
	public JCheckBox getJCheckBox_Colectiva()  { if (jCheckBox_Colectiva == null) jCheckBox_Colectiva = caixa("Pessoa Coletiva", 525, 38, 110); return jCheckBox_Colectiva; }
	public JCheckBox getJCheckBox_Normal()     { if (jCheckBox_Normal == null) jCheckBox_Normal = caixa("Regime Normal", 15, 38, 200); return jCheckBox_Normal; }
	public JCheckBox getJCheckBox_Real()       { if (jCheckBox_Real == null) jCheckBox_Real = caixa("Afetação Real", 220, 38, 200); return jCheckBox_Real; }
	public JCheckBox getJCheckBox_ProRata()    { if (jCheckBox_ProRata == null) jCheckBox_ProRata = caixa("Pro-rata  -  Taxa", 425, 38, 118); return jCheckBox_ProRata; }
	public JCheckBox getJCheckBox_Isento_9()   { if (jCheckBox_Isento_9 == null) jCheckBox_Isento_9 = caixa("Isento (art.º 9.º do CIVA)", 15, 62, 200); return jCheckBox_Isento_9; }
	public JCheckBox getJCheckBox_Isento_2()   { if (jCheckBox_Isento_2 == null) jCheckBox_Isento_2 = caixa("Não sujeito (art.º 2.º do CIVA)", 220, 62, 200); return jCheckBox_Isento_2; }
	public JCheckBox getJCheckBox_Isento_53()  { if (jCheckBox_Isento_53 == null) jCheckBox_Isento_53 = caixa("Isento (art.º 53.º do CIVA)", 425, 62, 200); return jCheckBox_Isento_53; }
	/**
	 * The Difere and Consult boxes share coordinates but lie in different panels.
	 */
	public JCheckBox getJCheckBox_Difere_Sim() { if (jCheckBox_Difere_Sim == null) jCheckBox_Difere_Sim = caixa("Sim", 475, 38, 60); return jCheckBox_Difere_Sim; }
	public JCheckBox getJCheckBox_Difere_Nao() { if (jCheckBox_Difere_Nao == null) jCheckBox_Difere_Nao = caixa("Não", 535, 38, 60); return jCheckBox_Difere_Nao; }
	public JCheckBox getJCheckBox_Consult_Sim(){ if (jCheckBox_Consult_Sim == null) jCheckBox_Consult_Sim = caixa("Sim", 475, 38, 60); return jCheckBox_Consult_Sim; }
	public JCheckBox getJCheckBox_Consult_Nao(){ if (jCheckBox_Consult_Nao == null) jCheckBox_Consult_Nao = caixa("Não", 535, 38, 60); return jCheckBox_Consult_Nao; }

	/*** handlers para impressao: ***/

	@Override
	public void print_page() {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// This page has no table, so no overflow is added and the print is scaled to (int)(1.05 ×
		// 640) = 672.
		print_handler.dx_expand = 0;
		print_handler.scaleToWidth((int) (1.05 * jPanel_Ident.getWidth()));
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
		// Uses the handler set by print_page, which has to run first.
		return print_handler.print(g, pf, pageIndex);
	}

	@Override
	public void clear_page() {
		CBData.Promotor.clear();
		// The ano_cand field of DadosGerais is cleared as well; a missing DadosGerais or a missing
		// field is skipped.
		CHCampo ano = CBData.DadosGerais == null ? null : CBData.DadosGerais.getByName("ano_cand");
		if (ano != null) ano.clear();
	}

	@Override
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("Promotor"));
		// DadosGerais is validated under the "Ano de Candidatura" heading, and only when it
		// exists.
		if (CBData.DadosGerais != null)
			grp.add_grp(CBData.DadosGerais.validar(null, "Ano de Candidatura"));
		// The promoter record is checked in two parts, named after the identification and
		// responsible panels.
		grp.add_grp(CBData.Promotor.validar_1(null, jLabel_Ident.getText()));
		grp.add_grp(CBData.Promotor.validar_2(null, jLabel_Resp.getText()));
		return grp;
	}
}

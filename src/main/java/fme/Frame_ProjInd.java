/*
 * Builds the fixed-layout Swing page for describing an operation and connects it to the shared
 * CBData records for clearing and validation, and to a CHPrint handler for printing. The
 * constructor calls initialize, which builds the content pane; that pane asks one getter per
 * section panel, and each panel getter calls the getters of its own fields. Most components are
 * created lazily: a getter builds its component on the first call and returns the same instance
 * after that, so other code that calls a public getter gets the component already on screen. Every
 * container uses a null layout, so each component's position comes only from its setBounds pixel
 * values.
 */
package fme;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Frame_ProjInd extends DefaultFrame implements Pagina_Base{

		private static final long serialVersionUID = 1L;
		private JPanel jContentPane = null;
		private JPanel jPanel_Projecto = null;
		private JLabel jLabel_Projecto = null;
		private JLabel jLabel_Designacao = null;
		private JTextField jTextField_Designacao = null;
		private JLabel jLabel_Tipologia = null;
		private SteppedComboBox jComboBox_Tipologia;
		private JLabel jLabel_Natureza = null;
		private SteppedComboBox jComboBox_Natureza;
		private JPanel jPanel_Calendar = null;
		private JLabel jLabel_Calendar = null;
		private JPanel jPanel_Exec = null;
		private JLabel jLabel_Exec = null;
		private JLabel jLabel_Inicio = null;
		/**
		 * Shared by the investment panel and the execution panel; a Swing component has only one
		 * parent, so it ends up in whichever panel adds it last.
		 */
		private JFormattedTextField jTextField_Inicio = null;
		private JLabel jLabel_InicioFmt = null;
		private JLabel jLabel_Fim = null;
		/**
		 * Shared in the same way as the start-date field; after construction it sits in the
		 * execution panel.
		 */
		private JFormattedTextField jTextField_Fim = null;
		private JLabel jLabel_FimFmt = null;
		private JFormattedTextField jTextField_InvTotal = null;
		private JFormattedTextField jTextField_InvEleg = null;
		private JFormattedTextField jTextField_AnoCruzeiro = null;
		private JFormattedTextField jTextField_AnoFimProj = null;
		private JTextField jTextField_CAE = null;
		private JTextField jTextField_Fileira = null;
		/**
		 * Hidden, read-only holder of a fixed code string, placed at the same bounds as the
		 * visible fileira name field.
		 */
		private JTextField jTextField_Fil = null;
		private JTextField jTextField_Perc = null;
		private JLabel jLabel_InvTotal = null;
		private JLabel jLabel_InvEleg = null;
		private JLabel jLabel_AnoCruzeiro = null;
		private JLabel jLabel_AnoFimProj = null;
		private JPanel jPanel_CAE = null;
		private JLabel jLabel_CAE = null;
		private JLabel jLabel_Sectores = null;
		private JLabel jLabel_Sector = null;
		private SteppedComboBox jComboBox_Sector = null;
		private JScrollPane jScrollPane_CAE = null;
		private JTable_Tip jTable_CAE = null;
		private JLabel jLabel_notaCAE = null;
		private JPanel jPanel_PromLocal = null;
		private JLabel jLabel_PromLocal = null;
		private JScrollPane jScrollPane_PromLocal = null;
		private JTable_Tip jTable_PromLocal = null;
		private JPanel jPanel_CertAmb = null;
		private JLabel jLabel_CertAmb = null;
		private JLabel jLabel_TemIso14 = null;
		private JCheckBox jCheckBox_TemIso14_Sim = null;
		private JCheckBox jCheckBox_TemIso14_Nao = null;
		/**
		 * Created eagerly and never added to any panel. It exists only as a third member of the
		 * ISO button group, so selecting it leaves neither visible Sim nor Não box selected.
		 */
		public  JCheckBox jCheckBox_TemIso14_Clear = new JCheckBox();
		private ButtonGroup jButtonGroup_TemIso14  = null;
		
		private JPanel jPanel_Coop = null;
		private JLabel jLabel_Valia = null;
		private JLabel jLabel_Coop = null;
		private JCheckBox jCheckBox_Coop_Sim = null;
		private JCheckBox jCheckBox_Coop_Nao = null;
		/**
		 * Same hidden third-member role as the ISO clear box, here for the cooperative Sim/Não
		 * group.
		 */
		public  JCheckBox jCheckBox_Coop_Clear = new JCheckBox();
		private ButtonGroup jButtonGroup_Coop  = null;
		
		private JPanel jPanel_Anos = null;
		private JLabel jLabel_AnoCruz = null;
		private JTextField jTextField_AnoCruz = null;
		private JLabel jLabel_FimUtil = null;
		private JTextField jTextField_FimUtil = null;

		/**
		 * All components exist once the constructor returns, which validar_pg and print_page rely
		 * on when they read labels, panels and tables.
		 */
		public Frame_ProjInd(){
			super();
			initialize();
		}
		private void initialize()
		{
			// 670 by 800 pixels fits the 640-wide panels, which start at x 15, and the lowest
			// panel, which ends at y 780.
			this.setSize(670, 800);
			this.setContentPane(getJContentPane());
			this.setResizable(false);
			this.setBorder(null);
			this.getContentPane().setLayout(null);
			this.setDebugGraphicsOptions(0);
			this.setMaximumSize(new java.awt.Dimension(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE));
			// jLabel_PAG is only created inside getJContentPane, so this read must come after
			// setContentPane(getJContentPane()) above.
			titulo = jLabel_PAG.getText();
		}
		/**
		 * Builds the page heading and adds every section panel in a fixed order. The order matters
		 * because the investment and execution panels add the same date fields, and the later call
		 * takes them over.
		 */
		private JPanel getJContentPane(){
			if(jContentPane == null){
				jLabel_PAG = new JLabel();
				jLabel_PAG.setBounds(15, 10, 640, 30);
				jLabel_PAG.setText("   CARACTERIZAÇÃO DA OPERAÇÃO");
				jLabel_PAG.setFont(fmeFrame.letra_titulo);
				jLabel_PAG.setBorder(fmeFrame.bordo_gravado);

				jContentPane = new JPanel();
				jContentPane.setLayout(null);
				jContentPane.setBorder(fmeFrame.bordo_vazio);
				jContentPane.add(jLabel_PAG, null);
				jContentPane.add(getJPanel_Projecto(), null);
				// Must stay before the execution panel call so the shared date fields finish in
				// the execution panel.
				jContentPane.add(getJPanel_Calendar(), null);
				jContentPane.add(getJPanel_Anos(), null);
				jContentPane.add(getJPanel_Exec(), null);
				jContentPane.add(getJPanel_CAE(), null);
				jContentPane.add(getJPanel_PromLocal(), null);
				jContentPane.add(getJPanel_CertAmb(), null);
				jContentPane.add(getJPanel_Coop(), null);
			}
			return jContentPane;
		}
		/**
		 * Section with the designation text field and the tipologia and natureza combo boxes. The
		 * combos are created empty here, so their items must be filled elsewhere.
		 */
		private JPanel getJPanel_Projecto(){
			if(jPanel_Projecto == null){

				jLabel_Projecto = new JLabel();
				jLabel_Projecto.setText("Descrição da Operação");
				jLabel_Projecto.setBounds(12, 10, 301, 18);
				jLabel_Projecto.setFont(fmeFrame.letra_titulo);

				jLabel_Designacao = new JLabel();
				jLabel_Designacao.setBounds(15, 38, 60, 18);
				jLabel_Designacao.setText("Designação");
				jLabel_Designacao.setFont(fmeFrame.letra);

				jLabel_Tipologia = new JLabel();
				jLabel_Tipologia.setBounds(15, 66, 60, 18);
				jLabel_Tipologia.setText("Tipologia");
				jLabel_Tipologia.setFont(fmeFrame.letra);

				jLabel_Natureza = new JLabel();
				jLabel_Natureza.setBounds(338, 66, 60, 18);
				jLabel_Natureza.setText("Natureza");
				jLabel_Natureza.setFont(fmeFrame.letra);

				jPanel_Projecto = new JPanel();
				jPanel_Projecto.setLayout(null);
				jPanel_Projecto.setBounds(15, 50, 640, 100);
				jPanel_Projecto.setBorder(fmeFrame.bordo_gravado);

				jPanel_Projecto.add(jLabel_Projecto);
				jPanel_Projecto.add(jLabel_Designacao);
				jPanel_Projecto.add(getJTextField_Designacao());
				jPanel_Projecto.add(jLabel_Tipologia);
				jPanel_Projecto.add(getJComboBox_Tipologia());
				jPanel_Projecto.add(jLabel_Natureza);
				jPanel_Projecto.add(getJComboBox_Natureza());

			}
			return jPanel_Projecto;
		}
		public  JTextField getJTextField_Designacao(){
			if(jTextField_Designacao == null){
				jTextField_Designacao = new JTextField();
				jTextField_Designacao.setBounds(78, 38, 546, 18);
				jTextField_Designacao.setBorder(fmeFrame.bordo_simples);
				jTextField_Designacao.setFont(fmeFrame.letra);
			}
			return jTextField_Designacao;
		}
		/**
		 * Strip of two year fields. Each heading label is placed to the left of its own text field
		 * on the same row.
		 */
		private JPanel getJPanel_Anos() {
			if (jPanel_Anos == null) {
				jLabel_AnoCruz = new JLabel();
				jLabel_AnoCruz.setBounds(12, 10, 488, 18);
				jLabel_AnoCruz.setText("Ano Cruzeiro da Operação");
				jLabel_AnoCruz.setFont(fmeFrame.letra_titulo);
				jLabel_FimUtil = new JLabel();
				jLabel_FimUtil.setBounds(300, 10, 488, 18);
				jLabel_FimUtil.setText("Ano do Fim da vida útil da Operação");
				jLabel_FimUtil.setFont(fmeFrame.letra_titulo);
				jPanel_Anos = new JPanel();
				jPanel_Anos.setLayout(null);
				jPanel_Anos.setBounds(15, 495, 640, 40);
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
				jTextField_FimUtil.setBounds(520, 10, 80, 18);
				jTextField_FimUtil.setBorder(fmeFrame.bordo_simples);
				jTextField_FimUtil.setFont(fmeFrame.letra);
			}
			return jTextField_FimUtil;
		}
		/**
		 * Investment section, 300 pixels wide and beside the execution panel. It adds the total
		 * and eligible amount fields. It also adds the shared start and end date fields, which the
		 * later execution panel call moves into that panel.
		 */
		private JPanel getJPanel_Calendar(){
			if(jPanel_Calendar == null){

				jLabel_Calendar = new JLabel();
				jLabel_Calendar.setText("Investimento");
				jLabel_Calendar.setBounds(12, 10, 301, 18);
				jLabel_Calendar.setFont(fmeFrame.letra_titulo);

				jLabel_InvTotal = new JLabel();
				jLabel_InvTotal.setBounds(15, 38, 109, 18);
				jLabel_InvTotal.setText("Investimento Total");
				jLabel_InvTotal.setFont(fmeFrame.letra);

				jLabel_InvEleg = new JLabel();
				jLabel_InvEleg.setBounds(15, 65, 109, 18);
				jLabel_InvEleg.setText("Investimento Elegivel");
				jLabel_InvEleg.setFont(fmeFrame.letra);

				jLabel_AnoCruzeiro = new JLabel();
				jLabel_AnoCruzeiro.setBounds(15, 90, 109, 18);
				jLabel_AnoCruzeiro.setText("Ano Cruzeiro");
				jLabel_AnoCruzeiro.setFont(fmeFrame.letra);

				jLabel_Inicio = new JLabel();
				jLabel_Inicio.setBounds(316, 38, 150, 18);
				jLabel_Inicio.setText("Data de Início do Investimento");
				jLabel_Inicio.setFont(fmeFrame.letra);

				jLabel_InicioFmt = new JLabel();
				jLabel_InicioFmt.setBounds(556, 38, 70, 18);
				jLabel_InicioFmt.setText("(aaaa-mm-dd)");
				jLabel_InicioFmt.setFont(fmeFrame.letra);

				jLabel_Fim = new JLabel();
				jLabel_Fim.setBounds(316, 65, 150, 18);
				jLabel_Fim.setText("Data de Fim do Investimento");
				jLabel_Fim.setFont(fmeFrame.letra);

				jLabel_FimFmt = new JLabel();
				jLabel_FimFmt.setBounds(556, 65, 70, 18);
				jLabel_FimFmt.setText("(aaaa-mm-dd)");
				jLabel_FimFmt.setFont(fmeFrame.letra);
				
				jLabel_AnoFimProj = new JLabel();
				jLabel_AnoFimProj.setBounds(316, 90, 150, 18);
				jLabel_AnoFimProj.setText("Ano de Termo da Operação");
				jLabel_AnoFimProj.setFont(fmeFrame.letra);

				jPanel_Calendar  = new JPanel();
				jPanel_Calendar.setLayout(null);
				jPanel_Calendar.setBounds(15, 382, 300, 104);
				jPanel_Calendar.setBorder(fmeFrame.bordo_gravado);
				
				// Of the components added below, only the six new labels and the two amount fields
				// stay in this panel once getJPanel_Exec has run.
				jPanel_Calendar.add(jLabel_Calendar);
				jPanel_Calendar.add(jLabel_Inicio);
				jPanel_Calendar.add(getJTextField_Inicio());
				jPanel_Calendar.add(jLabel_InicioFmt);
				jPanel_Calendar.add(jLabel_Fim);
				jPanel_Calendar.add(getJTextField_Fim());
				jPanel_Calendar.add(jLabel_FimFmt);
				jPanel_Calendar.add(jLabel_InvTotal);
				jPanel_Calendar.add(jLabel_InvEleg);
				jPanel_Calendar.add(getJTextField_InvTotal());
				jPanel_Calendar.add(getJTextField_InvEleg());
				
			}
			return jPanel_Calendar;
		}
		/**
		 * Execution section to the right of the investment panel (x 320, width 335, ending at 655
		 * like the full-width panels).
		 */
		private JPanel getJPanel_Exec(){
			if(jPanel_Exec == null){ 

				jLabel_Exec = new JLabel();
				jLabel_Exec.setText("Execução da operação");
				jLabel_Exec.setBounds(12, 10, 301, 18);
				jLabel_Exec.setFont(fmeFrame.letra_titulo);

				// Reassigns the shared label fields to new labels, so after construction
				// jLabel_Inicio and the other three date label fields refer to this panel's
				// labels.
				jLabel_Inicio = new JLabel();
				jLabel_Inicio.setBounds(16, 38, 150, 18);
				jLabel_Inicio.setText("Data de Início da Operação");
				jLabel_Inicio.setFont(fmeFrame.letra);

				jLabel_InicioFmt = new JLabel();
				jLabel_InicioFmt.setBounds(256, 38, 70, 18);
				jLabel_InicioFmt.setText("(aaaa-mm-dd)");
				jLabel_InicioFmt.setFont(fmeFrame.letra);

				jLabel_Fim = new JLabel();
				jLabel_Fim.setBounds(16, 65, 150, 18);
				jLabel_Fim.setText("Data de Termo da Operação");
				jLabel_Fim.setFont(fmeFrame.letra);

				jLabel_FimFmt = new JLabel();
				jLabel_FimFmt.setBounds(256, 65, 70, 18);
				jLabel_FimFmt.setText("(aaaa-mm-dd)");
				jLabel_FimFmt.setFont(fmeFrame.letra);

				jPanel_Exec = new JPanel();
				jPanel_Exec.setLayout(null);
				jPanel_Exec.setBounds(320, 382, 335, 104);
				jPanel_Exec.setBorder(fmeFrame.bordo_gravado);
				
				jPanel_Exec.add(jLabel_Exec);
				jPanel_Exec.add(jLabel_Inicio);
				// Adding the same field instance here removes it from the investment panel, so the
				// field's bounds (x 165) are relative to this panel.
				jPanel_Exec.add(getJTextField_Inicio());
				jPanel_Exec.add(jLabel_InicioFmt);
				jPanel_Exec.add(jLabel_Fim);
				jPanel_Exec.add(getJTextField_Fim());
				jPanel_Exec.add(jLabel_FimFmt);
				
			}
			return jPanel_Exec;
		}
		/**
		 * Date fields are plain JFormattedTextField with no formatter set here; the yyyy-mm-dd
		 * hint comes only from the neighbouring label.
		 */
		public  JFormattedTextField getJTextField_Inicio(){
			if(jTextField_Inicio == null){
				jTextField_Inicio = new JFormattedTextField();
				jTextField_Inicio.setBounds(165, 38, 81, 18);
				jTextField_Inicio.setBorder(fmeFrame.bordo_simples);
				jTextField_Inicio.setFont(fmeFrame.letra);

			}
			return jTextField_Inicio;
		}
		/**
		 * Read-only and not focusable, so the user can neither type in nor tab into it; any value
		 * shown must be set programmatically through this getter.
		 */
		public  JFormattedTextField getJTextField_InvTotal(){
			if(jTextField_InvTotal == null){
				jTextField_InvTotal = new JFormattedTextField();
				jTextField_InvTotal.setBounds(126, 38, 81, 18);
				jTextField_InvTotal.setBorder(fmeFrame.bordo_simples);
				jTextField_InvTotal.setHorizontalAlignment(SwingConstants.CENTER);
				jTextField_InvTotal.setFont(fmeFrame.letra);
				jTextField_InvTotal.setEditable(false);
				jTextField_InvTotal.setFocusable(false);
				jTextField_InvTotal.setForeground(Color.BLACK);
			}
			return jTextField_InvTotal;
		}
		/**
		 * Same read-only display setup as the total investment field, one row lower.
		 */
		public  JFormattedTextField getJTextField_InvEleg(){
			if(jTextField_InvEleg == null){
				jTextField_InvEleg = new JFormattedTextField();
				jTextField_InvEleg.setBounds(126, 65, 81, 18);
				jTextField_InvEleg.setBorder(fmeFrame.bordo_simples);
				jTextField_InvEleg.setHorizontalAlignment(SwingConstants.CENTER);
				jTextField_InvEleg.setFont(fmeFrame.letra);
				jTextField_InvEleg.setEditable(false);
				jTextField_InvEleg.setFocusable(false);
				jTextField_InvEleg.setForeground(Color.BLACK);
			}
			return jTextField_InvEleg;
		}
		public  JFormattedTextField getJTextField_AnoCruzeiro(){
			if(jTextField_AnoCruzeiro == null){
				jTextField_AnoCruzeiro = new JFormattedTextField();
				jTextField_AnoCruzeiro.setBounds(126, 90, 81, 18);
				jTextField_AnoCruzeiro.setBorder(fmeFrame.bordo_simples);
				jTextField_AnoCruzeiro.setFont(fmeFrame.letra);
			}
			return jTextField_AnoCruzeiro;
		}
		public  JFormattedTextField getJTextField_AnoFimProj(){
			if(jTextField_AnoFimProj == null){
				jTextField_AnoFimProj = new JFormattedTextField();
				jTextField_AnoFimProj.setBounds(470, 90, 81, 18);
				jTextField_AnoFimProj.setBorder(fmeFrame.bordo_simples);
				jTextField_AnoFimProj.setFont(fmeFrame.letra);
			}
			return jTextField_AnoFimProj;
		}
		public  JFormattedTextField getJTextField_Fim(){
			if(jTextField_Fim == null){
				jTextField_Fim = new JFormattedTextField();
				jTextField_Fim.setBounds(165, 65, 81, 18);
				jTextField_Fim.setBorder(fmeFrame.bordo_simples);
				jTextField_Fim.setFont(fmeFrame.letra);
			}
			return jTextField_Fim;
		}
		/**
		 * Section with the fileira name, the economic-activity table and a small right-aligned
		 * note. The note sits at y 194, just under the table's scroll pane, which spans y 92 to
		 * 193.
		 */
		private JPanel getJPanel_CAE()
		{
			if(jPanel_CAE == null){
				
				jLabel_Sectores = new JLabel();
				jLabel_Sectores.setBounds(12, 10, 387, 18);
				jLabel_Sectores.setText("Fileiras de Atividade");
				jLabel_Sectores.setFont(fmeFrame.letra_titulo);
				
				jLabel_Sector = new JLabel();
				jLabel_Sector.setBounds(15, 38, 60, 18);
				jLabel_Sector.setText("Fileira:");
				jLabel_Sector.setFont(fmeFrame.letra);
				
				jLabel_CAE = new JLabel();
				jLabel_CAE.setBounds(12, 66, 384, 18);
				jLabel_CAE.setText("Atividades Económicas da Operação");
				jLabel_CAE.setFont(fmeFrame.letra_titulo);
				
				jLabel_notaCAE = new JLabel();
				jLabel_notaCAE.setBounds(15, 194, 610, 16);
				jLabel_notaCAE.setText("A % é relativa ao volume de negócios projectado no pedido de apoio");
				jLabel_notaCAE.setHorizontalAlignment(SwingConstants.RIGHT);
				jLabel_notaCAE.setFont(fmeFrame.letra_pequena);
				
				jPanel_CAE = new JPanel();
				jPanel_CAE.setLayout(null);
				jPanel_CAE.setBounds(15, 160, 640, 212);
				jPanel_CAE.setBorder(fmeFrame.bordo_gravado);

				jPanel_CAE.add(jLabel_CAE, null);
				jPanel_CAE.add(jLabel_notaCAE, null);
				jPanel_CAE.add(getJScrollPane_CAE(), null);
				jPanel_CAE.add(jLabel_Sectores,null);
				jPanel_CAE.add(jLabel_Sector,null);
				// Both fileira fields share bounds (78, 38, 222, 18); only the read-only name
				// field is visible because the code field is hidden.
				jPanel_CAE.add(getJTextField_Fil());
				jPanel_CAE.add(getJTextField_Fileira());
			}
			return jPanel_CAE;
		}
		/**
		 * Starts with a fixed code text, is never editable and stays invisible; the public getter
		 * is the only way to read it.
		 */
		public JTextField getJTextField_Fil() {
			if (jTextField_Fil == null) {
				jTextField_Fil = new JTextField("02");
				jTextField_Fil.setBounds(78, 38, 222, 18);
				jTextField_Fil.setBorder(fmeFrame.bordo_simples);
				jTextField_Fil.setFont(fmeFrame.letra);
				jTextField_Fil.setEditable(false);
				jTextField_Fil.setVisible(false);
			}
			return jTextField_Fil;
		}
		/**
		 * Shows a fixed fileira name with a leading space and cannot be edited.
		 */
		public JTextField getJTextField_Fileira() {
			if (jTextField_Fileira == null) {
				jTextField_Fileira = new JTextField(" Leite e produtos lácteos");
				jTextField_Fileira.setBounds(78, 38, 222, 18);
				jTextField_Fileira.setFont(fmeFrame.letra);
				jTextField_Fileira.setEditable(false);
			}
			return jTextField_Fileira;
		}

		public JTextField getJTextField_CAE()
		{
			if(jTextField_CAE == null){
				jTextField_CAE = new JTextField();
				jTextField_CAE.setBounds(106, 134, 210, 18);
				jTextField_CAE.setBorder(fmeFrame.bordo_simples);
				jTextField_CAE.setFont(fmeFrame.letra);
			}
			return jTextField_CAE;
		}
		public JTextField getJTextField_Perc()
		{
			if(jTextField_Perc == null){
				jTextField_Perc = new JTextField();
				jTextField_Perc.setBounds(106, 134, 210, 18);
				jTextField_Perc.setBorder(fmeFrame.bordo_simples);
				jTextField_Perc.setFont(fmeFrame.letra);
			}
			return jTextField_Perc;
		}
		/**
		 * Both scrollbars are disabled. With 18-pixel rows the 101-pixel viewport shows about five
		 * rows, and any further rows cannot be scrolled to.
		 */
		public JScrollPane getJScrollPane_CAE(){
			if(jScrollPane_CAE	== null){
				jScrollPane_CAE = new JScrollPane();
				jScrollPane_CAE.setBounds(15,92,610,101);
				jScrollPane_CAE.setViewportView(getJTable_CAE());
				jScrollPane_CAE.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		        jScrollPane_CAE.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		        jScrollPane_CAE.setBorder(fmeFrame.bordo_gravado);
			}
			return jScrollPane_CAE;
		}
		/**
		 * Uses JTable_Tip's no-argument constructor, unlike the location table, and sets only the
		 * row height here.
		 */
		public JTable_Tip getJTable_CAE(){
			if(jTable_CAE	== null){
				jTable_CAE = new JTable_Tip();
				jTable_CAE.setRowHeight(18);
			}
			return jTable_CAE;
		}
		/**
		 * The panel is built and then hidden. validar_pg still reads its heading text, so the
		 * label must exist even though the panel is not shown.
		 */
		private JPanel getJPanel_CertAmb()
		{
			if(jPanel_CertAmb == null)
			{
				jLabel_CertAmb = new JLabel();
				jLabel_CertAmb.setBounds(12, 10, 304, 18);
				jLabel_CertAmb.setText("Certificação Ambiental");
				jLabel_CertAmb.setFont(fmeFrame.letra_titulo);

				jLabel_TemIso14 = new JLabel();
				jLabel_TemIso14.setBounds(15, 38, 460, 18);
				jLabel_TemIso14.setText("A empresa é detentora da certificação ambiental segundo a norma NP EN ISO 14001:2004 ?");
				jLabel_TemIso14.setFont(fmeFrame.letra);

				jPanel_CertAmb = new JPanel();
				jPanel_CertAmb.setLayout(null);
				// Its area (y 676 to 750) overlaps the cooperative panel (y 706 to 780), which
				// stays visible.
				jPanel_CertAmb.setBounds(15, 676, 640, 74);
				jPanel_CertAmb.setBorder(fmeFrame.bordo_gravado);

				jPanel_CertAmb.add(jLabel_CertAmb,null);
				jPanel_CertAmb.add(jLabel_TemIso14,null);
				jPanel_CertAmb.add(getJCheckBox_TemIso14_Sim(),null);
				jPanel_CertAmb.add(getJCheckBox_TemIso14_Nao(),null);
				jPanel_CertAmb.setVisible(false);

				// Runs after the two checkbox getters above because the group method reads the
				// checkbox fields directly rather than through their getters.
				getJButtonGroup_TemIso14();
			}
			return jPanel_CertAmb;
		}
		public  JCheckBox getJCheckBox_TemIso14_Sim()
		{
			if(jCheckBox_TemIso14_Sim == null)
			{
				jCheckBox_TemIso14_Sim = new JCheckBox();
				jCheckBox_TemIso14_Sim.setBounds(475, 38, 60, 18);
				jCheckBox_TemIso14_Sim.setFont(fmeFrame.letra);
				jCheckBox_TemIso14_Sim.setText("Sim");
			}
			return jCheckBox_TemIso14_Sim;
		}
		public  JCheckBox getJCheckBox_TemIso14_Nao()
		{
			if(jCheckBox_TemIso14_Nao == null)
			{
				jCheckBox_TemIso14_Nao = new JCheckBox();
				jCheckBox_TemIso14_Nao.setBounds(535, 38, 60, 18);
				jCheckBox_TemIso14_Nao.setFont(fmeFrame.letra);
				jCheckBox_TemIso14_Nao.setText("Não");
			}
			return jCheckBox_TemIso14_Nao;
		}
		/**
		 * Putting the checkboxes in a ButtonGroup makes them act like radio buttons: selecting one
		 * deselects the others. Including the hidden clear box gives code a way to show no answer.
		 */
		private ButtonGroup getJButtonGroup_TemIso14()
		{
			if(jButtonGroup_TemIso14 == null)
			{
				jButtonGroup_TemIso14 = new ButtonGroup();
				jButtonGroup_TemIso14.add(jCheckBox_TemIso14_Sim);
				jButtonGroup_TemIso14.add(jCheckBox_TemIso14_Nao);
				jButtonGroup_TemIso14.add(jCheckBox_TemIso14_Clear);
			}
			return jButtonGroup_TemIso14;
		}
		/**
		 * Visible counterpart of the certification panel with the same Sim/Não layout and the same
		 * three-member button group.
		 */
		private JPanel getJPanel_Coop()
		{
			if(jPanel_Coop == null)
			{
				jLabel_Valia = new JLabel();
				jLabel_Valia.setBounds(12, 10, 304, 18);
				jLabel_Valia.setText("Valia do beneficiário");
				jLabel_Valia.setFont(fmeFrame.letra_titulo);

				jLabel_Coop = new JLabel();
				jLabel_Coop.setBounds(15, 38, 460, 18);
				jLabel_Coop.setText("O promotor é uma cooperativa do setor leiteiro?");
				jLabel_Coop.setFont(fmeFrame.letra);

				jPanel_Coop = new JPanel();
				jPanel_Coop.setLayout(null);
				jPanel_Coop.setBounds(15, 706, 640, 74);
				jPanel_Coop.setBorder(fmeFrame.bordo_gravado);

				jPanel_Coop.add(jLabel_Valia,null);
				jPanel_Coop.add(jLabel_Coop,null);
				jPanel_Coop.add(getJCheckBox_Coop_Sim(),null);
				jPanel_Coop.add(getJCheckBox_Coop_Nao(),null);

				// Follows the same order rule as the ISO group: the checkboxes must already exist
				// because the group reads their fields directly.
				getJButtonGroup_Coop();
			}
			return jPanel_Coop;
		}
		public  JCheckBox getJCheckBox_Coop_Sim()
		{
			if(jCheckBox_Coop_Sim == null)
			{
				jCheckBox_Coop_Sim = new JCheckBox();
				jCheckBox_Coop_Sim.setBounds(475, 38, 60, 18);
				jCheckBox_Coop_Sim.setFont(fmeFrame.letra);
				jCheckBox_Coop_Sim.setText("Sim");
			}
			return jCheckBox_Coop_Sim;
		}
		public  JCheckBox getJCheckBox_Coop_Nao()
		{
			if(jCheckBox_Coop_Nao == null)
			{
				jCheckBox_Coop_Nao = new JCheckBox();
				jCheckBox_Coop_Nao.setBounds(535, 38, 60, 18);
				jCheckBox_Coop_Nao.setFont(fmeFrame.letra);
				jCheckBox_Coop_Nao.setText("Não");
			}
			return jCheckBox_Coop_Nao;
		}
		private ButtonGroup getJButtonGroup_Coop()
		{
			if(jButtonGroup_Coop == null)
			{
				jButtonGroup_Coop = new ButtonGroup();
				jButtonGroup_Coop.add(jCheckBox_Coop_Sim);
				jButtonGroup_Coop.add(jCheckBox_Coop_Nao);
				jButtonGroup_Coop.add(jCheckBox_Coop_Clear);
			}
			return jButtonGroup_Coop;
		}
		/**
		 * Declared to return JComboBox although the instance is a SteppedComboBox, so callers see
		 * only the JComboBox interface.
		 */
		public JComboBox getJComboBox_Tipologia()
		{
			if(jComboBox_Tipologia == null){
				jComboBox_Tipologia = new SteppedComboBox();
				jComboBox_Tipologia.setBorder(fmeFrame.bordo_simples);
				jComboBox_Tipologia.setBounds(78, 65, 222, 18);
				jComboBox_Tipologia.setFont(fmeFrame.letra);
				jComboBox_Tipologia.setBackground(Color.WHITE);
			}
			return jComboBox_Tipologia;
		}
		public JComboBox getJComboBox_Natureza()
		{
			if(jComboBox_Natureza == null){
				jComboBox_Natureza = new SteppedComboBox();
				jComboBox_Natureza.setBorder(fmeFrame.bordo_simples);
				jComboBox_Natureza.setBounds(402, 65, 222, 18);
				jComboBox_Natureza.setFont(fmeFrame.letra);
				jComboBox_Natureza.setBackground(Color.WHITE);
			}
			return jComboBox_Natureza;
		}
		/**
		 * Built only on request; no panel adds this combo, so it never appears on the page.
		 */
		public JComboBox getJComboBox_Sector()
		{
			if(jComboBox_Sector == null){
				jComboBox_Sector = new SteppedComboBox();
				jComboBox_Sector.setBorder(fmeFrame.bordo_simples);
				jComboBox_Sector.setBounds(78, 38, 222, 18);
				jComboBox_Sector.setFont(fmeFrame.letra);
				jComboBox_Sector.setBackground(Color.WHITE);
			}
			return jComboBox_Sector;
		}
		/**
		 * Location section holding a table in a scroll pane whose vertical scrollbar is always
		 * shown.
		 */
		private JPanel getJPanel_PromLocal(){
			if(jPanel_PromLocal == null){
				jLabel_PromLocal = new JLabel();
				jLabel_PromLocal.setBounds(12, 10, 336, 18);
				jLabel_PromLocal.setText("Localização das Operações");
				jLabel_PromLocal.setFont(fmeFrame.letra_titulo);
				
				// The panel is assigned before getJScrollPane_PromLocal runs, so the table getter
				// reached from it receives this non-null panel.
				jPanel_PromLocal = new JPanel();
				jPanel_PromLocal.setLayout(null);
				jPanel_PromLocal.setBounds(15, 546, 640, 150);
				jPanel_PromLocal.setBorder(fmeFrame.bordo_gravado);

				jPanel_PromLocal.add(jLabel_PromLocal,null);
				jPanel_PromLocal.add(getJScrollPane_PromLocal(), null);
			}
			return jPanel_PromLocal;
		}
		public JScrollPane getJScrollPane_PromLocal(){
			if(jScrollPane_PromLocal	== null){
				jScrollPane_PromLocal = new JScrollPane();
				jScrollPane_PromLocal.setBounds(15,36,610,101);
				jScrollPane_PromLocal.setViewportView(getJTable_PromLocal());
				jScrollPane_PromLocal.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		        jScrollPane_PromLocal.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		        jScrollPane_PromLocal.setBorder(fmeFrame.bordo_gravado);
			}
			return jScrollPane_PromLocal;
		}
		public JTable_Tip getJTable_PromLocal(){
			if(jTable_PromLocal	== null){
				
				// Passes jPanel_PromLocal as it is at call time. The table must first be requested
				// through getJPanel_PromLocal, or the field would still be null here.
				jTable_PromLocal = new JTable_Tip(30,7,jPanel_PromLocal);
				jTable_PromLocal.setRowHeight(18);
			}
			return jTable_PromLocal;
		}
		/**
		 * Sets up a fresh CHPrint for this page, scales it to fit the location section including
		 * any table overflow, fills header and footer text, and then starts printing.
		 */
		@Override
		public void print_page() {
			String caption = fmeFrame.Paginas.getCaption();
			
			print_handler = new CHPrint(this);
			print_handler.start();
			// Extra width needed when the location table is wider than its 610-pixel scroll pane.
			// For example, a 700-pixel table gives 90, and a 600-pixel table gives 0 because of
			// the max.
			print_handler.dx_expand = Math.max(0, jTable_PromLocal.getWidth() - jScrollPane_PromLocal.getWidth());
			int w = jPanel_PromLocal.getWidth() + print_handler.dx_expand;
			// Scales to 5% more than the needed width. With the 640-pixel panel and 90 of
			// overflow, w is 730 and the target is (int)766.5 = 766; with no overflow it is 672.
			print_handler.scaleToWidth((int)(1.05*w));
			// Definir margens da página
			print_handler.margem_x = 10;
			print_handler.margem_y = 50;
			// Definir variáveis de Header e Footer
			print_handler.header = _lib.get_titulo(caption);
			print_handler.footer_medida = "Formulário PRODER";
			print_handler.footer_pag = _lib.get_pagina(caption);
			// The footer shows the value of the promoter record's "nome" field, read from the
			// shared CBData store at print time.
			print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
			// Chama acção de imprimir
			print_handler.print_page();
		}
		/**
		 * Delegates each page request to the handler assigned by the most recent print_page call.
		 */
		@Override
		public int print(Graphics g, PageFormat pf, int pageIndex) {
			return print_handler.print(g, pf, pageIndex);
		}
		/**
		 * Clears the three shared records behind this page: the operation record, the
		 * economic-activity record and the location record.
		 */
		@Override
		public void clear_page() {
			CBData.ProjInd.clear();
			CBData.ProjCae.clear();
			CBData.LocalInd.clear();
		}
		/**
		 * Collects the validation results for this page under the caption looked up for "ProjInd".
		 * Each check gets the text of a section heading label as its second argument, and the
		 * operation record is checked in three parts interleaved with the activity and location
		 * checks.
		 */
		@Override
		public CHValid_Grp validar_pg() {
			CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("ProjInd"));
			grp.add_grp(CBData.ProjInd.validar_1(null,jLabel_Projecto.getText()));
			grp.add_grp(CBData.ProjCae.validar(null,jLabel_CAE.getText()));
			grp.add_grp(CBData.ProjInd.validar_2(null,jLabel_Calendar.getText()));
			grp.add_grp(CBData.LocalInd.validar(null, jLabel_PromLocal.getText()));
			// A second location check that, unlike the others, takes no heading text.
			grp.add_grp(CBData.LocalInd.validarFreg(null));
			// Still runs and uses the certification heading even though that panel is hidden.
			grp.add_grp(CBData.ProjInd.validar_3(null,jLabel_CertAmb.getText()));
			return grp;
		}
	
	
}

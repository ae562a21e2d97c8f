/*
 * Builds a fixed-size form page with absolute positions: a title, a section holding a JTable_Tip
 * table in a scroll pane, and a section with a wrapping text area for complementary information.
 * The lazy getters create each component once, starting from getJContentPane during initialize.
 * The Pagina_Base methods tie the page to CBData.Analise and CBData.AnaText for clearing and
 * validation. Printing goes through a CHPrint handler that each print_page call creates anew.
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

public class Frame_Analise extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;

	private JPanel jPanel_Analise = null;

	private JLabel jLabel_Analise = null;

	private JScrollPane jScrollPane_Analise = null;
	/**
	 * Created by getJTable_Analise, which passes jPanel_Analise to its constructor.
	 */
	private JTable_Tip jTable_Analise = null;
	
	private JPanel jPanel_InfComp = null;
	private JLabel jLabel_InfComp = null;
	private JScrollPane jScrollPane_InfComp = null;
	private JTextArea jTextArea_InfComp = null;

	/**
	 * This is the default constructor
	 */
	public Frame_Analise() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
    // Fixed size of 670 by 768; the two sections below fill the space from y 50 to y 738.
    this.setSize(670, 768);
    this.setContentPane(getJContentPane());
    this.setResizable(false);

    this.setBorder(null);

		getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);

		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

    // jLabel_PAG is created in getJContentPane, so titulo can only be read after setContentPane
    // above.
    titulo = jLabel_PAG.getText();
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {

			jLabel_PAG = new JLabel();
      jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   PLANO EMPRESARIAL");
      jLabel_PAG.setFont(fmeFrame.letra_titulo);
      jLabel_PAG.setBorder(fmeFrame.bordo_gravado);

			jContentPane = new JPanel();
			jContentPane.setLayout(null);
      jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			// The layout is null, so each child's position comes only from its own setBounds.
			jContentPane.add(getJPanel_Analise(), null);

			jContentPane.add(getJPanel_InfComp(), null);

		}
		return jContentPane;
	}

  /**
     * This method initializes jPanel_Analise
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel_Analise() {
    	if (jPanel_Analise == null)
    	{
            jLabel_Analise = new JLabel();
            jLabel_Analise.setText("Diagnóstico e definição de objetivos do Plano Empresarial");
            jLabel_Analise.setBounds(12, 10, 380, 18);
            jLabel_Analise.setFont(fmeFrame.letra_titulo);

    		// The panel is assigned before getJScrollPane_Analise runs, so the table built there
    		// receives this panel rather than null.
    		jPanel_Analise = new JPanel();
    		jPanel_Analise.setLayout(null);
    		// Spans y 50 to 418, leaving a 10-pixel gap above the InfComp panel at y 428.
    		jPanel_Analise.setBounds(15, 50, 640, 368);
    		jPanel_Analise.setBorder(fmeFrame.bordo_gravado);
    		jPanel_Analise.add(jLabel_Analise, null);
    		jPanel_Analise.add(getJScrollPane_Analise(), null);
    	}
    	return jPanel_Analise;
    }
    
    /**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	public JScrollPane getJScrollPane_Analise() {
		if (jScrollPane_Analise == null) {
			jScrollPane_Analise = new JScrollPane();
			jScrollPane_Analise.setBounds(14, 36, 610, 318);
			jScrollPane_Analise.setViewportView(getJTable_Analise());
			// Both scroll bars are always shown, so wide table content can be scrolled sideways.
			jScrollPane_Analise.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_Analise.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Analise.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Analise;
	}

	/**
     * This method initializes jTable_Analise
     *
     * @return JTable_Tip
     */
    public JTable_Tip getJTable_Analise() {
    	if (jTable_Analise == null) {

    		jTable_Analise = new JTable_Tip(48, 47, jPanel_Analise);

    		jTable_Analise.setRowHeight(62);
    	}
    	return jTable_Analise;
    }
    
    /**
	 * This method initializes jPanel_InfComp	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getJPanel_InfComp() {
		if (jPanel_InfComp == null) {
			
			jLabel_InfComp = new JLabel();
	        jLabel_InfComp.setBounds(12, 10, 609, 18);
	        jLabel_InfComp.setText("Informações Complementares");
	        jLabel_InfComp.setFont(fmeFrame.letra_titulo);
			
			jPanel_InfComp = new JPanel();
			jPanel_InfComp.setLayout(null);
			jPanel_InfComp.setBounds(15, 428, 640, 310);
			jPanel_InfComp.setName("inf_comp_texto");
			jPanel_InfComp.setBorder(fmeFrame.bordo_gravado);
			jPanel_InfComp.add(jLabel_InfComp, null);
			jPanel_InfComp.add(getJScrollPane_InfComp(), null);
		}
		return jPanel_InfComp;
	}
	
	/**
	 * This method initializes jScrollPane_InfComp	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane_InfComp() {
		if (jScrollPane_InfComp == null) {
			jScrollPane_InfComp = new JScrollPane();
			jScrollPane_InfComp.setBounds(15, 36, 606, 255);
			jScrollPane_InfComp.setBorder(fmeFrame.bordo_simples);
			jScrollPane_InfComp.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_InfComp.setViewportView(getJTextArea_InfComp());
			jScrollPane_InfComp.setPreferredSize(new Dimension(250, 250));
		}
		return jScrollPane_InfComp;
	}
	
	/**
	 * This method initializes jTextArea_InfComp	
	 * 	
	 * @return javax.swing.JTextArea	
	 */   
	public JTextArea getJTextArea_InfComp() {
		if (jTextArea_InfComp == null) {
			jTextArea_InfComp = new JTextArea();
			jTextArea_InfComp.setFont(fmeFrame.letra);
			jTextArea_InfComp.setLineWrap(true);
			jTextArea_InfComp.setWrapStyleWord(true);
			
			jTextArea_InfComp.setMargin(new Insets(5, 5, 5, 5));
		}
		return jTextArea_InfComp;
	}    
    
    
    /*** handlers para impressao: ***/

	@Override
	public void print_page() {
      // Caption of the current page, used below for the header and the page footer.
      String caption = fmeFrame.Paginas.getCaption();

          // A new handler is created on every print; print below uses whichever handler this
          // method set last, so print must not run before print_page.
          print_handler = new CHPrint(this);
	  print_handler.start();

	  // Extra width by which the table exceeds its scroll pane, or 0. Example: table 900 and
	  // scroll pane 610 give 290, so w = 640 + 290 = 930 and the page is scaled to (int)(1.05 ×
	  // 930) = 976.
	  print_handler.dx_expand = Math.max(0, jTable_Analise.getWidth()-jScrollPane_Analise.getWidth());

	  int w = jPanel_Analise.getWidth()+print_handler.dx_expand;
	  print_handler.scaleToWidth((int)(1.05*w));
	  print_handler.margem_x = 10;
	  print_handler.margem_y = 50;
	  print_handler.header = _lib.get_titulo(caption);
	  print_handler.footer_medida = "Formulário PRODER";
	  print_handler.footer_pag = _lib.get_pagina(caption);
	  // The promoter name is read from the shared data at print time.
	  print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
	  print_handler.print_page();
	}

	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Delegates page rendering to the handler created in print_page.
		return print_handler.print(g, pf, pageIndex);
	}

	@Override
	public void clear_page() {
		// Clears both the table data and the complementary text.
		CBData.Analise.clear();
		
		CBData.AnaText.clear();
	}

	@Override
	public CHValid_Grp validar_pg() {
		// The group is titled with the caption of the page that CBData.Analise records as its own.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(CBData.Analise.pag));
		
		grp.add_grp(CBData.Analise.validar(null, "Diagnóstico do Plano Empresarial"));
		// The section label's text names the second result, so changing that label also changes
		// the validation messages.
		grp.add_grp(CBData.AnaText.validar(null, jLabel_InfComp.getText()));
		
		return grp;
	}

}

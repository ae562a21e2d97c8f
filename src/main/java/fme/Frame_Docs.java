/*
 * Builds the page of documents to send and to keep, as a null-layout panel stacked top to bottom:
 * an optional "send" commitment box, a bordered list title, a right-hand checkbox column, notes,
 * an optional notice and an optional "keep" commitment box. set_params reads texts and S flags
 * from a parameter map, decides which parts show, and places the title block. setComponentSize
 * must follow it: it stacks the remaining parts from the column height and note count down to a
 * preferred height. Printing, clearing and validation work on the CBRegisto_Docs instance held in
 * CBData_Docs, which must be assigned before those calls.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Frame_Docs extends DefaultFrame implements Pagina_Base
{
	//==========================================================================
	//	CONSTANTES
	//==========================================================================
	
	private static final long		serialVersionUID = 1L;
	
	//==========================================================================
	//	DADOS DA CLASSE
	//==========================================================================
	
	private JPanel					jContentPane		= null;
	
	private JPanel					jPanel_Docs			= null;
	private JPanel					jPanel_Enviar		= null;
	private JLabel					jLabel_Enviar		= null;
	private JCheckBox				jCheckBox_Enviar	= null;
	public	JCheckBox				jCheckBox_Enviar_Clear = new JCheckBox();
	private JLabel					jLabel_Titulo		= null;
	private JLabel					jLabel_TituloFrame	= null;
	public JLabel					jLabel_ColunaFrame	= null;
	public  JLabel					jLabel_Notas			= null;
	private JLabel					jLabel_Aviso		= null;
	
	private JPanel					jPanel_Manter		= null;
	private JLabel					jLabel_Manter		= null;
	private JCheckBox				jCheckBox_Manter	= null;
	public	JCheckBox				jCheckBox_Manter_Clear = new JCheckBox();
	
	/**
	 * Assigned from outside this class; clear_page and validar_pg dereference it directly, while
	 * set_params skips the refresh when it is null.
	 */
	public CBRegisto_Docs	CBData_Docs		= null;
	
	/**
	 * Default commitment texts, captured in initialize, so set_params can revert to them when
	 * E_TEXT or M_TEXT is absent.
	 */
	private String					e_text				= null;
	private String					m_text				= null;

	/**
	 * Set by set_params; they decide which optional parts appear and whether they count toward the
	 * stacked heights.
	 */
	public	boolean					enviar				= false;
	public 	boolean					manter				= false;
	public  boolean					aviso				= false;
	
	/**
	 * The box spans x 12..628. The column frame at x 579 with width 49 ends at 628 as well, so it
	 * lines up with the box's right edge and with the checkboxes at x 573 inside boxes that start
	 * at 12.
	 */
	public	final static int box_left	=12;
	public  final static int box_width	=616;
	public  final static int col_width	=49;

	/**
	 * Recomputed by setComponentSize from the bottom of jPanel_Docs.
	 */
	private int						my_height			= 470;
	private int						my_width			= 670;
	
	//==========================================================================
	//	COSNTRUTOR
	//==========================================================================
	public Frame_Docs()
	{
		//---------------------------------------
		super();
		//---------------------------------------
		initialize();
	}
	
	//==========================================================================
	//	FUNCOES DA FRAME EM ESPECIFICO
	//==========================================================================
	
    public void set_params(HashMap params)
	{
    	   super.set_params(params);
		
		   // Values are cast to String, so a non-String value under any of these keys throws
		   // ClassCastException.
		   jLabel_Titulo.setText(params.get("DESIGN")==null?"LISTA DE DOCUMENTOS":(String)params.get("DESIGN"));
		   
		   // Supplied texts are wrapped in html so the label wraps them over several lines;
		   // without the key, the stored default is restored.
		   jLabel_Enviar.setText(params.get("E_TEXT")==null?e_text:"<html>"+(String)params.get("E_TEXT")+"</html>");
		   jLabel_Manter.setText(params.get("M_TEXT")==null?m_text:"<html>"+(String)params.get("M_TEXT")+"</html>");
		   
		   // Each flag is true only for the exact value "S"; a missing key, "s" or "N" all give
		   // false.
		   enviar= (params.get("ENVIAR"       )!=null && ((String)params.get("ENVIAR"  )).equals("S"));
		   manter= (params.get("MANTER"       )!=null && ((String)params.get("MANTER"  )).equals("S"));
		   aviso = (params.get("AVISO"       )!=null && ((String)params.get("AVISO"  )).equals("S"));
		   
		   jPanel_Enviar.setVisible(enviar);
		   jPanel_Manter.setVisible(manter);
		   jLabel_Aviso.setVisible(aviso);
		   
	       // With enviar the title frame sits at 12 + 43 + 10 = 65, the title text at 69 and the
	       // column frame at 65 + 26 − 1 = 90, overlapping the title frame's bottom border by one
	       // pixel. Without enviar these become 12, 16 and 37.
	       jLabel_TituloFrame.setLocation(box_left,jPanel_Enviar.getY()+(enviar?jPanel_Enviar.getHeight()+10:0));
	       jLabel_Titulo.setLocation(16,jLabel_TituloFrame.getY()+4);
	       jLabel_ColunaFrame.setLocation(579,jLabel_TituloFrame.getY()+jLabel_TituloFrame.getHeight()-1);
	       
	       
		   // Data is refreshed only after the owner has been started, so early set_params calls
		   // only change the layout.
		   if(CBData_Docs!=null && CBData_Docs.started) CBData_Docs.refresh();

	}
	
	/**
	 * Stacks the lower parts below the column frame whose y set_params fixed, so set_params must
	 * run first. Each gap is added only when its part is visible.
	 */
	public void setComponentSize(int col_height,int notes)
	{
		jLabel_ColunaFrame.setSize(col_width,col_height);
		
		jLabel_Notas.setLocation(box_left,jLabel_ColunaFrame.getY()+jLabel_ColunaFrame.getHeight()+6);
		// Each note line gets 13 px, so notes = 0 gives a zero-height notes label.
		jLabel_Notas.setSize(box_width,13*notes);
		
		jLabel_Aviso.setLocation(box_left,jLabel_Notas.getY()+jLabel_Notas.getHeight()+12);
		
		// The notice's visibility comes from set_params; a hidden notice adds no height, and the
		// keep box takes the notice's own y.
		jPanel_Manter.setLocation(box_left,jLabel_Aviso.getY()+(jLabel_Aviso.isVisible()?jLabel_Aviso.getHeight()+12:0));
		
		
		// Example: enviar true, col_height 100 and notes 2, with aviso false and manter true. Then
		// the notes sit at y 196 (26 high), the notice and the keep box at 234, and the panel
		// height is 234 + 78 + 12 = 324.
		jPanel_Docs.setSize(640, jPanel_Manter.getY()+(manter?jPanel_Manter.getHeight()+12:0));
		    
		// Continuing the example, 50 + 324 + 30 gives a preferred height of 404.
		my_height=jPanel_Docs.getY()+jPanel_Docs.getHeight()+30;
		
		// Revalidation lets the enclosing container pick up the new preferred size.
		this.revalidate();
	}
	
	public Dimension getPreferredSize()
	{
		return new Dimension(my_width, my_height);
	}
	
	//--------------------------------------------------------------------------
	
	private void initialize()
	{
		//----------------------------------
		this.setSize(670, 472);
		// Building the content pane creates all labels, so the default texts below can be read
		// only after this call.
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

		
		// These label texts are what set_params falls back to.
		e_text=jLabel_Enviar.getText();
		m_text=jLabel_Manter.getText();
		titulo=jLabel_PAG.getText();
		
	}

	//==========================================================================
	//	INTERFACE
	//==========================================================================
	
	//--------------------------------------------------------------------------
	
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jLabel_PAG = new JLabel();
			
			//------------------------------------
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   ELEMENTOS A REMETER À ENTIDADE GESTORA");
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			
			jContentPane = new JPanel();
			//------------------------------------
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Docs(), null);
		}
		return jContentPane;
	}
	
	//--------------------------------------------------------------------------
	
	public JPanel getJPanel_Docs()
	{
		if (jPanel_Docs == null)
		{
			jLabel_TituloFrame = new JLabel();
			// Initial geometry assumes the send box is shown (y 65); set_params moves it when the
			// box is hidden.
			jLabel_TituloFrame.setBounds(box_left,65,616,26);
			jLabel_TituloFrame.setBorder(fmeFrame.bordo_cinzento);
			
			jLabel_Titulo = new JLabel();
			jLabel_Titulo.setBounds(16,jLabel_TituloFrame.getY()+4,608,18);
			jLabel_Titulo.setFont(fmeFrame.letra_bold);
			
			jLabel_ColunaFrame = new JLabel();
			jLabel_ColunaFrame.setBounds(579,jLabel_TituloFrame.getY()+jLabel_TituloFrame.getHeight()-1,49,49);
			jLabel_ColunaFrame.setBorder(fmeFrame.bordo_cinzento);
			
			jLabel_Notas = new JLabel();
			jLabel_Notas.setBounds(box_left,jLabel_ColunaFrame.getY()+jLabel_ColunaFrame.getHeight()+6,616,13);
			jLabel_Notas.setFont(fmeFrame.letra_pequena);
			
			jLabel_Aviso = new JLabel();
			jLabel_Aviso.setText("<html><center>Tem 10 dias após a submissão da candidatura para entregar os "+
								 "documentos de suporte através do Balcão do Beneficiário." +
								 "<br><br>Consulte a lista de documentos obrigatórios, no menu candidaturas, no site do PRODER, em www.proder.pt." +
								 "<br><br>Note que a submissão destes documentos dentro do prazo previsto é obrigatória, sob pena da sua candidatura ser reprovada."+
								 "<center></html>");
			// Placeholder position and size only; setComponentSize moves the notice below the
			// notes.
			jLabel_Aviso.setBounds(box_left,10,616,300);
			jLabel_Aviso.setHorizontalAlignment(JLabel.CENTER);
			jLabel_Aviso.setBorder(fmeFrame.bordo_cinzento);
			jLabel_Aviso.setFont(fmeFrame.letra_grande);
		
			
			//------------------------------------
			jPanel_Docs = new JPanel();
			//------------------------------------
			jPanel_Docs.setLayout(null);
			jPanel_Docs.setBounds(new Rectangle(15, 50, 640, 78));
			jPanel_Docs.setBorder(fmeFrame.bordo_gravado);
			//------------------------------------
			jPanel_Docs.add(getJPanel_Enviar(), null);
			jPanel_Docs.add(getJPanel_Manter(), null);
			// Swing draws children with lower indices on top, so adding the title text before its
			// bordered frame keeps the text over the frame.
			jPanel_Docs.add(jLabel_Titulo, null);
			jPanel_Docs.add(jLabel_TituloFrame, null);
			jPanel_Docs.add(jLabel_Aviso, null);
		}
		
		return jPanel_Docs;
	}

	//--------------------------------------------------------------------------
	
	public JPanel getJPanel_Enviar()
	{
		if (jPanel_Enviar == null)
		{
			//--------------------------------------------
			jLabel_Enviar = new JLabel();
			//--------------------------------------------
			jLabel_Enviar.setText("<html>O promotor compromete-se a apresentar junto da entidade gestora os documentos abaixo referenciados, no caso do seu pedido de apoio ser selecionado.</html>");
			// The 564 px text area ends before x 573, where the checkbox column begins.
			jLabel_Enviar.setBounds(6, 4, 564, 35);
			jLabel_Enviar.setFont(fmeFrame.letra_bold);
			//--------------------------------------------
			jPanel_Enviar = new JPanel();
			//--------------------------------------------
			jPanel_Enviar.setLayout(null);
			// Its y (12) and height (43) feed the title-frame placement in set_params.
			jPanel_Enviar.setBounds(new Rectangle(12, 12, 616, 43));
			jPanel_Enviar.setBorder(fmeFrame.bordo_cinzento);
			//--------------------------------------------
			jPanel_Enviar.add(jLabel_Enviar, null);
			jPanel_Enviar.add(getJCheckBox_Enviar(), null);
		}
		
		return jPanel_Enviar;
	}

	//--------------------------------------------------------------------------
	
	public JCheckBox getJCheckBox_Enviar()
	{
		if (jCheckBox_Enviar == null)
		{
			jCheckBox_Enviar = new JCheckBox();
			//----------------------------------------
			jCheckBox_Enviar.setBounds(573, 4, 35, 35);
			jCheckBox_Enviar.setHorizontalAlignment(JCheckBox.CENTER);
		}
		
		return jCheckBox_Enviar;
	}

	//--------------------------------------------------------------------------
	
	public JPanel getJPanel_Manter()
	{
		if (jPanel_Manter == null)
		{
			//--------------------------------------------
			jLabel_Manter = new JLabel();
			//--------------------------------------------
			jLabel_Manter.setText("<html>O Promotor compromete-se a manter na empresa, devidamente organizado em dossier, toda a documentação relativa ao pedido de apoio, devendo ser sempre atualizado de acordo com o desenvolvimento da operação, de forma a reunir toda a informação necessária à fundamentação e execução da operação</html>");
			jLabel_Manter.setBounds(6, 4, 564, 63);
			jLabel_Manter.setFont(fmeFrame.letra_bold);
			//--------------------------------------------
			jPanel_Manter = new JPanel();
			//--------------------------------------------
			jPanel_Manter.setLayout(null);
			// The location is a placeholder; setComponentSize places the box and reads its 78 px
			// height.
			jPanel_Manter.setBounds(new Rectangle(0, 0, 640, 78));
			jPanel_Manter.setBorder(fmeFrame.bordo_cinzento);
			//--------------------------------------------
			jPanel_Manter.add(jLabel_Manter, null);
			jPanel_Manter.add(getJCheckBox_Manter(), null);
		}
		
		return jPanel_Manter;
	}
	
	//--------------------------------------------------------------------------
	
	public JCheckBox getJCheckBox_Manter()
	{
		if (jCheckBox_Manter == null)
		{
			jCheckBox_Manter = new JCheckBox();
			//----------------------------------------
			jCheckBox_Manter.setBounds(573, 4, 35, 63);
			jCheckBox_Manter.setHorizontalAlignment(JCheckBox.CENTER);
		}
		
		return jCheckBox_Manter;
	}
	
	//==========================================================================
	//	FUNCOES DA JANELA PRINCIPAL
	//==========================================================================
	
	public void print_page()
	{
		//----------------------------------------------------------------------------------------------------------------------
		String caption = fmeFrame.Paginas.getCaption();
		//----------------------------------------------------------------------------------------------------------------------
		print_handler = new CHPrint(this);
		//----------------------------------------------------------------------------------------------------------------------
		print_handler.start();
		
		// No table overflow applies here, so the print width comes from the panel alone.
		print_handler.dx_expand=0;
		
		// escala conforme a altura do painel em relacao a area imprimivel
		double p = Math.max(1.0, 0.95*Math.max(1.0, (jPanel_Docs.getHeight()+jPanel_Docs.getY())/
  	                               CHPrint.pf.getImageableHeight()));
		// p is 1 unless 0.95 times (panel bottom ÷ imageable page height) exceeds 1. For a 1500 px
		// bottom on a 700 px imageable height, p ≈ 2.04 and the width sent to scaleToWidth is
		// about 1.05 × 640 × 2.04 ≈ 1370.
		int w=jPanel_Docs.getWidth()+print_handler.dx_expand;
		print_handler.scaleToWidth((int)(1.05*w*p));
		//-------------------
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		//----------------------------------------------------------------------------------------------------------------------
		print_handler.print_page();
	}
	
	//--------------------------------------------------------------------------
	
	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		// Uses the handler created by the latest print_page call.
		return print_handler.print(g, pf, pageIndex);
	}
	
	//--------------------------------------------------------------------------
	
	public void clear_page()
	{
		// The data is cleared first, then extract runs on the cleared state.
		CBData_Docs.clear();
		CBData_Docs.extract();
	}
	
	//--------------------------------------------------------------------------
	
	public CHValid_Grp validar_pg()
	{
		// The caption is looked up from CBData_Docs.pag, so it follows whichever page the data
		// object belongs to.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(CBData_Docs.pag));
		
		grp.add_grp(CBData_Docs.validar(null,"Elementos a remeter à entidade gestora"));
		
		return grp;
	}
	
}

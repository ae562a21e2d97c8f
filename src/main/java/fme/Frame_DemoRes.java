/*
 * Renders the historical income-statement page as two bordered panels, one for 2009 and one for
 * 2010 and later, each holding a fixed-row-height table inside a scroll pane. Construction builds
 * all components lazily through the getJ… getters, and the 2009 panel starts hidden.
 * setComponentSize then places the panels and sets the preferred height according to which of the
 * CBData.DemoRes and CBData.DemoRes2010 blocks report shouldBeVisible. refreshDemoRess attaches or
 * detaches each panel from the content pane. print_page sizes a CHPrint handler from the panel and
 * table widths, and print delegates page rendering to that handler.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class Frame_DemoRes extends DefaultFrame implements Pagina_Base
{
	
	//==========================================================================
	//	CONSTANTES
	//==========================================================================
	
	private static final long serialVersionUID = 1L;
	
	//==========================================================================
	//	DADOS DA CLASSE
	//==========================================================================
	
	private JPanel			jContentPane					= null;
	
	/**
	 * One panel per year group; each holds its heading label and its scroll pane, and both are
	 * children of jContentPane.
	 */
	private JPanel			jPanel_DemoRes					= null;
	private JPanel			jPanel_DemoRes2010					= null;

	private JLabel			jLabel_DemoRes					= null;
	private JLabel			jLabel_DemoRes2010					= null;

	private JScrollPane		jScrollPane_DemoRes				= null;
	/**
	 * Created inside getJScrollPane_DemoRes, so it always lives in the viewport of
	 * jScrollPane_DemoRes.
	 */
	private JTable_Tip					jTable_DemoRes					= null;
	
	private JScrollPane		jScrollPane_DemoRes2010			= null;
	private JTable_Tip					jTable_DemoRes2010				= null;
	
	/**
	 * Returned by getPreferredSize; setComponentSize rewrites both values, and these defaults
	 * match the size set in initialize.
	 */
	private int				my_height						= 470;
	private int				my_width						= 670;
	
	//==========================================================================
	//	CONSTRUTOR
	//==========================================================================
	
	public Frame_DemoRes()
	{
		//---------------------------------------
		super();
		//---------------------------------------
		initialize();
	}
	
	//==========================================================================
	//	FUNCOES DA FRAME EM ESPECIFICO
	//==========================================================================
	
	public Dimension getPreferredSize()
	{
		return new Dimension(my_width, my_height);
	}
	
	//--------------------------------------------------------------------------

	private void initialize()
	{
		//----------------------------------
		this.setSize(670, 470);
		// The content pane must be built first, because building it creates jLabel_PAG, which is
		// read below.
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

		
		// Keeps the page heading text in the inherited titulo field.
		titulo=jLabel_PAG.getText();
	}
	
	/**
	 * Lays out the panels for the current data visibility; only the shown branches move anything,
	 * and colunas plays no part in the layout. When either data block is null, or neither is
	 * visible, no branch runs: bounds and my_height keep their previous values, and only the
	 * heading and my_width are set.
	 */
	public void setComponentSize(int linhas,int colunas)
	{
		int y = 30 + 18 * linhas;
		int x = 640;

		jLabel_PAG.setBounds(new Rectangle(15, 10, x, 30));
		// Both years visible: the 2009 panel spans y 50..550 and the 2010 panel starts at 560,
		// leaving a 10 px gap.
		if(   CBData.DemoRes  !=null && CBData.DemoRes.shouldBeVisible() &&
			  CBData.DemoRes2010!=null && CBData.DemoRes2010.shouldBeVisible())
		{
			jScrollPane_DemoRes.setBounds(new Rectangle(14,36,x-30,447));
			y += 52;
			// 560 + 535 = 1095, which is why the preferred height below is 1100.
			jPanel_DemoRes2010.setBounds(new Rectangle(14, 560, x, 535));

			y += 52;
			jPanel_DemoRes.setBounds(new Rectangle(15, 50, x, 500));
			y += 50;

			my_height = 1100;
		}
		else if( CBData.DemoRes!=null && !CBData.DemoRes.shouldBeVisible() &&
				 CBData.DemoRes2010!= null && CBData.DemoRes2010.shouldBeVisible())
		{
				jPanel_DemoRes2010.setBounds(new Rectangle(14, 50, x, 535));

				y += 52;
				my_height = 600;
		}
		else if (CBData.DemoRes!=null && CBData.DemoRes.shouldBeVisible() &&
				 CBData.DemoRes2010!=null && !CBData.DemoRes2010.shouldBeVisible())
		{
				jScrollPane_DemoRes.setBounds(new Rectangle(14,36,x-30,447));
				y += 52;
				jPanel_DemoRes.setBounds(new Rectangle(15, 50, x, 500));
				y += 50;
				my_height = 600;
		}
		
		// Always 640 + 30 = 670, matching the initial frame width.
		my_width = x + 30;
		
	}

	//==========================================================================
	//	INTERFACE
	//==========================================================================
	
	//--------------------------------------------------------------------------
	private JPanel getJContentPane()
	{
		// Built once; later calls return the same pane.
		if (jContentPane == null)
		{
			jLabel_PAG = new JLabel();
			
			//------------------------------------
			jLabel_PAG.setBounds(new Rectangle(15, 10, 640, 30));
			jLabel_PAG.setText("   CARACTERIZAÇÃO DO PROMOTOR");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(BorderFactory.createEtchedBorder());
			
			jContentPane = new JPanel();
			//------------------------------------
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			//------------------------------------
			jContentPane.add(jLabel_PAG, null);
			// Both panels, and through them both tables, exist from construction onward, which
			// print_page relies on when it reads table widths.
			jContentPane.add(getJPanel_DemoRes(), null);
			jContentPane.add(getJPanel_DemoRes2010(), null);

			// The 2009 panel starts hidden; refreshDemoRess later sets it visible.
			jPanel_DemoRes.setVisible(false);
		}
		return jContentPane;
	}
	
	//--------------------------------------------------------------------------
	
	private JPanel getJPanel_DemoRes()
	{
		if (jPanel_DemoRes == null)
		{
			//--------------------------------------------
			jLabel_DemoRes = new JLabel();
			//--------------------------------------------
			jLabel_DemoRes.setBounds(new Rectangle(12, 10, 540, 18));
			jLabel_DemoRes.setText("<html>Demonstrações de Resultados Históricos - Ano de 2009</html>");
			jLabel_DemoRes.setFont(fmeFrame.letra_titulo);
			//--------------------------------------------
			jPanel_DemoRes = new JPanel();
			//----------------------------------------
			jPanel_DemoRes.setLayout(null);
			// Initial bounds only; setComponentSize replaces them.
			jPanel_DemoRes.setBounds(new Rectangle(15, 50, 640, 190));
			jPanel_DemoRes.setBorder(BorderFactory.createEtchedBorder());
			//----------------------------------------
			jPanel_DemoRes.add(jLabel_DemoRes, null);
			jPanel_DemoRes.add(getJScrollPane_DemoRes(), null);
		}
		
		return jPanel_DemoRes;
	}
	
	private JPanel getJPanel_DemoRes2010()
	{
		if (jPanel_DemoRes2010 == null)
		{
			//--------------------------------------------
			jLabel_DemoRes2010 = new JLabel("<html>Demonstração de Resultados Históricos – Ano de 2010 e seguintes</html>");
			//--------------------------------------------
			jLabel_DemoRes2010.setBounds(new Rectangle(12, 10, 640, 18));
			jLabel_DemoRes2010.setFont(fmeFrame.letra_titulo);
			//--------------------------------------------
			jPanel_DemoRes2010 = new JPanel();
			//----------------------------------------
			jPanel_DemoRes2010.setLayout(null);
			jPanel_DemoRes2010.setBounds(new Rectangle(15, 50, 640, 190));
			jPanel_DemoRes2010.setBorder(BorderFactory.createEtchedBorder());
			//----------------------------------------
			jPanel_DemoRes2010.add(jLabel_DemoRes2010);
			jPanel_DemoRes2010.add(getJScrollPane_DemoRes2010(), null);
		}
		
		return jPanel_DemoRes2010;
	}
	
	//--------------------------------------------------------------------------
	
	public JScrollPane getJScrollPane_DemoRes()
	{
		// The bounds are set before the table is created, because getJTable_DemoRes reads this
		// pane's width (610).
		if (jScrollPane_DemoRes == null)
		{
			//----------------------------------
			jScrollPane_DemoRes = new JScrollPane();
			//----------------------------------
			jScrollPane_DemoRes.setBounds(new Rectangle(14, 36, 610, 138));
			jScrollPane_DemoRes.setViewportView(getJTable_DemoRes());
			jScrollPane_DemoRes.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// With no scroll bars, any rows or columns past the 610×138 viewport are clipped on
			// screen.
			jScrollPane_DemoRes.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_DemoRes.setBorder(BorderFactory.createEtchedBorder());
		}
		
		return jScrollPane_DemoRes;
	}
	
	//--------------------------------------------------------------------------
	
	public JTable getJTable_DemoRes()
	{
		// Requires jScrollPane_DemoRes to be non-null already; called on its own before
		// getJScrollPane_DemoRes, the width read below throws a NullPointerException.
		if (jTable_DemoRes == null)
		{
			//----------------------------------------
			jTable_DemoRes = new JTable_Tip(25, jScrollPane_DemoRes.getWidth());
			//----------------------------------------
			jTable_DemoRes.setRowHeight(18);
			jTable_DemoRes.setFont(fmeFrame.letra);
			// With auto-resize off, the columns keep their own widths, so the table can be wider
			// than its viewport; print_page measures that overflow.
			jTable_DemoRes.setAutoResizeMode(jTable_DemoRes.AUTO_RESIZE_OFF);
			
			jTable_DemoRes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		
		return jTable_DemoRes;
	}

	public JScrollPane getJScrollPane_DemoRes2010()
	{
		if (jScrollPane_DemoRes2010 == null)
		{
			//----------------------------------
			jScrollPane_DemoRes2010 = new JScrollPane();
			//----------------------------------
			jScrollPane_DemoRes2010.setBounds(new Rectangle(10, 35, 610, 485));
			jScrollPane_DemoRes2010.setViewportView(getJTable_DemoRes2010());
			// Unlike the 2009 pane, this one shows a horizontal bar when the table is wider than
			// 610 px.
			jScrollPane_DemoRes2010.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_DemoRes2010.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_DemoRes2010.setBorder(BorderFactory.createEtchedBorder());
		}
		
		return jScrollPane_DemoRes2010;
	}

	public JTable getJTable_DemoRes2010()
	{
		if (jTable_DemoRes2010 == null)
		{
			//----------------------------------------
			jTable_DemoRes2010 = new JTable_Tip(25, jScrollPane_DemoRes2010.getWidth());
			//----------------------------------------
			jTable_DemoRes2010.setRowHeight(18);
			jTable_DemoRes2010.setFont(fmeFrame.letra);
			jTable_DemoRes2010.setAutoResizeMode(jTable_DemoRes2010.AUTO_RESIZE_OFF);
			
			jTable_DemoRes2010.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		
		return jTable_DemoRes2010;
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
		
		// dx_expand takes the larger of the two overflows (table width minus viewport width)
		// across both tables.
		print_handler.dx_expand=jTable_DemoRes2010.getWidth()-jScrollPane_DemoRes2010.getWidth();
		if (jTable_DemoRes.getWidth() - jScrollPane_DemoRes.getWidth() > print_handler.dx_expand )
		{
			print_handler.dx_expand=jTable_DemoRes.getWidth() - jScrollPane_DemoRes.getWidth();
		}
		// For example, with the panel at 640 px, a 2010 table 800 px wide and its 610 px pane,
		// dx_expand is 190, w is 830, and scaleToWidth receives 996.
		int w=jPanel_DemoRes.getWidth()+print_handler.dx_expand;
		print_handler.scaleToWidth((int)(1.2*w));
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
		// Uses the handler created by the latest print_page call, so print_page must run first.
		return print_handler.print(g, pf, pageIndex);
	}
	
	//--------------------------------------------------------------------------
	
	public void clear_page()
	{
		// Clears both data blocks; the tables show whatever those blocks hold.
		CBData.DemoRes.clear();
		CBData.DemoRes2010.clear();
	}
	
	//--------------------------------------------------------------------------
	
	public CHValid_Grp validar_pg()
	{
		// Results from both blocks are gathered under the caption of the "DemoRes" page.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("DemoRes"));
		
		grp.add_grp(CBData.DemoRes.validar(null));
		grp.add_grp(CBData.DemoRes2010.validar(null));
		return grp;
	}
	
	//--------------------------------------------------------------------------
	
	public void refreshDemoRess()
	{
		// DEMOONSTRACAO DE RESULTADOS 2009
		if (CBData.Balanco.shouldBeVisible())
		{
			// Visibility here follows CBData.Balanco, not DemoRes. Removing and re-adding moves
			// the panel to the end of the content pane's child list.
			jContentPane.remove(jPanel_DemoRes);
			jContentPane.add(jPanel_DemoRes);
			jPanel_DemoRes.setVisible(true);
		}
		else
		{
			// Once detached from the content pane, the panel is no longer shown, whatever its
			// visible flag says.
			jContentPane.remove(jPanel_DemoRes);
			jPanel_DemoRes.setVisible(true);
		}

		// DEMOONSTRACAO DE RESULTADOS 2010
		if (CBData.Balanco2010.shouldBeVisible())
		{
			jContentPane.remove(jPanel_DemoRes2010);
			jContentPane.add(jPanel_DemoRes2010);
			jPanel_DemoRes2010.setVisible(true);
		}
		else
		{
			jContentPane.remove(jPanel_DemoRes2010);
			jPanel_DemoRes2010.setVisible(true);
		}
	}
}

/*
 * Shows historical balance sheets in two stacked sections, one for a single year and one for later
 * years, each a bordered panel with a title and a table in a scroll pane without vertical
 * scrolling. Which sections appear depends on CBData.Balanco and CBData.Balanco2010: refreshBals
 * adds or removes the panels, and setComponentSize or setComponentSize2010 positions them and sets
 * the preferred size returned by getPreferredSize. Printing scales the page to the wider table
 * overflow, while clearing and validation act directly on those two global data objects, which
 * must be non-null then.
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
import javax.swing.ScrollPaneConstants;

/*
 * Mostra os Balancos Historicos
 */
public class Frame_Balanco extends DefaultFrame implements Pagina_Base
{

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Balanco = null;
	private JPanel jPanel_Balanco2010 = null;
	private JLabel jLabel_Balanco = null;
	private JLabel jLabel_Balanco2010 = null;
	private JScrollPane jScrollPane_Balanco = null;
	private JTable_Tip jTable_Balanco = null;
	private JScrollPane jScrollPane_Balanco2010 = null;
	private JTable_Tip jTable_Balanco2010 = null;
	/**
	 * Preferred size; changed only by the two setComponentSize methods.
	 */
	private int my_height = 470, my_width = 670;

	/*
	 * Construtor: chama methodo de inicializacao do Frame
	 */
	public Frame_Balanco()
	{
		super();
		initialize();
	}

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(my_width, my_height);
	}

	/**
	 * Inicialieza o Frame. Define tamanho e outras propriedades da janela
	 */
	private void initialize()
	{
		this.setSize(670, 470);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// jLabel_PAG and titulo are inherited; the label exists once getJContentPane has run
		// above.
		titulo = jLabel_PAG.getText();
	}

	/**
	 * Chooses fixed bounds by which sections CBData marks visible; if neither is visible or either
	 * object is null, only the title and width change and my_height keeps its previous value.
	 */
	public void setComponentSize(int linhas, int colunas)
	{
		int x, y;

		y = 18 * linhas + 12 + 18;
		x = 640;
		jLabel_PAG.setBounds(new Rectangle(15, 10, x, 30));
		if (CBData.Balanco != null && CBData.Balanco.shouldBeVisible()
				&& CBData.Balanco2010 != null && CBData.Balanco2010.shouldBeVisible())
		{
			jLabel_Balanco2010.setBounds(new Rectangle(12, 10, 614, 18));
			jScrollPane_Balanco.setBounds(new Rectangle(14, 36, x - 30, 607));
			// Both sections: the first panel spans 50 to 705 and the second starts 10 below at
			// 715, for a total height of 1500.
			y += 52;
			jPanel_Balanco2010.setBounds(new Rectangle(15, 715, x, 777));
			y += 52;
			jPanel_Balanco.setBounds(new Rectangle(15, 50, x, 655));
			y += 50;
			my_height = 1500;
		}
		else if (CBData.Balanco != null && !CBData.Balanco.shouldBeVisible()
				&& CBData.Balanco2010 != null && CBData.Balanco2010.shouldBeVisible())
		{
			jLabel_Balanco2010.setBounds(new Rectangle(12, 10, 614, 18));
			// Only the later-years section: both panels share the top position at 50, with the
			// first panel left out by refreshBals.
			jPanel_Balanco2010.setBounds(new Rectangle(15, 50, x, 777));
			y += 52;
			jPanel_Balanco.setBounds(new Rectangle(15, 50, x, 782));
			y += 50;
			my_height = 845;
		}
		else if (CBData.Balanco != null && CBData.Balanco.shouldBeVisible()
				&& CBData.Balanco2010 != null && !CBData.Balanco2010.shouldBeVisible())
		{
			jScrollPane_Balanco.setBounds(new Rectangle(14, 36, x - 30, 607));
			y += 52;
			jPanel_Balanco.setBounds(new Rectangle(15, 50, x, 657));
			y += 50;
			my_height = 720;
		}
		// Always 640 + 30 = 670 wide.
		my_width = x + 30;
	}

	/**
	 * Sizes the later-years pane to its rows, placing it under the first pane when that pane's own
	 * visibility flag is set.
	 */
	public void setComponentSize2010(int linhas, int colunas)
	{
		boolean show1 = jScrollPane_Balanco.isVisible();
		int x, y;

		// 18 per row plus 30: 40 rows give 750.
		y = 18 * linhas + 12 + 18;
		x = 640;
		// Below the first pane plus two 36 pixel gaps when shown, else at the usual 36 offset.
		int start = show1 ? jScrollPane_Balanco.getHeight() + 36 + 36 : 36;

		jLabel_PAG.setBounds(new Rectangle(15, 10, x, 30));
		jScrollPane_Balanco2010.setBounds(new Rectangle(14, start, x - 30, y));
		y += 52;
		jPanel_Balanco2010.setBounds(new Rectangle(15, 50, x, jScrollPane_Balanco.getHeight() + y + 36));
		y += 50;

		my_height = 36;
		if (jScrollPane_Balanco.isVisible()) my_height += jScrollPane_Balanco.getHeight();
		// Total is 36, plus the first pane, plus the second pane and 36, plus 250: with only the
		// second pane at 750 that is 36 + 786 + 250 = 1072.
		if (jScrollPane_Balanco2010.isVisible()) my_height += jScrollPane_Balanco2010.getHeight() + 36;
		my_height += 250;
		my_width = x + 30;
	}

	/**
	 * Inicialize o ContentPane do Frame
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(new Rectangle(15, 10, 640, 30));
			jLabel_PAG.setText("   CARACTERIZA\u00C7\u00C3O DO PROMOTOR");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(BorderFactory.createEtchedBorder());
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_PAG, null);
			// The first panel is built before the second, which matters because the second table
			// reads the width of the first scroll pane.
			jContentPane.add(getJPanel_Balanco(), null);
			jContentPane.add(getJPanel_Balanco2010(), null);
			// The first section starts hidden until refreshBals shows it.
			jPanel_Balanco.setVisible(false);
		}
		return jContentPane;
	}

	/**
	 * Inicializa o painel do Balanco de 2009
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Balanco()
	{
		if (jPanel_Balanco == null)
		{
			jLabel_Balanco = new JLabel();
			jLabel_Balanco.setBounds(new Rectangle(12, 10, 614, 18));
			jLabel_Balanco.setText("<html>Balan\u00E7os Hist\u00F3ricos - Ano de 2009</html>");
			jLabel_Balanco.setFont(fmeFrame.letra_titulo);
			jPanel_Balanco = new JPanel();
			jPanel_Balanco.setLayout(null);
			jPanel_Balanco.setBounds(new Rectangle(15, 50, 640, 190));
			jPanel_Balanco.setBorder(BorderFactory.createEtchedBorder());
			jPanel_Balanco.add(jLabel_Balanco, null);
			jPanel_Balanco.add(getJScrollPane_Balanco(), null);
		}
		return jPanel_Balanco;
	}

	/**
	 * Inicializa o painel dos Balancos de 2010 e seguintes
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Balanco2010()
	{
		if (jPanel_Balanco2010 == null)
		{
			jLabel_Balanco2010 = new JLabel("Balan\u00E7os Hist\u00F3ricos \u2013 Ano de 2010 e seguintes");
			jLabel_Balanco2010.setBounds(new Rectangle(12, 10, 614, 18));
			jLabel_Balanco2010.setFont(fmeFrame.letra_titulo);
			jPanel_Balanco2010 = new JPanel();
			jPanel_Balanco2010.setLayout(null);
			jPanel_Balanco2010.setBounds(new Rectangle(15, 50, 640, 190));
			jPanel_Balanco2010.setBorder(BorderFactory.createEtchedBorder());
			jPanel_Balanco2010.add(jLabel_Balanco2010, null);
			jPanel_Balanco2010.add(getJScrollPane_Balanco2010(), null);
		}
		return jPanel_Balanco2010;
	}

	/**
	 * Inicializa ScrollPane p/ Balanco de 2009
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_Balanco()
	{
		if (jScrollPane_Balanco == null)
		{
			jScrollPane_Balanco = new JScrollPane();
			// Bounds are set before the table is built, so getJTable_Balanco sees a width of 610.
			jScrollPane_Balanco.setBounds(new Rectangle(14, 36, 610, 138));
			jScrollPane_Balanco.setViewportView(getJTable_Balanco());
			jScrollPane_Balanco.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_Balanco.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_Balanco.setBorder(BorderFactory.createEtchedBorder());
		}
		return jScrollPane_Balanco;
	}

	/**
	 * Inicializa ScrollPane p/ Balancos de 2010 e seguintes
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_Balanco2010()
	{
		if (jScrollPane_Balanco2010 == null)
		{
			jScrollPane_Balanco2010 = new JScrollPane();
			jScrollPane_Balanco2010.setBounds(new Rectangle(14, 36, 610, 732));
			jScrollPane_Balanco2010.setViewportView(getJTable_Balanco2010());
			jScrollPane_Balanco2010.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Balanco2010.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_Balanco2010.setBorder(BorderFactory.createEtchedBorder());
		}
		return jScrollPane_Balanco2010;
	}

	/**
	 * Inicializa e personaliza JTable do Balanco de 2009
	 * 
	 * @return javax.swing.JTable
	 */
	public JTable getJTable_Balanco()
	{
		if (jTable_Balanco == null)
		{
			// jScrollPane_Balanco must already exist; here it is mid-construction in
			// getJScrollPane_Balanco with its bounds set.
			jTable_Balanco = new JTable_Tip(25, jScrollPane_Balanco.getWidth());
			jTable_Balanco.setRowHeight(18);
			jTable_Balanco.setFont(fmeFrame.letra);
			jTable_Balanco.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jTable_Balanco.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return jTable_Balanco;
	}

	/**
	 * Inicializa e personaliza JTable dos Balancos de 2010 e seguintes
	 * 
	 * @return javax.swing.JTable
	 */
	public JTable getJTable_Balanco2010()
	{
		if (jTable_Balanco2010 == null)
		{
			// Also sized from the first scroll pane, which exists because getJContentPane builds
			// the first panel first.
			jTable_Balanco2010 = new JTable_Tip(25, jScrollPane_Balanco.getWidth());
			jTable_Balanco2010.setRowHeight(18);
			jTable_Balanco2010.setFont(fmeFrame.letra);
			jTable_Balanco2010.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jTable_Balanco2010.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return jTable_Balanco2010;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fme.Pagina_Base#print_page()
	 */
	@Override
	public void print_page()
	{
		String caption = fmeFrame.Paginas.getCaption();
		/*
		 * Definicao dos parametros para impressao
		 */
		this.print_handler = new CHPrint(this);
		this.print_handler.start();
		// Takes the larger of the two table overflows; unlike the other page it is not clamped, so
		// it can be negative when both tables fit.
		this.print_handler.dx_expand = jTable_Balanco2010.getWidth()
				- jScrollPane_Balanco2010.getWidth();
		if ((jTable_Balanco.getWidth() - jScrollPane_Balanco.getWidth()) > this.print_handler.dx_expand)
		{
			this.print_handler.dx_expand = jTable_Balanco.getWidth()
					- jScrollPane_Balanco.getWidth();
		}
		int w = jPanel_Balanco.getWidth() + this.print_handler.dx_expand;
		// Scaled to 20% above panel width plus overflow: 640 + 100 gives 888.
		this.print_handler.scaleToWidth((int) (1.20 * w));
		this.print_handler.margem_x = 10;
		this.print_handler.margem_y = 50;
		this.print_handler.header = _lib.get_titulo(caption);
		this.print_handler.footer_medida = "Formul\u00E1rio PRODER";
		this.print_handler.footer_pag = _lib.get_pagina(caption);
		this.print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		this.print_handler.print_page();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fme.Pagina_Base#print(java.awt.Graphics, java.awt.print.PageFormat, int)
	 */
	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		return this.print_handler.print(g, pf, pageIndex);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fme.Pagina_Base#clear_page()
	 */
	@Override
	public void clear_page()
	{
		// No null checks: both global balance objects must be set before clearing.
		CBData.Balanco.clear();
		CBData.Balanco2010.clear();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fme.Pagina_Base#validar_pg()
	 */
	@Override
	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("Balanco"));
		// Subgroups are validated with no label argument, unlike the other page's tables.
		grp.add_grp(CBData.Balanco.validar(null));
		grp.add_grp(CBData.Balanco2010.validar(null));
		return grp;
	}

	/**
	 * Hidden sections are detached from the content pane rather than hidden; remove does nothing
	 * for a panel that is not a child.
	 */
	public void refreshBals()
	{
		if (CBData.Balanco.shouldBeVisible())
		{
			// Removing then re-adding moves the panel to the end of the child list, so it is never
			// duplicated.
			jContentPane.remove(jPanel_Balanco);
			jContentPane.add(jPanel_Balanco);
			jPanel_Balanco.setVisible(true);
		}
		else
		{
			jContentPane.remove(jPanel_Balanco);
		}
		if (CBData.Balanco2010.shouldBeVisible())
		{
			jContentPane.remove(jPanel_Balanco2010);
			jContentPane.add(jPanel_Balanco2010);
			jPanel_Balanco2010.setVisible(true);
		}
		else
		{
			jContentPane.remove(jPanel_Balanco2010);
		}
	}

}

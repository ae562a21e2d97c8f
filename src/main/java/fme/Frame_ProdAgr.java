/*
 * Builds one fixed-layout form page on operation profitability: two year fields, a table of areas,
 * herds and quantities sold, and a free-text panel of extra information. It also prints, clears
 * and validates the data behind that page. Each widget is created lazily by its getter on the
 * first call and reused after that. The flag CBData.jovem changes the page: it makes the frame
 * taller, shows a processing and commercialisation table, restacks the panels and lays a
 * translucent notice over the tables. getJContentPane builds the panels in a set order because
 * some panels read the position of panels built before them.
 */
package fme;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Page shown inside the program's frame; as a Pagina_Base it supplies print, clear and validate
 * operations alongside its layout.
 */
public class Frame_ProdAgr extends DefaultFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_ProdAgr = null;
	private JLabel jLabel_ProdAgr = null;
	private JPanel jPanel_Anos = null;
	private JLabel jLabel_AnoCruz = null;
	private JTextField jTextField_AnoCruz = null;
	private JLabel jLabel_FimUtil = null;
	private JTextField jTextField_FimUtil = null;
	private JScrollPane jScrollPane_ProdAgr = null;
	private JTable_Tip jTable_ProdAgr = null;
	private JPanel jPanel_InfComp = null;
	private JLabel jLabel_InfComp = null;
	private JScrollPane jScrollPane_InfComp = null;
	private JTextArea jTextArea_InfComp = null;
	
	public  JLabel  jLabel_ActividadesComplementares = null;
	public  JPanel  jPanel_ActividadesComplementares = null;
	public  JScrollPane  jScrollPane_ActividadesComplementares = null;
	public  JTable_Tip  jTable_ActividadesComplementares = null;
	
	public  JPanel  jPanel_RentabComponente2 = null;
	public  JLabel  jLabel_RentabComponente2 = null;
	public  JScrollPane  jScrollPane_RentabComponente2 = null;
	public  JTable_Tip  jTable_RentabComponente2 = null;
	
	/**
	 * Overlay label used as a notice and input blocker; it stays null unless CBData.jovem was set
	 * when the content pane was built.
	 */
	private JLabel glass = null;

	public Frame_ProdAgr()
	{
		super();
		initialize();
	}
	private void initialize()
	{
		// The 170 extra pixels make room for the processing and commercialisation panel that is
		// only visible when jovem is set. The frame is 852 pixels tall otherwise and 1022 with the
		// flag.
		int add = 0;
		if(CBData.jovem)
			add = 170;

		this.setSize(670, 852+add);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
		// jLabel_PAG is created inside getJContentPane, so this must run after setContentPane;
		// called earlier, getText would fail on a null label.
		titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   RENTABILIDADE DA OPERAÇÃO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);

			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			// The glass is added first so it sits at child index 0. Swing paints that child on top
			// of the panels added after it.
			if(CBData.jovem)
				jContentPane.add(getWarningGlass());
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Anos(), null);
			jContentPane.add(getJPanel_ProdAgr(), null);
			jContentPane.add(getJPanel_ActividadesComplementares(), null);
			jContentPane.add(getJPanel_RentabComponente2());
			jContentPane.add(getJPanel_InfComp(), null);
			
			// Panels are restacked only in jovem mode. Otherwise each panel keeps the fixed bounds
			// set by its own getter.
			if(CBData.jovem)
			{
				positionPanels();
				enableUserInput(false);
			}
	    }
		return jContentPane;
	}
	private JPanel getJPanel_Anos()
	{
		if (jPanel_Anos == null)
		{
			jLabel_AnoCruz = new JLabel();
			jLabel_AnoCruz.setBounds(12, 10, 488, 18);
			jLabel_AnoCruz.setText("Ano Cruzeiro da Operação");
			jLabel_AnoCruz.setFont(fmeFrame.letra_titulo);

			jLabel_FimUtil = new JLabel();
			// Shares the 488-pixel width of the other titles and starts at x=300. The end-year
			// field sits at x=520 so it does not overlap this text.
			jLabel_FimUtil.setBounds(300, 10, 488, 18);
			jLabel_FimUtil.setText("Ano do Fim da vida útil da operação");
			jLabel_FimUtil.setFont(fmeFrame.letra_titulo);

			jPanel_Anos = new JPanel();
			jPanel_Anos.setLayout(null);
			jPanel_Anos.setBounds(15, 50, 640, 40);
			jPanel_Anos.setBorder(fmeFrame.bordo_gravado);

			jPanel_Anos.add(jLabel_AnoCruz, null);
			jPanel_Anos.add(getJTextField_AnoCruz(), null);

			jPanel_Anos.add(jLabel_FimUtil, null);
			jPanel_Anos.add(getJTextField_FimUtil(), null);
	    }
		return jPanel_Anos;
	}

	public JTextField getJTextField_AnoCruz()
	{
		if (jTextField_AnoCruz == null)
		{
			jTextField_AnoCruz = new JTextField();
			jTextField_AnoCruz.setBounds(180, 10, 80, 18);
			jTextField_AnoCruz.setBorder(fmeFrame.bordo_simples);
			jTextField_AnoCruz.setFont(fmeFrame.letra);
		}
		return jTextField_AnoCruz;
	}

	public JTextField getJTextField_FimUtil()
	{
		if (jTextField_FimUtil == null)
		{
			jTextField_FimUtil = new JTextField();
			jTextField_FimUtil.setBounds(520, 10, 80, 18);
			jTextField_FimUtil.setBorder(fmeFrame.bordo_simples);
			jTextField_FimUtil.setFont(fmeFrame.letra);
		}
		return jTextField_FimUtil;
	}
	private JPanel getJPanel_ProdAgr()
	{
		if (jPanel_ProdAgr == null)
		{
			jLabel_ProdAgr = new JLabel();
			jLabel_ProdAgr.setBounds(12, 10, 488, 18);
			// In jovem mode the title names primary production, setting this table apart from the
			// processing table shown below it.
			if(CBData.jovem)
				jLabel_ProdAgr.setText("Áreas, Efectivos e Quantidades Vendidas - Produção primária");
			else
				jLabel_ProdAgr.setText("Áreas, Efectivos e Quantidades Vendidas");
			jLabel_ProdAgr.setFont(fmeFrame.letra_titulo);

			jPanel_ProdAgr = new JPanel();
			jPanel_ProdAgr.setLayout(null);
			jPanel_ProdAgr.setBounds(15, 100, 640, 302);
			jPanel_ProdAgr.setBorder(fmeFrame.bordo_gravado);

			jPanel_ProdAgr.add(jLabel_ProdAgr, null);
			jPanel_ProdAgr.add(getJScrollPane_ProdAgr(), null);
	    }
		return jPanel_ProdAgr;
	}

	public JScrollPane getJScrollPane_ProdAgr()
	{
		if (jScrollPane_ProdAgr == null)
		{
			jScrollPane_ProdAgr = new JScrollPane();
			jScrollPane_ProdAgr.setBounds(14, 36, 610, 254);
			jScrollPane_ProdAgr.setViewportView(getJTable_ProdAgr());
			jScrollPane_ProdAgr.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_ProdAgr.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_ProdAgr.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_ProdAgr;
	}

	public JTable_Tip getJTable_ProdAgr()
	{
		if(jTable_ProdAgr == null)
		{
			// The table is handed its enclosing panel. That panel is already assigned in
			// getJPanel_ProdAgr before this getter is reached through the scroll pane.
			jTable_ProdAgr = new JTable_Tip(52, 7, jPanel_ProdAgr);
			jTable_ProdAgr.setRowHeight(18);
		}
		return jTable_ProdAgr;
	}

	private JPanel getJPanel_InfComp()
	{
		if(jPanel_InfComp == null)
		{
			jLabel_InfComp = new JLabel();
			jLabel_InfComp.setBounds(12, 10, 488, 18);
			jLabel_InfComp.setText("Informações Complementares");
			jLabel_InfComp.setFont(fmeFrame.letra_titulo);

			jPanel_InfComp = new JPanel();
			jPanel_InfComp.setLayout(null);
			// Without jovem the panel sits right under the sales table: y 100 + 302 height + 10
			// gap = 412.
			int y = 412;
			if(CBData.jovem)
			{
				// Reads the processing panel's position, so that panel must already exist;
				// getJContentPane builds it first. With the table at y=100 this gives 407 + 292 +
				// 5 = 704, which positionPanels later overrides.
				y = jPanel_ActividadesComplementares.getY() + jPanel_ActividadesComplementares.getHeight() + 5;
			}
			jPanel_InfComp.setBounds(15, y, 640, 310);
			jPanel_InfComp.setBorder(fmeFrame.bordo_gravado);
			jPanel_InfComp.setName("inf_comp_texto");

			jPanel_InfComp.add(jLabel_InfComp, null);
			jPanel_InfComp.add(getJScrollPane_InfComp(), null);
	    }
		return jPanel_InfComp;
	}

	private JScrollPane getJScrollPane_InfComp()
	{
		if (jScrollPane_InfComp == null)
		{
			jScrollPane_InfComp = new JScrollPane();
			jScrollPane_InfComp.setBounds(15, 36, 606, 255);
			jScrollPane_InfComp.setPreferredSize(new java.awt.Dimension(250,250));
			jScrollPane_InfComp.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_InfComp.setBorder(fmeFrame.bordo_simples);
			jScrollPane_InfComp.setViewportView(getJTextArea_InfComp());
		}
		return jScrollPane_InfComp;
	}

	public JTextArea getJTextArea_InfComp()
	{
		if (jTextArea_InfComp == null)
		{
			jTextArea_InfComp = new JTextArea();
			jTextArea_InfComp.setFont(fmeFrame.letra);
			jTextArea_InfComp.setLineWrap(true);
			jTextArea_InfComp.setWrapStyleWord(true);
			jTextArea_InfComp.setMargin(new Insets(5,5,5,5));
		}
		return jTextArea_InfComp;
	}
	
	private JPanel getJPanel_ActividadesComplementares()
	{
		if (jPanel_ActividadesComplementares == null)
		{
			jLabel_ActividadesComplementares = new JLabel();
			jLabel_ActividadesComplementares.setBounds(12, 10, 488, 18);
			jLabel_ActividadesComplementares.setText("Transformação e comercialização");
			jLabel_ActividadesComplementares.setFont(fmeFrame.letra_titulo);

			jPanel_ActividadesComplementares = new JPanel();
			jPanel_ActividadesComplementares.setLayout(null);
			jPanel_ActividadesComplementares.setBounds(15, 364, 640, 292);
			jPanel_ActividadesComplementares.setBorder(fmeFrame.bordo_gravado);

			jPanel_ActividadesComplementares.add(jLabel_ActividadesComplementares, null);
			jPanel_ActividadesComplementares.add(getJScrollPane_ActividadesComplementares(), null);
			
			// Moves the panel 5 pixels below the sales table, overriding the y=364 set above: 100
			// + 302 + 5 = 407. The sales panel must be built before this runs.
			jPanel_ActividadesComplementares.setLocation(15,jPanel_ProdAgr.getY()+jPanel_ProdAgr.getHeight() + 5);
			// Visibility follows the flag only when the panel is first built; later changes to
			// CBData.jovem are not picked up here.
			jPanel_ActividadesComplementares.setVisible(CBData.jovem);
	    }
		return jPanel_ActividadesComplementares;
	}
	
	public JScrollPane getJScrollPane_ActividadesComplementares()
	{
		if (jScrollPane_ActividadesComplementares == null)
		{
			jScrollPane_ActividadesComplementares = new JScrollPane();
			jScrollPane_ActividadesComplementares.setBounds(14, 36, 610, 242);
			jScrollPane_ActividadesComplementares.setViewportView(getJTable_ActividadesComplementares());
			jScrollPane_ActividadesComplementares.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_ActividadesComplementares.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_ActividadesComplementares.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_ActividadesComplementares;
	}

	public JTable_Tip getJTable_ActividadesComplementares()
	{
		if(jTable_ActividadesComplementares == null)
		{
			// Like the sales table, it gets its panel, which was assigned at the start of
			// getJPanel_ActividadesComplementares.
			jTable_ActividadesComplementares = new JTable_Tip(40, 7, jPanel_ActividadesComplementares);
			jTable_ActividadesComplementares.setRowHeight(18);
		}
		return jTable_ActividadesComplementares;
	}
	
	/**
	 * Toggles input by resizing the overlay rather than removing it. A zero-size glass lets clicks
	 * through, and the full-size glass covers the tables. It does nothing if the glass was never
	 * created.
	 */
	public void enableUserInput(boolean e)
	{
		if(glass != null)
		{
			if(e)
				glass.setBounds(0, 0, 0, 0);
			else
				glass.setBounds(10, 91, 650, 605);
		}
	}
	
	public JLabel getWarningGlass()
	{
		if(glass == null)
		{		
			glass = new JLabel("<html><center>Deverá preencher os campos <br><i>Data de Ínicio da Operação</i> na página 6<br>e o campo<br><i>Ano Cruzeiro da Operação</i><br>na página 14<br>para poder preencher estas tabelas<center></html>");
			glass.setHorizontalAlignment(SwingConstants.CENTER);
			glass.setFont(new Font("Arial", Font.PLAIN, 18));
			glass.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
			glass.setForeground(Color.WHITE);
			glass.setOpaque(true);
			// Black at alpha 80 out of 255 dims the covered tables while keeping them faintly
			// visible; setOpaque(true) is needed for the background to be painted.
			glass.setBackground(new Color(0,0,0,80));
			// swallows mouse events so the covered tables cannot be used
			glass.addMouseListener(new MouseListener()
			{
				@Override public void mouseReleased(MouseEvent e) {}
				@Override public void mousePressed(MouseEvent e) {}
				@Override public void mouseExited(MouseEvent e) {}
				@Override public void mouseEntered(MouseEvent e) {}
				@Override public void mouseClicked(MouseEvent e) {}
			});
		}
		return glass;
	}
	
	public void print_page()
	{
		String caption = fmeFrame.Paginas.getCaption();
		// Creates a new CHPrint handler on every call. The print method below reuses whatever
		// handler the most recent call left here.
		print_handler = new CHPrint(this);
		print_handler.start();
		print_handler.setOrientation(PageFormat.LANDSCAPE);
		
		// expand the panels to fit the table
		print_handler.dx_expand = Math.max(0,this.jTable_ProdAgr.getWidth() - this.jScrollPane_ProdAgr.getWidth());
		
		// Continuing the example, w = 640 + 190 = 830. The page is then scaled to 1.05 × 830 = 871
		// pixels, which leaves a little margin.
		int w = jPanel_ProdAgr.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int)(1.05*w));

		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;

		print_handler.print_page();
	}

    /**
     * Delegates each page request to the handler built in print_page, so print_page must have run
     * first.
     */
    public int print(Graphics g, PageFormat pf, int pageIndex)
    {
        return print_handler.print(g, pf, pageIndex);
    }
	
	/**
	 * Clears only the three data sets behind this page; the year text fields are not reset here.
	 */
	public void clear_page()
	{
		CBData.ProdAgr.clear();
		CBData.ActividadesComplementares.clear();
		CBData.InfProd.clear();
	}
	
	/**
	 * Groups the three data sets' checks under this page's caption. The sales and information
	 * checks reuse their on-screen titles as labels, while the processing table uses a fixed
	 * label.
	 */
	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(CBData.ProdAgr.pag));
		
		grp.add_grp(CBData.ProdAgr.validar(null, jLabel_ProdAgr.getText()));
		grp.add_grp(CBData.ActividadesComplementares.validar(null, "Atividades Complementares / Valorização da produção"));
		grp.add_grp(CBData.InfProd.validar(null, jLabel_InfComp.getText()));

		return grp;	
	}	

	/**
	 * Stacks the panels top to bottom with 5-pixel gaps, starting under the page title. The
	 * RentabComponente2 panel is not in this list.
	 */
	public void positionPanels()
	{
		Vector<JPanel> panels = new Vector<JPanel>();
		panels.add(this.getJPanel_Anos());
		panels.add(this.getJPanel_ProdAgr());
		panels.add(this.getJPanel_ActividadesComplementares());
		panels.add(this.getJPanel_InfComp());
		
		// Worked example: Anos at 50 (height 40), ProdAgr at 95 (302), ActividadesComplementares
		// at 402 (292), InfComp at 699 (310). The stack ends at y=1009, inside the 1022-pixel
		// frame.
		int iniy = 50;
		for(int i=0;i!=panels.size();i++)
		{
			panels.get(i).setLocation(15,iniy);
			iniy += panels.get(i).getHeight() + 5;
		}
		
	}
	
	public JPanel getJPanel_RentabComponente2()
	{
		if (jPanel_RentabComponente2 == null)
		{
			jLabel_RentabComponente2 = new JLabel();
			jLabel_RentabComponente2.setBounds(12, 10, 488, 18);
			jLabel_RentabComponente2.setText("Fundamentação da Variações Previsionais da Operação");
			jLabel_RentabComponente2.setFont(fmeFrame.letra_titulo);

			jPanel_RentabComponente2 = new JPanel();
			jPanel_RentabComponente2.setLayout(null);
			jPanel_RentabComponente2.setBounds(15, 364, 640, 292);
			jPanel_RentabComponente2.setBorder(fmeFrame.bordo_gravado);

			jPanel_RentabComponente2.add(jLabel_RentabComponente2, null);
			jPanel_RentabComponente2.add(getJScrollPane_RentabComponente2(), null);
			
			// The second call wins, so the panel is always built hidden whatever the flag is.
			jPanel_RentabComponente2.setVisible(CBData.jovem);
			jPanel_RentabComponente2.setVisible(false);
	    }
		return jPanel_RentabComponente2;
	}
	
	public JScrollPane getJScrollPane_RentabComponente2()
	{
		if (jScrollPane_RentabComponente2 == null)
		{
			jScrollPane_RentabComponente2 = new JScrollPane();
			jScrollPane_RentabComponente2.setBounds(14, 36, 610, 242);
			jScrollPane_RentabComponente2.setViewportView(getJTable_RentabComponente2());
			jScrollPane_RentabComponente2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_RentabComponente2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_RentabComponente2.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_RentabComponente2;
	}

	public JTable_Tip getJTable_RentabComponente2()
	{
		if(jTable_RentabComponente2 == null)
		{
			// Gets its panel the same way as the other tables, since jPanel_RentabComponente2 is
			// assigned before the scroll pane is built.
			jTable_RentabComponente2 = new JTable_Tip(40, 7, jPanel_RentabComponente2);
			jTable_RentabComponente2.setRowHeight(18);
		}
		return jTable_RentabComponente2;
	}
	
}

/*
 * Lays out a page of three titled sections, each a bordered panel holding a label and a scrolled
 * table, stacked vertically with absolute positions. The constructor builds every component
 * through lazy getters, then records the default label texts so set_params can fall back to them.
 * set_params renames the sections and shows or hides the second and third ones, then refresh
 * recomputes the preferred height reported by getPreferredSize. A translucent label added first to
 * the content pane covers the sections until enableUserInput(true) shrinks it away. Printing,
 * clearing and validation go through the data objects held in the three public CBData_ fields,
 * each skipped while null.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/*
* Animais
 */
public class Frame_Animais extends DefaultFrame implements Pagina_Base
{

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private JPanel jPanel_Animais = null;

	private JLabel jLabel_Animais = null;

	private JScrollPane jScrollPane_Animais = null;

	private JTable_Tip jTable_Animais = null;

	private JPanel jPanel_AniComp = null;

	private JLabel jLabel_AniComp = null;

	private JScrollPane jScrollPane_AniComp = null;

	private JTable_Tip jTable_AniComp = null;

	private JPanel jPanel_AniAlim = null;

	private JLabel jLabel_AniAlim = null;

	private JScrollPane jScrollPane_AniAlim = null;

	private JTable_Tip jTable_AniAlim = null;

	/**
	 * Data objects for the three tables; clear_page and validar_pg skip any that is still null.
	 */
	public CBTabela_Animais CBData_Animais = null;

	public CBTabela_AniComp CBData_AniComp = null;

	public CBTabela_AniAlim CBData_AniAlim = null;

	/**
	 * Label texts captured in initialize, used by set_params when a DESIGN key is missing.
	 */
	private String design1 = null;

	private String design2 = null;

	private String design3 = null;

	/**
	 * Mirror the visibility that set_params gave the second and third panels; refresh reads
	 * aliment to decide whether the last panel counts toward the height.
	 */
	public boolean compras = false;

	public boolean aliment = false;

	/**
	 * Preferred size reported by getPreferredSize; the height stays 470 until refresh first runs.
	 */
	private int my_height = 470, my_width = 670;

	/*
	* Construtor: chama methodo de inicializacao do Frame
	 */
	public Frame_Animais()
	{
		super();
		initialize();
	}

	public void set_params(HashMap params)
	{
		super.set_params(params);
		// A missing key restores the captured default, so a later call without DESIGN1 undoes an
		// earlier rename.
		jLabel_Animais.setText(params.get("DESIGN1") == null ? design1 : (String) params.get("DESIGN1"));
		jLabel_AniComp.setText(params.get("DESIGN2") == null ? design2 : (String) params.get("DESIGN2"));
		jLabel_AniAlim.setText(params.get("DESIGN3") == null ? design3 : (String) params.get("DESIGN3"));

		// A panel is shown when its key is absent or exactly "S"; any other value, including "s",
		// hides it.
		jPanel_AniComp.setVisible((compras = (params.get("COMPRAS") == null || ((String) params.get("COMPRAS")).equals("S"))));
		jPanel_AniAlim.setVisible(aliment = (params.get("ALIMENT") == null || ((String) params.get("ALIMENT")).equals("S")));
		// Stacks the last panel 10 pixels under the purchase panel, or at its top when hidden:
		// with y 352 and height 292 it lands at 352 + 292 + 10 = 654, the initial position; with
		// compras false it moves up to 352.
		jPanel_AniAlim.setLocation(15, jPanel_AniComp.getY() + (compras ? jPanel_AniComp.getHeight() + 10 : 0));
		refresh();
	}

	private void refresh()
	{
		// Bottom of the last visible panel plus a 20 pixel margin: 654 + 292 + 10 + 20 = 976 when
		// shown, 654 + 20 = 674 when hidden. revalidate lets the enclosing layout pick up the new
		// preferred size.
		my_height = jPanel_AniAlim.getY() + (aliment ? jPanel_AniAlim.getHeight() + 10 : 0) + 20;
		revalidate();
	}

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(my_width, my_height);
	}

	/**
	 * Methodo de inicializacao do Frame. Define tamanho e outras propriedades da janela
	 */
	private void initialize()
	{
		// The size set here is overridden by getPreferredSize for layout purposes.
		this.setSize(670, 674);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

		// Must follow getJContentPane, which creates the labels; read earlier they would be null.
		design1 = jLabel_Animais.getText();
		design2 = jLabel_AniComp.getText();
		design3 = jLabel_AniAlim.getText();
		titulo = jLabel_PAG.getText();
	}

	/**
	 * Only the feeding section is resized, matching its pane that has no vertical scroll bar so
	 * every row must fit.
	 */
	public void setComponentSize(int linhas)
	{
		// 18 pixels per row matches the row height set on the feeding table plus 52 for header and
		// scroll bar: 10 rows give 232, and the panel becomes 232 + 36 + 16 = 284, leaving room
		// for the 36 pixel offset above the pane.
		int y = 52 + 18 * linhas;

		jScrollPane_AniAlim.setSize(610, y);
		jPanel_AniAlim.setSize(640, y + 36 + 16);
		refresh();
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   CARACTERIZA\u00C7\u00C3O DA OPERA\u00C7\u00C3O");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			// Added before the sections so it sits first in the child order, which Swing paints on
			// top of the later children.
			jContentPane.add(getWarningGlass());
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Animais(), null);
			jContentPane.add(getJPanel_AniComp(), null);
			jContentPane.add(getJPanel_AniAlim(), null);

			// The page starts blocked; callers must call enableUserInput(true) to expose the
			// tables.
			enableUserInput(false);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel_Animais
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Animais()
	{
		if (jPanel_Animais == null)
		{
			jLabel_Animais = new JLabel();
			jLabel_Animais.setText("Efectivos Animais Inseridos no Investimento");
			jLabel_Animais.setBounds(12, 10, 420, 18);
			jLabel_Animais.setFont(fmeFrame.letra_titulo);
			// The panel is created before getJScrollPane_Animais runs, so the table constructor
			// receives a non-null panel reference.
			jPanel_Animais = new JPanel();
			jPanel_Animais.setLayout(null);
			jPanel_Animais.setBounds(15, 50, 640, 292);
			jPanel_Animais.setBorder(fmeFrame.bordo_gravado);
			jPanel_Animais.add(jLabel_Animais, null);
			jPanel_Animais.add(getJScrollPane_Animais(), null);
		}
		return jPanel_Animais;
	}

	/**
	 * This method initializes jScrollPane_Animais
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_Animais()
	{
		if (jScrollPane_Animais == null)
		{
			jScrollPane_Animais = new JScrollPane();
			jScrollPane_Animais.setBounds(14, 36, 610, 242);
			jScrollPane_Animais.setViewportView(getJTable_Animais());
			jScrollPane_Animais.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_Animais.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Animais.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Animais;
	}

	/**
	 * This method initializes jTable_Animais
	 * 
	 * @return fme.JTable_Tip
	 */
	public JTable_Tip getJTable_Animais()
	{
		if (jTable_Animais == null)
		{
			// Receives the enclosing panel, which getJPanel_Animais assigns before building the
			// scroll pane that calls this.
			jTable_Animais = new JTable_Tip(40, 31, jPanel_Animais);
			jTable_Animais.setRowHeight(18);
		}
		return jTable_Animais;
	}

	/**
	 * This method initializes jPanel_AniComp
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_AniComp()
	{
		if (jPanel_AniComp == null)
		{
			jLabel_AniComp = new JLabel();
			jLabel_AniComp.setText("Compra de Animais");
			jLabel_AniComp.setBounds(12, 10, 420, 18);
			jLabel_AniComp.setFont(fmeFrame.letra_titulo);
			jPanel_AniComp = new JPanel();
			jPanel_AniComp.setLayout(null);
			jPanel_AniComp.setBounds(15, 352, 640, 292);
			jPanel_AniComp.setBorder(fmeFrame.bordo_gravado);
			jPanel_AniComp.add(jLabel_AniComp, null);
			jPanel_AniComp.add(getJScrollPane_AniComp(), null);
		}
		return jPanel_AniComp;
	}

	/**
	 * This method initializes jScrollPane_AniComp
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_AniComp()
	{
		if (jScrollPane_AniComp == null)
		{
			jScrollPane_AniComp = new JScrollPane();
			jScrollPane_AniComp.setBounds(14, 36, 610, 242);
			jScrollPane_AniComp.setViewportView(getJTable_AniComp());
			jScrollPane_AniComp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_AniComp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_AniComp.setBorder(fmeFrame.bordo_gravado);

		}
		return jScrollPane_AniComp;
	}

	/**
	 * This method initializes jTable_AniComp
	 * 
	 * @return fme.JTable_Tip
	 */
	public JTable_Tip getJTable_AniComp()
	{
		if (jTable_AniComp == null)
		{
			// Same ordering as the first section: getJPanel_AniComp sets jPanel_AniComp before
			// this runs.
			jTable_AniComp = new JTable_Tip(40, 31, jPanel_AniComp);
			jTable_AniComp.setRowHeight(18);
		}

		return jTable_AniComp;
	}

	/**
	 * This method initializes jPanel_AniAlim
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_AniAlim()
	{
		if (jPanel_AniAlim == null)
		{
			jLabel_AniAlim = new JLabel();
			jLabel_AniAlim.setText("Alimenta\u00E7\u00E3o Animal (em euros)");
			jLabel_AniAlim.setBounds(12, 10, 420, 18);
			jLabel_AniAlim.setFont(fmeFrame.letra_titulo);
			jPanel_AniAlim = new JPanel();
			jPanel_AniAlim.setLayout(null);
			jPanel_AniAlim.setBounds(15, 654, 640, 292);
			jPanel_AniAlim.setBorder(fmeFrame.bordo_gravado);
			jPanel_AniAlim.add(jLabel_AniAlim, null);
			jPanel_AniAlim.add(getJScrollPane_AniAlim(), null);
		}
		return jPanel_AniAlim;
	}

	/**
	 * This method initializes jScrollPane_AniAlim
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_AniAlim()
	{
		if (jScrollPane_AniAlim == null)
		{
			jScrollPane_AniAlim = new JScrollPane();
			jScrollPane_AniAlim.setBounds(14, 36, 610, 242);
			jScrollPane_AniAlim.setViewportView(getJTable_AniAlim());
			jScrollPane_AniAlim.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			// Vertical scrolling is disabled, so setComponentSize must grow the pane to show all
			// rows.
			jScrollPane_AniAlim.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_AniAlim.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_AniAlim;
	}

	/**
	 * This method initializes jTable_AniAlim
	 * 
	 * @return fme.JTable_Tip
	 */
	public JTable_Tip getJTable_AniAlim()
	{
		if (jTable_AniAlim == null)
		{
			// Unlike the other two tables, this one is built without a panel reference.
			jTable_AniAlim = new JTable_Tip(30);
			jTable_AniAlim.setRowHeight(18);
		}
		return jTable_AniAlim;
	}

	private JLabel glass = null;

	/*
	 * Mostra ou esconde o aviso que bloqueia o preenchimento da pagina
	 */
	public void enableUserInput(boolean e)
	{
		if (e) glass.setBounds(0, 0, 0, 0);
		else glass.setBounds(10, 45, 650, 825);
	}

	public JLabel getWarningGlass()
	{
		if (glass == null)
		{
			glass = new JLabel(
					"<html><center>Dever\u00E1 preencher os campos <br><i>Data de \u00CDnicio da Opera\u00E7\u00E3o</i> na p\u00E1gina 6<br>e o campo<br><i>Ano Cruzeiro da Opera\u00E7\u00E3o</i><br>na p\u00E1gina 14<br>para poder preencher esta p\u00E1gina<center></html>");
			glass.setHorizontalAlignment(SwingConstants.CENTER);
			glass.setFont(new Font("Arial", Font.PLAIN, 18));
			glass.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
			glass.setForeground(Color.WHITE);
			glass.setOpaque(true);
			// Alpha 80 of 255 leaves the sections faintly visible under the warning.
			glass.setBackground(new Color(0, 0, 0, 80));
			// Having any mouse listener makes the label the target of mouse events, so clicks stop
			// here instead of reaching the tables beneath; the handlers are intentionally empty.
			glass.addMouseListener(new MouseListener()
			{
				public void mouseClicked(MouseEvent e)
				{
				}

				public void mousePressed(MouseEvent e)
				{
				}

				public void mouseReleased(MouseEvent e)
				{
				}

				public void mouseEntered(MouseEvent e)
				{
				}

				public void mouseExited(MouseEvent e)
				{
				}
			});
		}
		return glass;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fme.Pagina_Base#print_page()
	 */
	public void print_page()
	{
		String caption = fmeFrame.Paginas.getCaption();
		// A fresh handler per call; print relies on the one made by the latest print_page call.
		this.print_handler = new CHPrint(this);
		this.print_handler.start();
		this.print_handler.setOrientation(PageFormat.LANDSCAPE);
		// Extra width when the first table is wider than its viewport, never negative: a table 800
		// wide in a 610 pane adds 190.
		this.print_handler.dx_expand = Math.max(0, jTable_Animais.getWidth() - jScrollPane_Animais.getWidth());
		int w = jPanel_Animais.getWidth() + this.print_handler.dx_expand;
		// Scales to 5% more than panel plus overflow: with 640 + 190 = 830 the target is 871.
		this.print_handler.scaleToWidth((int) (1.05 * w));
		this.print_handler.margem_x = 10;
		this.print_handler.margem_y = 50;
		this.print_handler.header = _lib.get_titulo(caption);
		this.print_handler.footer_medida = "Formul\u00E1rio PRODER";
		this.print_handler.footer_pag = _lib.get_pagina(caption);
		// Assumes CBData.Promotor holds a "nome" entry.
		this.print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		this.print_handler.print_page();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fme.Pagina_Base#print(java.awt.Graphics, java.awt.print.PageFormat, int)
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		return this.print_handler.print(g, pf, pageIndex);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fme.Pagina_Base#clear_page()
	 */
	public void clear_page()
	{
		if (CBData_Animais != null) CBData_Animais.clear();
		if (CBData_AniComp != null) CBData_AniComp.clear();
		if (CBData_AniAlim != null) CBData_AniAlim.clear();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fme.Pagina_Base#validar_pg()
	 */
	public CHValid_Grp validar_pg()
	{
		// Falls back to the caption for "Animais" while the first data object is unset.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(CBData_Animais != null ? CBData_Animais.pag : "Animais"));
		// Each subgroup is titled with the current label text, so renames from set_params appear
		// in validation messages.
		if (CBData_Animais != null) grp.add_grp(CBData_Animais.validar(null, jLabel_Animais.getText()));
		if (CBData_AniComp != null) grp.add_grp(CBData_AniComp.validar(null, jLabel_AniComp.getText()));
		if (CBData_AniAlim != null) grp.add_grp(CBData_AniAlim.validar(null, jLabel_AniAlim.getText()));
		return grp;
	}
}

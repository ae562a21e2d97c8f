/*
 * Paints a table header as a grid of merged cells. Each cell registered by add_col gives a start
 * column, a row, a column span and a row span. paint draws the cell's centered HTML text and a
 * gray border over the area those columns and rows cover, with the header height split evenly into
 * linhas rows.
 */
package fme;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicTableHeaderUI;

// Cabeçalho com células agrupadas: add_col(coluna, linha, nº colunas, nº linhas, texto)
class GroupableTableHeaderUI extends BasicTableHeaderUI
{
    int linhas = 1;
    Vector celulas = new Vector();
    JLabel label = new JLabel("", SwingConstants.CENTER);

    void setH(int linhas, JTable table)
    {
        this.linhas = linhas;
        celulas.clear();
    }

    void add_col(int col, int row, int ncols, int nrows, String texto)
    {
        celulas.add(new Object[] {new int[] {col, row, ncols, nrows}, texto});
    }

    public void paint(Graphics g, JComponent c)
    {
        int n = header.getColumnModel().getColumnCount();
        // Row height example: 2 rows in a 51 pixel header give h = 25.
        int h = header.getHeight() / linhas;
        label.setFont(header.getFont());
        for (int i = 0; i < celulas.size(); i++)
        {
            int[] p = (int[]) ((Object[]) celulas.elementAt(i))[0];
            // A cell whose first column lies beyond the column model is skipped, and a span is cut
            // short at the last column.
            if (p[0] >= n)
                continue;
            Rectangle r = header.getHeaderRect(p[0]);
            for (int k = 1; k < p[2] && p[0] + k < n; k++)
                r.width += header.getHeaderRect(p[0] + k).width;
            r.y = p[1] * h;
            // A cell that reaches the bottom row takes all the remaining height, so the second row
            // of a 51 pixel header gets 26 rather than 25.
            r.height = p[3] == linhas - p[1] ? header.getHeight() - r.y : p[3] * h;
            label.setText("<html><center>" + ((Object[]) celulas.elementAt(i))[1] + "</center></html>");
            rendererPane.paintComponent(g, label, header, r.x, r.y, r.width, r.height, true);
            g.setColor(Color.gray);
            g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        }
    }
}

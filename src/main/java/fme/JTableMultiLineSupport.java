/*
 * Supplies a renderer and an editor that show cell text in word-wrapping text areas; the editor's
 * area sits inside a scroll pane. Null values show as empty text, and the value handed back to the
 * table is the area's text as a String.
 */
package fme;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

// Células de texto com várias linhas
class JTableMultiLineSupport
{
    TableCellRenderer renderer = new TableCellRenderer() {
        // One area is reused for every rendered cell and is reset on each call with the value and
        // the selection colour.
        JTextArea area = area();

        public Component getTableCellRendererComponent(JTable t, Object v, boolean sel, boolean foco, int r, int c)
        {
            area.setText(v == null ? "" : v.toString());
            area.setBackground(sel ? t.getSelectionBackground() : t.getBackground());
            return area;
        }
    };

    TableCellEditor editor = new Editor();

    static JTextArea area()
    {
        JTextArea a = new JTextArea();
        a.setLineWrap(true);
        a.setWrapStyleWord(true);
        return a;
    }

    class Editor extends AbstractCellEditor implements TableCellEditor
    {
        JTextArea area = area();
        JScrollPane scroll = new JScrollPane(area);

        public Object getCellEditorValue()
        {
            return area.getText();
        }

        public Component getTableCellEditorComponent(JTable t, Object v, boolean sel, int r, int c)
        {
            area.setText(v == null ? "" : v.toString());
            return scroll;
        }
    }
}

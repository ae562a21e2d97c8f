/*
 * Keeps exclusive check boxes in step with one stored value: each added box takes the values entry
 * at its position, a click stores that entry or "", and mostrar then unchecks the others.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;

// Grupo de caixas de escolha exclusivas: a i-ésima caixa marcada guarda values[i]
class CHCampo_Opt extends CHCampo
{
    String[] values;
    Vector boxes = new Vector();
    JCheckBox dummy = null;

    CHCampo_Opt(String tag, String[] values)
    {
        this(tag, values, null);
    }

    CHCampo_Opt(String tag, String[] values, CBRegisto owner)
    {
        super(tag, owner);
        this.values = values;
    }

    void addComponent(final JCheckBox box)
    {
        final int i = boxes.size();
        boxes.add(box);
        box.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                alterado(box.isSelected() ? values[i] : "");
                // Redisplaying after storing is what makes the boxes exclusive: only the box whose
                // value equals v stays checked.
                mostrar();
            }
        });
    }

    void mostrar()
    {
        for (int i = 0; i < boxes.size(); i++)
            ((JCheckBox) boxes.elementAt(i)).setSelected(i < values.length && values[i].equals(v) && v.length() > 0);
        // The optional dummy box stands for no choice and is checked when v is empty.
        if (dummy != null)
            dummy.setSelected(v.length() == 0);
    }

    boolean extrair()
    {
        String s = "";
        for (int i = 0; i < boxes.size(); i++)
            if (((JCheckBox) boxes.elementAt(i)).isSelected())
                s = values[i];
        alterado(s);
        return true;
    }
}

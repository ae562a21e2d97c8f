/*
 * Free multi-line text with no validation: gaining focus marks the area as the field being edited,
 * and losing focus stores its text through cancel_editing.
 */
package fme;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextArea;

// Campo de texto livre (várias linhas)
class CHCampo_TextArea extends CHCampo
{
    JTextArea area;

    CHCampo_TextArea(String tag, JTextArea area, CBRegisto owner)
    {
        super(tag, owner);
        this.area = area;
        area.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e)
            {
                CHCampo_InputVerifier.editing = CHCampo_TextArea.this;
            }

            public void focusLost(FocusEvent e)
            {
                cancel_editing();
            }
        });
    }

    void mostrar()
    {
        area.setText(v);
    }

    boolean extrair()
    {
        // Stored untrimmed; alterado ignores text equal to the current v.
        alterado(area.getText());
        return true;
    }
}

/*
 * Validates a text field when focus tries to leave it: shouldYieldFocus runs the field's extrair
 * and, on failure, warns with the type's message and redisplays the previous value; it always lets
 * focus go. focusGained records the field in editing.
 */
package fme;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

// Valida o campo de texto ao sair dele; 'editing' é o campo em edição
class CHCampo_InputVerifier extends InputVerifier implements FocusListener
{
    static CHCampo editing = null;

    CHCampo campo;

    CHCampo_InputVerifier(CHCampo campo)
    {
        this.campo = campo;
    }

    public boolean verify(JComponent input)
    {
        // Always true; the real check is done in shouldYieldFocus.
        return true;
    }

    public boolean shouldYieldFocus(JComponent input)
    {
        if (!campo.extrair())
        {
            CFType t = campo instanceof CHCampo_Text ? ((CHCampo_Text) campo).tipo : null;
            JOptionPane.showMessageDialog(input, t != null && t.msg != null ? t.msg : "Valor inválido",
                    "Valor inválido", JOptionPane.WARNING_MESSAGE);
            campo.mostrar();
        }
        editing = null;
        return true;
    }

    public void focusGained(FocusEvent e)
    {
        editing = campo;
    }

    public void focusLost(FocusEvent e)
    {
    }
}

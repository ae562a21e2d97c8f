/*
 * Text field whose typed text passes through an optional CFType: extrair unformats it and, when
 * valid, stores and reformats it, e.g. 1500 shown as 1.500,00 with a #,##0.00 pattern.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

// Campo de texto com validador/formatador opcional
class CHCampo_Text extends CHCampo
{
    JTextField field;
    CFType tipo;

    CHCampo_Text(String tag, JTextField field, CFType tipo)
    {
        this(tag, field, tipo, null);
    }

    CHCampo_Text(String tag, JTextField field, CFType tipo, CBRegisto owner)
    {
        super(tag, owner);
        this.field = field;
        this.tipo = tipo;
        CHCampo_InputVerifier iv = new CHCampo_InputVerifier(this);
        field.setInputVerifier(iv);
        field.addFocusListener(iv);
        field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // Enter runs the same check as leaving the field, without moving focus.
                iv.shouldYieldFocus(CHCampo_Text.this.field);
            }
        });
    }

    void mostrar()
    {
        field.setText(tipo == null ? v : tipo.format(v));
    }

    boolean extrair()
    {
        String s = field.getText().trim();
        if (tipo != null)
            s = tipo.unformat(s);
        // Invalid text leaves v as it was; the caller shows the warning.
        if (s == null)
            return false;
        alterado(s);
        mostrar();
        return true;
    }
}

package fme;

import java.awt.Dimension;
import javax.swing.JComboBox;

// JComboBox cuja lista pode ser mais larga do que a caixa
class SteppedComboBox extends JComboBox
{
    int popupWidth = 0;
    private boolean layingOut = false;

    SteppedComboBox ()
    {
    }

    // 0 = largura da caixa
    void setPopupWidth (int w)
    {
        popupWidth = w;
    }

    public void doLayout ()
    {
        try
        {
            layingOut = true;
            super.doLayout();
        }
        finally
        {
            layingOut = false;
        }
    }

    // a lista (BasicComboPopup) toma a largura de getSize(); fora do layout devolve a largura da lista
    public Dimension getSize ()
    {
        Dimension d = super.getSize();
        if (!layingOut)
            d.width = Math.max (d.width, popupWidth);
        return d;
    }
}

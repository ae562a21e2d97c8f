/*
 * Binds a field to a JComboBox filled from a CTabela: mostrar shows the column 1 designation of
 * the stored code, and extrair maps the chosen designation back to its column 0 code. The
 * a_mostrar flag is set while the code itself changes the combo, so the action events this fires
 * do not call extrair and record a change. When the owner record declares _filter_populate_<tag>,
 * that method is called just before each popup opens, to refill the list.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.JComboBox;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

// Campo escolhido numa lista de uma tabela: guarda o código (coluna 0), mostra a designação (coluna 1)
class CHCampo_Combo extends CHCampo
{
    CTabela tabela;
    JComboBox combo;
    boolean a_mostrar = false;

    CHCampo_Combo(String tag, CTabela tabela, JComboBox combo, CBRegisto owner)
    {
        super(tag, owner);
        this.tabela = tabela;
        this.combo = combo;
        mostrar();
        combo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                if (!a_mostrar)
                    extrair();
            }
        });
        // lista filtrada pelo registo: _filter_populate_<tag>(SteppedComboBox)
        if (owner != null && combo instanceof SteppedComboBox)
            try
            {
                // getDeclaredMethod only finds a method declared in the owner's own class; when
                // there is none, the NoSuchMethodException leaves the list unfiltered.
                final Method m = owner.getClass().getDeclaredMethod("_filter_populate_" + tag, SteppedComboBox.class);
                m.setAccessible(true);
                combo.addPopupMenuListener(new PopupMenuListener() {
                    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
                    {
                        a_mostrar = true;
                        try
                        {
                            m.invoke(CHCampo_Combo.this.owner, CHCampo_Combo.this.combo);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        a_mostrar = false;
                    }

                    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
                    {
                    }

                    public void popupMenuCanceled(PopupMenuEvent e)
                    {
                    }
                });
            }
            catch (NoSuchMethodException e)
            {
            }
    }

    void mostrar()
    {
        a_mostrar = true;
        String d = tabela.lookup(0, v, 1);
        if (combo.getItemCount() == 0)
        {
            combo.addItem("");
            for (int i = 0; i < tabela.data_table.size(); i++)
                combo.addItem(((String[]) tabela.data_table.elementAt(i))[1]);
        }
        // A designation missing from the list, for instance after a filter refilled it, is
        // appended so that it can still be selected.
        if (((javax.swing.DefaultComboBoxModel) combo.getModel()).getIndexOf(d) < 0)
            combo.addItem(d);
        combo.setSelectedItem(d);
        a_mostrar = false;
    }

    boolean extrair()
    {
        Object d = combo.getSelectedItem();
        // Reverse lookup from designation to code; a designation not found in the table gives the
        // code "".
        alterado(d == null ? "" : tabela.lookup(1, d.toString(), 0));
        return true;
    }
}

package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Teclas de linha: Insert insere, Ctrl+Delete apaga (nas tabelas com esses botões)
class TableKeyListener extends KeyAdapter
{
    CBTabela tab;

    TableKeyListener(CBTabela tab)
    {
        this.tab = tab;
    }

    public void keyPressed(KeyEvent e)
    {
        if (tab.handler == null)
            return;
        if (e.getKeyCode() == KeyEvent.VK_INSERT)
            tab.handler.j.accao(JTable_Tip.INSERIR);
        if (e.getKeyCode() == KeyEvent.VK_DELETE && e.isControlDown())
            tab.handler.j.accao(JTable_Tip.APAGAR);
    }
}

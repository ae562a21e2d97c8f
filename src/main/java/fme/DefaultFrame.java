package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;

class DefaultFrame extends JInternalFrame
{
    public JLabel  jLabel_PAG    = null;   // titulo da pagina (criado por cada Frame_*)
    public String  titulo        = null;   // texto original do titulo
    public CHPrint print_handler = null;
    HashMap        params        = new HashMap();
    Dimension      tamanho       = null;   // ultimo setSize pedido pela propria pagina

    public DefaultFrame()
    {
        super();
    }

    // parametros da pagina lidos do ficheiro de configuracao
    void set_params(HashMap params)
    {
        this.params = params;
    }

    // titulo original (sem o nome do promotor acrescentado no modo grupo)
    String get_text()
    {
        if (titulo == null && jLabel_PAG != null)
            titulo = jLabel_PAG.getText();
        return titulo == null ? "" : titulo;
    }

    // y logo abaixo do componente (ou o seu proprio y se estiver escondido)
    int next_top(Component c)
    {
        return c.getY() + (c.isVisible() ? c.getHeight() + 10 : 0);
    }

    // aviso semitransparente que cobre e bloqueia uma parte da pagina
    static JLabel vidro(String texto)
    {
        JLabel glass = new JLabel(texto, javax.swing.SwingConstants.CENTER);
        glass.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 18));
        glass.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.DARK_GRAY));
        glass.setForeground(java.awt.Color.WHITE);
        glass.setOpaque(true);
        glass.setBackground(new java.awt.Color(0, 0, 0, 80));
        glass.addMouseListener(new java.awt.event.MouseAdapter() {}); // absorve os cliques
        return glass;
    }

    // paginas sem comportamento proprio
    void enableUserInput(boolean e)
    {
    }

    void set_individual(boolean individual)
    {
    }

    public void setSize(int w, int h)
    {
        tamanho = new Dimension(w, h);
        super.setSize(w, h);
    }

    public Dimension getPreferredSize()
    {
        return tamanho != null ? tamanho : super.getPreferredSize();
    }
}

/*
 * Tree of validation messages: each group holds its own messages and subgroups, isEmpty looks
 * through the whole subtree, and getTexto writes the tree as indented text, four spaces per level.
 */
package fme;

import java.util.Vector;

// grupo de mensagens de validacao (com subgrupos)
class CHValid_Grp
{
    XMLDataHandler dono;
    String titulo;
    Vector<CHValid_Msg> msgs = new Vector<CHValid_Msg>();
    Vector<CHValid_Grp> grps = new Vector<CHValid_Grp>();

    CHValid_Grp(String titulo)
    {
        this(null, titulo);
    }

    CHValid_Grp(XMLDataHandler dono, String titulo)
    {
        this.dono = dono;
        this.titulo = titulo;
    }

    void add_msg(CHValid_Msg m)
    {
        msgs.add(m);
    }

    void add_grp(CHValid_Grp g)
    {
        if (g != null)
            grps.add(g);
    }

    /**
     * A group counts as empty only when neither it nor any subgroup, at any depth, holds a
     * message.
     */
    boolean isEmpty()
    {
        if (!msgs.isEmpty())
            return false;
        for (int i = 0; i < grps.size(); i++)
            if (!grps.elementAt(i).isEmpty())
                return false;
        return true;
    }

    // uma linha por titulo e por mensagem, indentadas; grupos vazios omitidos
    String getTexto()
    {
        StringBuffer sb = new StringBuffer();
        texto(sb, "");
        return sb.toString();
    }

    private void texto(StringBuffer sb, String ind)
    {
        if (isEmpty())
            return;
        sb.append(ind).append(titulo == null ? "" : titulo).append('\n');
        for (int i = 0; i < msgs.size(); i++)
        {
            CHValid_Msg m = msgs.elementAt(i);
            // Example: group Promotor with a 'W' message "NIF em falta" gives "Promotor" and then
            // "    Aviso: NIF em falta"; a subgroup's title would also be indented four spaces,
            // and its messages eight.
            sb.append(ind).append("    ").append(m.tipo == 'W' ? "Aviso: " : "").append(m.texto).append('\n');
        }
        for (int i = 0; i < grps.size(); i++)
            grps.elementAt(i).texto(sb, ind + "    ");
    }
}

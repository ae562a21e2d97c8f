package fme;

class fmePaginas
{
    int atual = -1;   // indice em fmeFrame.Load da pagina visivel

    int indexOf(String tag)
    {
        for (int i = 0; i < fmeFrame.Load.size(); i++)
            if (((fmePagina)fmeFrame.Load.elementAt(i)).tag.equals(tag))
                return i;
        return -1;
    }

    // pagina carregada com este nome, ou null se nao faz parte da configuracao
    DefaultFrame getPage(String tag)
    {
        int i = indexOf(tag);
        return i < 0 ? null : ((fmePagina)fmeFrame.Load.elementAt(i)).frame;
    }

    // "<n> - <caption>", n = posicao da pagina (1..)
    String getCaption(int i)
    {
        if (i < 0 || i >= fmeFrame.Load.size())
            return "";
        return (i + 1) + " - " + ((fmePagina)fmeFrame.Load.elementAt(i)).caption;
    }

    String getCaption()
    {
        return getCaption(atual);
    }

    String getCaption(String tag)
    {
        int i = indexOf(tag);
        return i < 0 ? tag : getCaption(i);
    }

    String getTag()
    {
        return atual < 0 || atual >= fmeFrame.Load.size() ? "" : ((fmePagina)fmeFrame.Load.elementAt(atual)).tag;
    }
}

package fme;

import java.util.Vector;

// Registo: conjunto de campos (CHCampo) de uma página
class CBRegisto extends XMLDataHandler
{
    Vector Campos = new Vector();

    public String getPagina()
    {
        return "";
    }

    CHCampo getByName(String tag)
    {
        for (int i = 0; i < Campos.size(); i++)
            if (((CHCampo) Campos.elementAt(i)).tag.equals(tag))
                return (CHCampo) Campos.elementAt(i);
        return null;
    }

    // chamado quando o utilizador altera um campo
    void on_update(String tag)
    {
    }

    // XML extra a seguir ao campo
    String on_xml(String tag)
    {
        return "";
    }

    // designação de um campo codificado
    String on_xml_d(String tag, CTabela tabela)
    {
        return xml_valor(tag + "_d", tabela.lookup(0, getByName(tag).v, 1));
    }

    void clear()
    {
        for (int i = 0; i < Campos.size(); i++)
            ((CHCampo) Campos.elementAt(i)).clear();
    }

    // lê para os valores o que está nos componentes
    void extract()
    {
        for (int i = 0; i < Campos.size(); i++)
            ((CHCampo) Campos.elementAt(i)).extrair();
    }

    CHValid_Grp validar(CHValid_Grp err_list, String titulo)
    {
        if (err_list == null)
            err_list = new CHValid_Grp(this, titulo);
        return err_list;
    }

    public String xmlPrint()
    {
        String xml = "";
        for (int i = 0; i < Campos.size(); i++)
        {
            CHCampo c = (CHCampo) Campos.elementAt(i);
            if (c.xml_enabled)
                xml += xml_valor(c.tag, c.v) + on_xml(c.tag);
        }
        return xml;
    }

    public void xmlValue(String path, String tag, String v)
    {
        CHCampo c = getByName(tag);
        if (c == null)
            return;
        c.setStringValue(v);
        on_update(tag);
    }
}

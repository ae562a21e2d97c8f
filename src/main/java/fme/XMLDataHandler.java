package fme;

// Base de todos os blocos de dados que se gravam / lêem em XML (CBData, CBRegisto, CBTabela)
abstract class XMLDataHandler
{
    String tag = "";
    boolean enabled = true;
    boolean started = false;

    // handler próprio para um sub-caminho (null = tratado por este)
    XMLDataHandler getHandler(String path)
    {
        return null;
    }

    void xmlBegin(String path)
    {
    }

    void xmlEnd(String path)
    {
    }

    public void xmlValue(String path, String tag, String v)
    {
    }

    String xmlPrintBegin()
    {
        return "<" + tag + ">\n";
    }

    public String xmlPrint()
    {
        return "";
    }

    String xmlPrintEnd()
    {
        return "</" + tag + ">\n";
    }

    static String xml_valor(String tag, String v)
    {
        return _lib.xml_encode(tag, v) + "\n";
    }
}

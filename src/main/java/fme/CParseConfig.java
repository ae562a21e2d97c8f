/*
 * Reads a configuration XML from the class path with SAX. startElement opens a fmePagina for each
 * pagina element and stores each param either in that page or, outside any page, in the static
 * hconfig shared by every parse; endElement puts the finished page into the caller's vector. The
 * field pagina holds the page being read between its start and end tags.
 */
package fme;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// Ficheiros de configuracao /fme/<nome> (class path):
// <config>
//   <param name="chave" value="valor"/>                       -> hconfig
//   <pagina tag="Promotor" caption="..." classe="Frame_Promotor">
//     <param name="DESIGN" value="..."/>                      -> parametros da pagina
//   </pagina>
// </config>

class CParseConfig extends DefaultHandler
{
    /**
     * Filled across all parse calls; a key read again later overwrites the earlier value.
     */
    static HashMap hconfig = new HashMap();

    private Vector    paginas;
    private fmePagina pagina = null;

    CParseConfig(Vector paginas)
    {
        this.paginas = paginas;
    }

    // junta as chaves globais a hconfig e as paginas (por ordem) a paginas;
    // uma pagina com o mesmo tag de outra ja lida substitui-a
    static void parse(String nome, Vector paginas)
    {
        try
        {
            InputStream in = CParseConfig.class.getResourceAsStream("/fme/" + nome);
            if (in == null)
            {
                System.err.println("Configuração não encontrada: " + nome);
                return;
            }
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // External entities are turned off, so the parser does not fetch external files named
            // in the document.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            sp.parse(in, new CParseConfig(paginas));
            in.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes atts)
    {
        if (qName.equals("pagina"))
            pagina = new fmePagina(atts.getValue("tag"), atts.getValue("caption"), atts.getValue("classe"));
        else if (qName.equals("param"))
        {
            // A param without a value is stored as "".
            String v = atts.getValue("value") == null ? "" : atts.getValue("value");
            if (pagina != null)
                pagina.params.put(atts.getValue("name"), v);
            else
                hconfig.put(atts.getValue("name"), v);
        }
    }

    public void endElement(String uri, String localName, String qName)
    {
        if (!qName.equals("pagina") || pagina == null)
            return;
        int i;
        for (i = 0; i < paginas.size(); i++)
            if (((fmePagina)paginas.elementAt(i)).tag.equals(pagina.tag))
                break;
        // A replacing page keeps the position of the page it replaces; a new tag goes to the end.
        if (i < paginas.size())
            paginas.setElementAt(pagina, i);
        else
            paginas.addElement(pagina);
        // Cleared so that params after this page go to hconfig again.
        pagina = null;
    }
}

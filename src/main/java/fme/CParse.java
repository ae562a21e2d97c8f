package fme;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// handler SAX da leitura de um pedido: passa os elementos a CBData.xml_parser
//   elemento com filhos: xmlBegin(caminho) ... xmlEnd(caminho)
//   elemento folha:      xmlValue(caminho do pai, nome, texto)
// caminhos como "//AgroInd/DadosGerais/Promotor"
class CParse extends DefaultHandler
{
    private String path = "/";
    private boolean folha;          // elemento aberto ainda sem filhos
    private StringBuffer texto = new StringBuffer();

    @Override
    public void startDocument()
    {
        CBData.before_open();
    }

    @Override
    public void endDocument()
    {
        CBData.after_open();
    }

    @Override
    public void startElement(String uri, String local, String nome, Attributes atts)
    {
        if (folha)
            CBData.xml_parser.xmlBegin(path);
        path += "/" + nome;
        folha = true;
        texto.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
        if (folha)
            texto.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String local, String nome)
    {
        String pai = path.substring(0, path.lastIndexOf('/'));
        if (folha)
            CBData.xml_parser.xmlValue(pai, nome, texto.toString());
        else
            CBData.xml_parser.xmlEnd(path);
        path = pai;
        folha = false;
    }
}

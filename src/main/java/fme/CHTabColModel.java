package fme;

// Modelo de uma coluna de CBTabela
class CHTabColModel
{
    // 26 caracteres antes do título: o ano de uma coluna lê-se em col_name.substring(26, 30)
    static final String CABECALHO = "<html><div align=\"center\">";

    String col_tag;
    String col_name;
    int xml_enabled;      // 0 não se grava, 1 grava-se, 2 grava-se (valor derivado)
    boolean editable;
    boolean visible;
    CFType tipo;
    boolean disable_row_calc = false;

    CHTabColModel(String tag, String titulo, boolean xml, boolean editable, boolean visible, CFType tipo)
    {
        this(tag, titulo, xml ? 1 : 0, editable, visible, tipo);
    }

    CHTabColModel(String tag, String titulo, int xml, boolean editable, boolean visible, CFType tipo)
    {
        col_tag = tag;
        col_name = CABECALHO + (titulo == null ? "" : titulo) + "</div></html>";
        xml_enabled = xml;
        this.editable = editable;
        this.visible = visible;
        this.tipo = tipo;
    }
}

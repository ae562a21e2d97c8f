package fme;

// erro numa celula de uma tabela (row e col a partir de 0)
class TabError
{
    int row;
    int col;
    CBTabela tab;
    String texto;       // descricao da coluna em vez do titulo da tabela

    TabError(int row, int col, CBTabela tab)
    {
        this.row = row;
        this.col = col;
        this.tab = tab;
    }

    TabError(int row, int col, String texto)
    {
        this.row = row;
        this.col = col;
        this.texto = texto;
    }

    // titulo da coluna sem html (ou o texto dado)
    String getTitulo()
    {
        if (texto != null)
            return texto;
        try
        {
            return tab.cols[col].col_name.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        }
        catch (Exception e)
        {
            return "coluna " + (col + 1);
        }
    }
}

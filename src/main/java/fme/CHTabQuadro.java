package fme;

// Quadro: tabela de linhas fixas, umas editáveis, outras calculadas por fórmula
class CHTabQuadro extends CHTabela
{
    boolean[] row_editable = new boolean[0];
    String[] row_autocalc = new String[0];

    void start_rows()
    {
        row_editable = new boolean[tab.df_nlines];
        row_autocalc = new String[tab.df_nlines];
        java.util.Arrays.fill(row_editable, true);
    }

    boolean editavel(int r)
    {
        return r >= row_editable.length || (row_editable[r] && row_autocalc[r] == null);
    }
}

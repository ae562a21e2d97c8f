package fme;

// mensagem de validacao; no texto: %o = preenchimento obrigatorio,
// %L = linha (1..n) e %T = titulo da coluna do TabError
class CHValid_Msg
{
    String campo;
    char tipo = 'E';    // 'E' erro, 'W' aviso
    String texto;
    TabError err;

    CHValid_Msg(String campo, String texto)
    {
        this(campo, 'E', texto);
    }

    CHValid_Msg(String campo, char tipo, String texto)
    {
        this.campo = campo;
        this.tipo = tipo;
        this.texto = texto.replace("%o", "preenchimento obrigatório");
    }

    CHValid_Msg(TabError err)
    {
        this(err, "Linha %L: %T - %o");
    }

    CHValid_Msg(TabError err, String texto)
    {
        this(null, 'E', texto.replace("%L", Integer.toString(err.row + 1)).replace("%T", err.getTitulo()));
        this.err = err;
    }

    @Override
    public String toString()
    {
        return texto;
    }
}

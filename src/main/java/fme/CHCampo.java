package fme;

// Campo de um registo: valor guardado em 'v' (texto) ligado a um componente da página
abstract class CHCampo
{
    String tag;
    String v = "";
    CBRegisto owner;
    boolean xml_enabled = true;

    CHCampo(String tag, CBRegisto owner)
    {
        this.tag = tag;
        this.owner = owner;
    }

    // mostra 'v' no componente
    abstract void mostrar();

    // lê o componente para 'v'; false se o valor escrito é inválido
    boolean extrair()
    {
        return true;
    }

    boolean isEmpty()
    {
        return v.length() == 0;
    }

    String getStringValue()
    {
        return v;
    }

    double valueAsDouble()
    {
        return _lib.to_double(v);
    }

    void setStringValue(String s)
    {
        v = s == null ? "" : s;
        mostrar();
        CBData.setDirty();
    }

    void clear()
    {
        v = "";
        mostrar();
    }

    // alteração feita pelo utilizador
    void alterado(String s)
    {
        if (s.equals(v))
            return;
        v = s;
        CBData.setDirty();
        if (owner != null)
            owner.on_update(tag);
    }

    // termina a edição em curso, aceitando o que foi escrito
    void cancel_editing()
    {
        if (!extrair())
            mostrar();
        if (CHCampo_InputVerifier.editing == this)
            CHCampo_InputVerifier.editing = null;
    }
}

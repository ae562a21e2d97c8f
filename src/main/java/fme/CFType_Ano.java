/*
 * Accepts a four-digit year and, in unformat, rejects any year outside ano_inicial to ano_final
 * (2012 to 2014 unless changed).
 */
package fme;

// ano no intervalo [ano_inicial, ano_final]
class CFType_Ano extends CFType
{
    int ano_inicial = 2012;
    int ano_final = 2014;

    CFType_Ano()
    {
        super("\\d{4}", "Ano inválido");
    }

    @Override
    String unformat(String s)
    {
        // Rebuilt on every call so the warning always shows the current range.
        msg = "Ano inválido: deve estar entre " + ano_inicial + " e " + ano_final;
        s = super.unformat(s);
        if (s == null || s.length() == 0)
            return s;
        int a = Integer.parseInt(s);
        return a < ano_inicial || a > ano_final ? null : s;
    }
}

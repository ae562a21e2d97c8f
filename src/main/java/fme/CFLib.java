/*
 * Shared CFType instances that validate and format field and column input. Several override
 * unformat to clean the text first, for example by removing spaces, upper-casing or reordering
 * parts, and then let the base pattern decide. Returning null from unformat marks the input as
 * invalid, and empty input is kept as empty.
 */
package fme;

// validadores/formatadores dos campos e colunas
class CFLib
{
    static final CFType VLD_NIF = new CFType("\\d{9}", "NIF inválido: deve ter 9 dígitos e o dígito de controlo correcto")
    {
        @Override
        String unformat(String s)
        {
            s = super.unformat(s == null ? null : s.replace(" ", ""));
            // Empty input passes; anything else must also carry a correct check digit, or null is
            // returned.
            return s == null || s.length() == 0 || nif_valido(s) ? s : null;
        }
    };

    static final CFType_Data VLD_DATA = new CFType_Data();

    static final CFType VLD_ANO_MES = new CFType(null, "Ano-mês inválido (aaaa-mm)")
    {
        @Override
        String unformat(String s)
        {
            if (s == null || (s = s.trim()).length() == 0)
                return "";
            // The accepted separators are dash, slash and dot; any other number of parts is
            // rejected.
            String[] p = s.split("[-/.]");
            if (p.length != 2)
                return null;
            // Month-first input is swapped: "3/2024" gives parts 3 and 2024, which become 2024 and
            // 3, and the result is "2024-03".
            if (p[0].length() != 4)
                p = new String[] {p[1], p[0]};
            // The month must be 1 to 12, with an optional leading zero, so "2024-13" is rejected.
            if (!p[0].matches("\\d{4}") || !p[1].matches("0?[1-9]|1[0-2]"))
                return null;
            return p[0] + "-" + (p[1].length() == 1 ? "0" : "") + p[1];
        }
    };

    static final CFType VLD_ANO = new CFType("[12]\\d{3}", "Ano inválido (aaaa)");
    static final CFType_Ano VLD_ANO_CAND = new CFType_Ano();

    static final CFType VLD_VALOR = new CFType("#,##0.00", 2, false, 0, "Valor inválido: número não negativo com até 2 casas decimais");
    static final CFType VLD_VALOR_0 = new CFType("#,##0", 0, false, 0, "Valor inválido: número inteiro não negativo");
    static final CFType VLD_VALOR_S = new CFType("#,##0.00", 2, true, 0, "Valor inválido: número com até 2 casas decimais");
    static final CFType VLD_NUM = new CFType("#,##0", 0, false, 0, "Número inválido: inteiro não negativo");
    static final CFType VLD_INT = new CFType("0", 0, false, 0, "Número inválido: inteiro não negativo");
    static final CFType VLD_QUANT = new CFType("#,##0.##", 2, false, 0, "Quantidade inválida: número não negativo com até 2 casas decimais");
    static final CFType VLD_PERC = new CFType("#,##0.##", 2, false, 100, "Percentagem inválida: entre 0 e 100, com até 2 casas decimais");

    static final String QUAL = "(MPB|IGP|DOP|ETG|PRODI|GLOBALGAP|EUREPGAP|HACCP|OUTRA)";
    static final CFType VLD_QUAL = new CFType(QUAL + "(," + QUAL + ")*",
            "Certificação inválida: indique, separados por vírgulas, MPB, IGP, DOP, ETG, PRODI, GLOBALGAP, EUREPGAP, HACCP ou OUTRA")
    {
        @Override
        String unformat(String s)
        {
            // "dop; igp  mpb," becomes "DOP,IGP,MPB,", and the trailing comma is then dropped
            // before the pattern check.
            return super.unformat(s == null ? null : s.toUpperCase().replaceAll("[\\s;,]+", ",").replaceAll("^,|,$", ""));
        }
    };

    static final CFType VLD_TELEFONE = new CFType("\\d{9}", "Telefone inválido: deve ter 9 dígitos")
    {
        @Override
        String unformat(String s)
        {
            return super.unformat(s == null ? null : s.replace(" ", ""));
        }
    };

    static final CFType VLD_EMAIL = new CFType("[^@\\s]+@[^@\\s]+\\.[^@\\s]+", "E-mail inválido");

    static final CFType VLD_COD_POSTAL = new CFType("\\d{4}-\\d{3}", "Código postal inválido (nnnn-nnn)")
    {
        @Override
        String unformat(String s)
        {
            // "1000 - 001" becomes "1000-001"; any other text reaches the pattern check unchanged.
            return super.unformat(s == null ? null : s.trim().replaceAll("^(\\d{4})\\s*-?\\s*(\\d{3})$", "$1-$2"));
        }
    };

    // NIF portugues: 9 digitos, o ultimo e o digito de controlo (modulo 11)
    static boolean nif_valido(String nif)
    {
        if (nif == null || !nif.matches("\\d{9}"))
            return false;
        int s = 0;
        // The first eight digits are weighted 9 down to 2. For 12345678x the sum is 156, and 156
        // mod 11 is 2.
        for (int i = 0; i < 8; i++)
            s += (nif.charAt(i) - '0') * (9 - i);
        // Continuing the example, c = 9, so 123456789 is valid; remainders of 0 or 1 give 11 or
        // 10, which both require a check digit of 0.
        int c = 11 - s % 11;
        return (c >= 10 ? 0 : c) == nif.charAt(8) - '0';
    }
}

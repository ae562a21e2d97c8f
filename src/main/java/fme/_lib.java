/*
 * Shared conversions between stored text values and numbers, half-up rounding, XML text escaping,
 * and splitting a page caption of the form "n - Title" into its title and a page label.
 */
package fme;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// utilitarios
class _lib
{
    // legenda de pagina "n - Titulo" (n = 3, 3.1, ...)
    private static final Pattern LEGENDA = Pattern.compile("\\s*(\\d+(?:\\.\\d+)*)\\s*[-\u2013]\\s*(.*)", Pattern.DOTALL);

    // valor guardado -> double ("" ou invalido = 0)
    static double to_double(String s)
    {
        try
        {
            // Surrounding spaces are allowed; null, empty or non-numeric text gives 0.
            return Double.parseDouble(s.trim());
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    // double -> valor guardado: 2 casas decimais, sem zeros finais nem expoente (1500.5)
    static String to_string(double d)
    {
        if (Double.isNaN(d) || Double.isInfinite(d))
            return "";
        // Example: 1500.499 rounds to 1500.50, and stripping zeros gives 1500.5. toPlainString
        // keeps 1000 as "1000" rather than "1E+3". NaN and infinities give an empty string.
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String to_number(double d)
    {
        return to_string(d);
    }

    static double round(double d)
    {
        return round(d, 2);
    }

    static double round(double d, int n)
    {
        if (Double.isNaN(d) || Double.isInfinite(d))
            return d;
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 rounds to
        // 2.68, not the 2.67 that scaling by 100 would give.
        return BigDecimal.valueOf(d).setScale(n, RoundingMode.HALF_UP).doubleValue();
    }

    static boolean is_date(String s)
    {
        return CFType_Data.parse_date(s) != null;
    }

    static boolean is_digitsOnly(String s)
    {
        // Null and the empty string give false, and \d matches only the ASCII digits 0 to 9.
        return s != null && s.matches("\\d+");
    }

    static String xml_encode(String tag, String v)
    {
        if (v == null)
            v = "";
        // & is replaced first so the entities added afterwards are not escaped again. Quotes are
        // left unchanged.
        v = v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + tag + ">" + v + "</" + tag + ">";
    }

    // "3 - Promotor" -> "Promotor" (sem numero, a legenda inteira)
    static String get_titulo(String caption)
    {
        if (caption == null)
            return "";
        Matcher m = LEGENDA.matcher(caption);
        // For "3.1 - Promotor", group 1 is "3.1" and the title is "Promotor"; an en dash also
        // works as the separator. Text without a leading number is returned whole, trimmed.
        return m.matches() ? m.group(2).trim() : caption.trim();
    }

    // "3 - Promotor" -> "Pág. 3" (sem numero, "")
    static String get_pagina(String caption)
    {
        if (caption == null)
            return "";
        Matcher m = LEGENDA.matcher(caption);
        return m.matches() ? "Pág. " + m.group(1) : "";
    }
}

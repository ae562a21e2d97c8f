package fme;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

// validador/formatador de um campo ou coluna (instancias em CFLib)
class CFType
{
    NumberFormat FMT;       // so nos tipos numericos
    String msg;

    String re;              // texto: expressao regular do valor guardado
    int dec;                // numero: casas decimais aceites
    boolean neg;            // numero: aceita negativos
    double max;             // numero: maximo (0 = sem maximo)

    // tipo de texto
    CFType(String re, String msg)
    {
        this.re = re;
        this.msg = msg;
    }

    // tipo numerico; fmt = padrao mostrado, ex. "#,##0.00" -> 1.500,00
    CFType(String fmt, int dec, boolean neg, double max, String msg)
    {
        DecimalFormatSymbols s = new DecimalFormatSymbols();
        s.setDecimalSeparator(',');
        s.setGroupingSeparator('.');
        s.setMinusSign('-');
        FMT = new DecimalFormat(fmt, s);
        FMT.setRoundingMode(RoundingMode.HALF_UP);
        this.dec = dec;
        this.neg = neg;
        this.max = max;
        this.msg = msg;
    }

    String format(String v)
    {
        if (v == null)
            return "";
        if (FMT == null || v.length() == 0)
            return v;
        try
        {
            return FMT.format(Double.parseDouble(v));
        }
        catch (NumberFormatException e)
        {
            return v;
        }
    }

    // texto escrito -> valor guardado; null = invalido
    String unformat(String s)
    {
        if (s == null || (s = s.trim()).length() == 0)
            return "";
        if (FMT == null)
            return s.matches(re) ? s : null;

        String t = s.replaceAll("[\\s\u00a0]", "");
        if (t.indexOf(',') >= 0)
            t = t.replace(".", "").replace(',', '.');
        else if (t.matches("-?\\d{1,3}(\\.\\d{3})+"))
            t = t.replace(".", "");
        if (!t.matches("-?(\\d+\\.?\\d*|\\.\\d+)"))
            return null;

        BigDecimal b = new BigDecimal(t).stripTrailingZeros();
        if (b.scale() > dec || (!neg && b.signum() < 0) || (max > 0 && b.compareTo(BigDecimal.valueOf(max)) > 0))
            return null;
        return b.toPlainString();
    }
}

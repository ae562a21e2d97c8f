/*
 * Turns a typed date into the stored aaaa-mm-dd form: unformat splits the parts and reorders them,
 * pads day and month to two digits, and parse_date checks that the result is a real calendar date.
 */
package fme;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

// data guardada como aaaa-mm-dd; aceita escrita aaaa-mm-dd, dd-mm-aaaa ou dd/mm/aaaa
class CFType_Data extends CFType
{
    CFType_Data()
    {
        super(null, "Data inválida (aaaa-mm-dd)");
    }

    static Date parse_date(String s)
    {
        if (s == null || !s.matches("\\d{4}-\\d{2}-\\d{2}"))
            return null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // Non-lenient, so 2013-02-30 is rejected instead of rolling over into March.
        f.setLenient(false);
        ParsePosition p = new ParsePosition(0);
        Date d = f.parse(s, p);
        return p.getIndex() == s.length() ? d : null;
    }

    @Override
    String unformat(String s)
    {
        if (s == null || (s = s.trim()).length() == 0)
            return "";
        String[] p = s.split("[-/.]");
        if (p.length != 3)
            return null;
        // A first part that is not four characters long is taken as the day, so 5/3/2013 gives
        // 2013, 3, 5 and then 2013-03-05.
        if (p[0].length() != 4)
        {
            String d = p[0];
            p[0] = p[2];
            p[2] = d;
        }
        if (!p[0].matches("\\d{4}") || !p[1].matches("\\d{1,2}") || !p[2].matches("\\d{1,2}"))
            return null;
        String v = p[0] + "-" + (p[1].length() == 1 ? "0" : "") + p[1] + "-" + (p[2].length() == 1 ? "0" : "") + p[2];
        return parse_date(v) != null ? v : null;
    }
}

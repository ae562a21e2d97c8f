/*
 * Tests the CFLib field validators, where unformat turns user input into the stored form or gives
 * null when it is invalid, and format turns a stored value back into display form. It also covers
 * the date parser, candidate years and the number helpers of _lib.
 */
package fme;

import static org.junit.Assert.*;

import org.junit.Test;

public class CFLibTest
{
    @Test
    public void nif()
    {
        assertEquals("123456789", CFLib.VLD_NIF.unformat("123456789"));
        // Changing only the last digit of a valid nine-digit number makes it invalid, and eight
        // digits are rejected.
        assertNull(CFLib.VLD_NIF.unformat("123456780"));
        assertNull(CFLib.VLD_NIF.unformat("12345678"));
    }

    @Test
    public void data()
    {
        assertEquals("2013-02-28", CFLib.VLD_DATA.unformat("2013-02-28"));
        // Day/month/year input with / or - and no leading zeros is stored as yyyy-MM-dd; an
        // impossible day such as February 30 gives null.
        assertEquals("2013-02-05", CFLib.VLD_DATA.unformat("5/2/2013"));
        assertEquals("2013-02-05", CFLib.VLD_DATA.unformat("05-02-2013"));
        assertNull(CFLib.VLD_DATA.unformat("2013-02-30"));
        assertNotNull(CFType_Data.parse_date("2012-02-29"));
        // 2012 is a leap year and 2013 is not; empty input and a date without a year give null.
        assertNull(CFType_Data.parse_date("2013-02-29"));
        assertNull(CFType_Data.parse_date(""));
        assertNull(CFType_Data.parse_date("-12-31"));
    }

    @Test
    public void valor()
    {
        assertEquals("1500", CFLib.VLD_VALOR.unformat("1500"));
        // Display form uses . for thousands and , for decimals, while the stored form uses a plain
        // point and drops trailing zeros, so format then unformat returns the same value.
        assertEquals("1500.5", CFLib.VLD_VALOR.unformat("1.500,50"));
        assertEquals("1500.5", CFLib.VLD_VALOR.unformat("1500.5"));
        assertEquals("1.500,50", CFLib.VLD_VALOR.format("1500.5"));
        assertEquals("1500.5", CFLib.VLD_VALOR.unformat(CFLib.VLD_VALOR.format("1500.5")));
        assertNull(CFLib.VLD_VALOR.unformat("abc"));
        // VLD_VALOR rejects negatives and "1,234", VLD_VALOR_S accepts negatives, and empty input
        // stays "" rather than null.
        assertNull(CFLib.VLD_VALOR.unformat("-1"));
        assertNull(CFLib.VLD_VALOR.unformat("1,234"));
        assertEquals("-1", CFLib.VLD_VALOR_S.unformat("-1"));
        assertEquals("", CFLib.VLD_VALOR.unformat(""));
        assertNull(CFLib.VLD_PERC.unformat("100,5"));
        // Going through to_double and to_string turns 1500.499 into 1500.5, so the value is
        // rounded rather than cut.
        assertEquals("1500.5", _lib.to_string(_lib.to_double("1500.499")));
    }

    @Test
    public void anoCand()
    {
        // The accepted years come from the static ano_inicial and ano_final, and 2011 and 2015
        // fall outside them. Being static, these settings stay in force for later tests in the
        // same JVM.
        CFLib.VLD_ANO_CAND.ano_inicial = 2012;
        CFLib.VLD_ANO_CAND.ano_final = 2014;
        assertEquals("2013", CFLib.VLD_ANO_CAND.unformat("2013"));
        assertNull(CFLib.VLD_ANO_CAND.unformat("2015"));
        assertNull(CFLib.VLD_ANO_CAND.unformat("2011"));
    }
}

/*
 * A form page that can print itself, clear its fields and validate them.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

interface Pagina_Base extends Printable
{
    void print_page();

    int print(Graphics g, PageFormat pf, int pageIndex);

    void clear_page();

    CHValid_Grp validar_pg();
}

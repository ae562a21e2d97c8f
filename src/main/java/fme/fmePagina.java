/*
 * Holds one configured page: its tag, caption, class name, a parameter map, and the frame built
 * for it, which is null until set.
 */
package fme;

import java.util.HashMap;

class fmePagina
{
    String       tag;
    String       caption;
    String       classe;
    HashMap      params;
    DefaultFrame frame = null;

    fmePagina(String tag, String caption, String classe)
    {
        this.tag = tag;
        this.caption = caption;
        this.classe = classe;
        this.params = new HashMap();
    }
}

/*
 * File chooser filter that lists folders and files ending in dbf, prj, shp, shx, sbn or sbx, in
 * any letter case.
 */
package fme;

import java.io.File;

import javax.swing.filechooser.FileFilter;

// ficheiros de uma shapefile (ver CBData.valid_geo)
class GeoFileFilter extends FileFilter
{
    @Override
    public boolean accept(File f)
    {
        return f.isDirectory() || f.getName().toLowerCase().matches(".*\\.(dbf|prj|shp|shx|sbn|sbx)");
    }

    @Override
    public String getDescription()
    {
        return "Cartografia (*.shp, *.shx, *.dbf, *.prj, *.sbn, *.sbx)";
    }
}

package fme;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

// operacoes com ficheiros e pastas
class FileUtil
{
    static void copyFile(File de, File para) throws IOException
    {
        Files.copy(de.toPath(), para.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    // copia um ficheiro ou uma pasta inteira para o caminho para
    static void copy(File de, File para) throws IOException
    {
        if (!de.isDirectory())
        {
            copyFile(de, para);
            return;
        }
        if (!para.isDirectory() && !para.mkdirs())
            throw new IOException("Não foi possível criar " + para);
        String[] l = de.list();
        for (int i = 0; l != null && i < l.length; i++)
            copy(new File(de, l[i]), new File(para, l[i]));
    }

    // apaga um ficheiro ou uma pasta com todo o conteudo (sem seguir atalhos)
    static void delete(File f) throws IOException
    {
        File[] l = Files.isSymbolicLink(f.toPath()) ? null : f.listFiles();
        for (int i = 0; l != null && i < l.length; i++)
            delete(l[i]);
        if (!f.delete() && f.exists())
            throw new IOException("Não foi possível apagar " + f);
    }
}

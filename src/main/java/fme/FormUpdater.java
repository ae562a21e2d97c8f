/*
 * Checks a web service for a newer version of the form and, when the user agrees, replaces the
 * running jar across two processes. The constructor calls hasUpdate, downloads the update archive
 * to form.zip in the working directory, copies the running jar to a name ending in _run.jar,
 * starts that copy with -update and exits. replaceJar is written to run from that copy: it derives
 * the original jar path, unzips form.zip into ./data, checks that the jar inside is signed by the
 * same certificates as the running code, copies it over the original jar, starts it with -cleanup
 * -showmsg and exits. getContent pulls values out of the service's tagged text reply.
 */
package fme;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSigner;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JOptionPane;

public class FormUpdater {

  /**
   * Stored by the two-argument constructor and printed; hasUpdate does not read them and uses
   * CBData.aviso_up instead.
   */
  String aviso, versao;

  /**
   * Does no work, so an instance made this way can call replaceJar or the helpers without
   * triggering the update check.
   */
  public FormUpdater()
  {

  }

  public FormUpdater(String _aviso, String _versao)
  {
      aviso = _aviso;
      versao = _versao;

      System.out.println(aviso);
      System.out.println(versao);

      try{

          // A null link means either that there is no update or that the check failed; in both
          // cases the form keeps running without asking the user.
          String update_link = hasUpdate();
          if(update_link==null) return;
          String[] opts = new String[] {"Sim", "Não"};
          // Index 0 is the first option, Sim; choosing Não or closing the dialog returns another
          // value and skips the update.
          if(JOptionPane.showOptionDialog(null, "Existe uma atualização deste formulário disponível. Deseja atualizar?", "Atualização",
                                           JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                                           null, opts, "Sim") == 0)
          {
              getFormFile(update_link);

              // Path of the running jar, URL-decoded so that escaped characters such as spaces
              // become a usable file name.
              String appfile = URLDecoder.decode(this.getClass().getProtectionDomain().getCodeSource().getLocation().getPath(), "UTF-8");
              System.out.println( appfile );
              // The copy is started instead of this jar, and this process then exits, so only the
              // _run copy is still running when its replaceJar writes over the original jar.
              copyfile(appfile, appfile.replace(".jar", "_run.jar"));

              String jar = appfile.replace(".jar", "_run.jar");
              System.out.println("Executing " + jar);
              // Starts a new JVM on the copy with the -update argument; this process exits right
              // after and does not wait for it.
              Runtime.getRuntime().exec(new String[] {"java", "-cp", jar, "fme.fmeMain", "-update"});
              System.exit(0);
          }

      }catch(Exception e){ JOptionPane.showMessageDialog(null, "Não foi possível atualizar o formulário. Por favor dirija-se ao site www.proder.pt e descarregue a nova versão do formulário."); e.printStackTrace(); }
  }

  /**
   * Asks the service for version data and returns the download link only when the service reports
   * a higher version number or a later version date than fmeMain.vs; any exception, such as a
   * network failure or a reply without versao, ends in null.
   */
  public String hasUpdate()
  {
    try{
    URL url = new URL(fmeMain.balcao + "formValidaVersao/" + CBData.aviso_up);
    System.out.println(url.getHost());
    System.out.println(url.getFile());
    System.out.println(url.getContent());

    // Reads the whole reply into memory in 512-byte chunks; the finally block closes the stream
    // even if a read fails.
    BufferedInputStream in = new BufferedInputStream(url.openStream());
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    byte[] data = new byte[512];
    try {
    int readed = in.read(data, 0, 512);
    while (readed != -1)
    {
        baos.write(data, 0, readed);
        readed = in.read(data, 0, 512);
    }
    } finally { in.close(); }
    // The bytes are decoded with the platform default charset.
    StringBuffer response = new StringBuffer(new String(baos.toByteArray()));
    baos.close();

    System.out.println(response);

    String aviso = getContent(response, "aviso");
    System.out.println( aviso );
    String versao = getContent(response, "versao");
    System.out.println( versao );
    String dataversao = getContent(response, "dataversao");
    System.out.println( dataversao );
    String link = getContent(response, "link");
    System.out.println( link );

    // Se nenhuma das tags foi retornada, não há atualização:
    if( aviso==null && versao==null && dataversao==null && link==null ) return null;

    // Verificar atualização:
    double form_vsnum = _lib.to_double(fmeMain.vs.substring(0, 5));
    System.out.println("form_vsnum: " + form_vsnum);
    // Both version strings must be at least five characters long and must start with the number; a
    // shorter versao throws, and the catch returns null.
    double update_vsnum = _lib.to_double(versao.substring(0, 5));
    System.out.println("update_vsnum: " + update_vsnum);

    // The last ten characters of each version string are read as the date, so both strings must
    // end in a form that CFType_Data.parse_date accepts.
    Date form_date = CFType_Data.parse_date(fmeMain.vs.substring(fmeMain.vs.length()-10, fmeMain.vs.length()));
    System.out.println("form_date: " + form_date);
    Date update_date = CFType_Data.parse_date(versao.substring(versao.length()-10, versao.length()));
    System.out.println("update_date: " + update_date);

    // Either test alone is enough: a higher number counts as an update even with an earlier date,
    // and so does a later date with the same number.
    if( (update_vsnum>form_vsnum) || (update_date.after(form_date)) )
    {
      System.out.println("Has update...");
      return link;
    }
    else
    {
       System.out.println("No update...");
       return null;
    }

    }catch(Exception e){ }

    return null;
  }

  /**
   * Downloads the given URL into form.zip in the working directory, overwriting any earlier file;
   * try-with-resources closes both streams even when the copy fails, and any failure propagates to
   * the caller.
   */
  public void getFormFile(String ufile) throws Exception
  {
      System.out.println("Getting file... " + ufile);

      URL url = new URL(ufile);

      try (BufferedInputStream in = new BufferedInputStream(url.openStream());
           BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream("form.zip"))) {
      byte[] data = new byte[1024];

      int readed = in.read(data, 0, 1024);
      while (readed != -1) {
          bos.write(data, 0, readed);
          readed = in.read(data, 0, 1024);
      }
      }
  }

  /**
   * Copies a file byte for byte in 1024-byte blocks, creating or overwriting the destination; read
   * returns -1 at the end of the file, which ends the loop.
   */
  private static void copyfile(String srFile, String dtFile) throws Exception
  {
    File f1 = new File(srFile);
    File f2 = new File(dtFile);

    InputStream in = new FileInputStream(f1);
    OutputStream out = new FileOutputStream(f2);

    byte[] buf = new byte[1024];
    int len;
    while ((len = in.read(buf)) > 0){
      out.write(buf, 0, len);
    }
    in.close();
    out.close();

    System.out.println("File copied.");
  }


  public void replaceJar() throws Exception
  {
      // Replacing _run.jar with .jar maps the copy's path back to the original jar, so the target
      // differs from the running file only when this runs from the copy.
      String jar = URLDecoder.decode( this.getClass().getProtectionDomain().getCodeSource().getLocation().getPath(), "UTF-8").replace("_run.jar", ".jar");

      final File zip = new File("form.zip"), temp_folder = new File("./data");

      // When form.zip is absent the method does nothing.
      if(zip.exists())
      {
          XMLParser.unzip(zip, temp_folder);

          String main_jar = getMainJarFilename();
          // The signature check comes before the copy, so a rejected update throws and leaves the
          // original jar untouched.
          if (!mesmosAssinantes(new File("./data/" + main_jar)))
              throw new SecurityException("A atualização " + main_jar + " não está assinada por quem assinou este formulário.");

          System.out.println("Copy file " + main_jar + " to " + jar);
          copyfile("./data/" + main_jar, jar);

          System.out.println("Executing " + jar + " -cleanup -showmsg");
          Runtime.getRuntime().exec(new String[] {"java", "-cp", jar, "fme.fmeMain", "-cleanup", "-showmsg"});

          // Exits so that only the newly started original jar keeps running.
          System.exit(0);
      }
  }

  // cada classe da atualizacao tem de vir assinada (e inalterada) pelos mesmos certificados que este formulario
  boolean mesmosAssinantes(File f) throws Exception
  {
      // Certificates of the running code; every checked entry of the update must yield exactly
      // this set.
      HashSet meus = certificados(getClass().getProtectionDomain().getCodeSource().getCodeSigners());
      // Opening with verify set to true makes JarFile check each entry against its signature while
      // the entry is read.
      try (JarFile jar = new JarFile(f, true)) {
          for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); )
          {
              JarEntry x = e.nextElement();
              // Directories and META-INF entries, which hold the manifest and signature files,
              // have no signers of their own, so they are skipped.
              if (x.isDirectory() || x.getName().startsWith("META-INF/"))
                  continue;
              // getCodeSigners returns signers only after the entry has been read to its end, so
              // the full read must come before the comparison below.
              try (InputStream in = jar.getInputStream(x)) { in.readAllBytes(); }   // SecurityException se foi alterada
              // This is set equality: an entry signed by fewer, more or other certificates than
              // the running code fails the whole jar.
              if (!meus.equals(certificados(x.getCodeSigners())))
                  return false;
          }
      }
      return true;
  }

  /**
   * Collects the first certificate of each signer's path, which is the signer's own certificate; a
   * null array yields an empty set, which is what an unsigned entry or unsigned running code
   * produces.
   */
  static HashSet certificados(CodeSigner[] s)
  {
      HashSet c = new HashSet();
      for (int i = 0; s != null && i < s.length; i++)
          c.add(s[i].getSignerCertPath().getCertificates().get(0));
      return c;
  }

  public String getMainJarFilename()
  {
      // Returns the first name in ./data that starts with Proder and ends with .jar, or null when
      // none matches; File.list guarantees no order, so when several names match, which one is
      // chosen is not fixed.
      File f = new File("./data");

      String []files = f.list();

      for(int i=0; i!=files.length; i++)
          if(files[i].startsWith("Proder") && files[i].endsWith(".jar"))
              return files[i];

      return null;
  }

  public String getContent(StringBuffer src, String t)
  {
       // Returns the text between <t> and </t>. Example with t = link and src = <link>abc</link>:
       // the opening tag is at 0, so idx1 = 0 + 4 + 2 = 6, and the closing tag is at 9, so the
       // result is abc; without a closing tag idx2 is -1 and the result is null.
       int idx1 = src.indexOf("<" + t + ">") + t.length() + 2, idx2 = src.indexOf("</" + t + ">");

       if( idx1>0 && idx2>0 )
         return src.substring(idx1, idx2);

       return null;
  }

  public String getAppFilename(String s)
  {
      // Returns the part after the last backslash, or after the last slash when there is no
      // backslash, and empty text when there is neither; for a/b/form.jar that is form.jar.
      StringBuffer sb = new StringBuffer(s);

      int lastidx = sb.lastIndexOf("\\");
      if(lastidx==-1) lastidx = sb.lastIndexOf("/");

      if(lastidx<0) return "";
      return sb.substring(lastidx+1, sb.length());
  }
}

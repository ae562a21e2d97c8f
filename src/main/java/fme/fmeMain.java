/*
 * Starts the form application: the constructor optionally removes leftover files and replaces the
 * jar, builds the main window from two configuration files, loads tables and data, optionally
 * reports a finished update to a remote service, then centers the window and creates a temporary
 * folder. Static fields hold state that other classes share: the frame, the current entry
 * identifier and the temporary folder. Static helpers make entry identifiers, ask the service
 * whether a submission already exists, and copy or delete files under the temporary folder.
 */
package fme;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

public class fmeMain
{
 static String Config[] = null;
 static fmeFrame frame = null;
 static Vector totais = null;
 static String entrada = null;
 static int n_grupo = -1;

 final static String xmlenc    = "ISO-8859-1";
 final static String xmltag    = "<?xml version='1.0' encoding='"+xmlenc+"'?>\n";
 final static String prefix    = "candidatura_", sufix=".xml";
 final static String lista     = "lista_de_candidaturas";
 final static String unica     = "candidatura_isolada";

 static File TempFolder = null;
 static File LastFile   = null;
 static File GeoDir     = FileSystemView.getFileSystemView().getHomeDirectory();

 static String agrupamento = null;
 static String componente  = null;

 /**
  * Version text shown in update messages and sent in the update-report URL.
  */
 final static String vs = "7.08 de 2014-01-07";
 /**
  * Base URL taken from the PRODER_BALCAO environment variable. Request paths are appended
  * directly, so it must end with a slash.
  */
 static String balcao = System.getenv().getOrDefault("PRODER_BALCAO", "https://balcao.proder.pt/validacoes/");
 final static boolean testes=false;

 public fmeMain(boolean update, boolean clean, boolean showmsg)
 {
  if (clean) {
     try { // jar
           // Decodes the running code's location (for example %20 becomes a space) and swaps
           // ".jar" for "_run.jar" to find the sibling jar to remove.
           File jar  = new File(URLDecoder.decode(getClass().getProtectionDomain().getCodeSource().getLocation().getPath(), "UTF-8").replace(".jar","_run.jar"));
           if (jar.exists())
               jar.delete();

           //zip
           File zip  = new File("form.zip");
           if (zip.exists())
              zip.delete();

           //data
           File data  = new File("./data");
           String files[]  = data.list();
           // Deletes each file first, because File.delete removes a directory only when it is
           // empty.
           for (int i=0; i!=files.length;i++)
               (new File("./data/"+files[i])).delete();

           data.delete();
      }
      catch (Exception exc) { exc.printStackTrace(); }
   }
  // Update
  if (update)
   {
    System.out.println("Updating...");
    try {
        FormUpdater fm = new FormUpdater();
        fm.replaceJar();
       } catch (Exception ex) {JOptionPane.showMessageDialog(null,"Não foi possível atualizar o formulário para a versão "+vs+". Por favor dirija-se ao site www.proder.pt e descarregue a nova versão do formulário."); ex.printStackTrace(); }
   }

  // Config[0] is used again below when CBData.reconfig asks for a rebuild.
  Config = new String[] { "cfg-agroind.xml", "fme-agroind.xml" };
  frame  = new fmeFrame(Config);

  new CTabelas();

  new CBData();
 
  if (showmsg)
   {
    JOptionPane.showMessageDialog(null, "O formulário foi atualizado para a versão "+vs, "Sucesso",JOptionPane.INFORMATION_MESSAGE);
    try {
          System.out.println("Calling "+balcao+"formDownloadIncrement/"+CBData.aviso_up+"/"+vs.replace(" ","%20"));
          
          // Spaces in the version must be escaped for the URL path, so "7.08 de 2014-01-07" is
          // sent as "7.08%20de%202014-01-07".
          URL website = new URL(balcao+"formDownloadIncrement/"+CBData.aviso_up+"/"+vs.replace(" ","%20"));
          BufferedInputStream bin = new BufferedInputStream(website.openStream());
          
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          byte result[] =  new byte[512];
          try {
          // Reads 512-byte chunks until read returns -1. The finally block closes the stream even
          // if a read fails.
          for(int byte_read=bin.read(result, 0, 512);byte_read != -1;byte_read=bin.read(result, 0, 512))
              baos.write(result, 0, byte_read);
          } finally { bin.close(); }
       
        // Decodes the bytes with the platform default charset.
        StringBuffer response = new StringBuffer(new String(baos.toByteArray()));
     
      baos.close();
      System.out.println("Response: "+response);
    }  catch (Exception ex) {ex.printStackTrace();}
   }

  // Taken before CBData.clear() runs below.
  agrupamento = CBData.agrupamento;
  componente  = CBData.componente;

  CBData.clear();
  if (CBData.reconfig)
      frame.reconfig( new String[] { Config[0] } );
  if (CBData.agrupamento==null)
      CBData.Params.mount_config();
  frame.select_page(0);
  
  frame.validate();

  //Center the window
  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  Dimension frameSize = frame.getSize();
  // Clamps the frame to the screen so the centering offsets cannot go negative. For example, a
  // 1024x900 frame on a 1366x768 screen becomes 1024x768 and is placed at (171, 0).
  if (frameSize.height > screenSize.height) {frameSize.height = screenSize.height;}
  if (frameSize.width > screenSize.width) {frameSize.width = screenSize.width;}
  frame.setSize(frameSize);
  frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
  frame.setVisible(true);

  // tempFile and the path-based copy and delete dereference TempFolder, so they depend on this
  // call having succeeded.
  create_TempFolder();
  
 }

/**
 * Sends the promoter's NIF and the notice to the service. Only a reply of exactly "0", ignoring
 * case, shows the duplicate-submission warning. Any other reply, or an exception, shows nothing
 * and leaves a stack trace.
 */
public static void validaCand()
 {
    try  {
        System.out.println("Calling "+balcao+"validaSubmissaoCandidatura/"+CBData.Promotor.getByName("nif").v+"/"+CBData.aviso);
        URL website = new URL(balcao+"validaSubmissaoCandidatura/"+CBData.Promotor.getByName("nif").v+"/"+CBData.aviso);
        
        BufferedInputStream bin = new BufferedInputStream(website.openStream());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte result[] =  new byte[512];
        try {
        for(int byte_read=bin.read(result, 0, 512);byte_read != -1;byte_read=bin.read(result, 0, 512))
            baos.write(result, 0, byte_read);
        } finally { bin.close(); }
        StringBuffer response = new StringBuffer(new String(baos.toByteArray()));
     
        baos.close();
        System.out.println("Response: "+response);
        if (response.toString().equalsIgnoreCase("0"))
            JOptionPane.showMessageDialog(null,"<html>Já existe uma candidatura submetida para este aviso e para este NIF.<br> Se pretender efectuar uma substituição da candidatura existente deve proceder primeiro à desistência da mesma e posteriormente submeter a nova.<br> Caso contrário as candidaturas poderão ser consideradas duplicadas e serão anuladas.</html>" , "Submissão de mais do que uma candidatura", JOptionPane.WARNING_MESSAGE);
    }
    catch (Exception ex) {ex.printStackTrace();}

 }

  /**
   * args[0] may be "-cleanup" or "-update", not both, and args[1] may be "-showmsg". The
   * background update check starts only when there are no arguments, after the window is built.
   */
  public static void main(String[] args)
  {
   boolean cleanup = false;
   if ((args.length > 0) && (args[0].equals("-cleanup"))) cleanup = true;
   boolean showmsg = false;
   if ((args.length > 1) && (args[1].equals("-showmsg"))) showmsg = true;
   if ((args.length > 0) && (args[0].equals("-update"))) new fmeMain(true, cleanup, showmsg); // <true> para actualizar o form ao correr
   else new fmeMain(false, cleanup, showmsg); // <true> para actualizar o form ao correr software
   if (args.length == 0) new Thread(() -> new FormUpdater(CBData.aviso_up, vs)).start(); // procurar atualizacao sem atrasar o arranque
  }

  // Ler o preenchimento actual da interface e reimplementar o frame
  // segundo a nova configuração

  public static void configure(String cfgfilename)
   { frame.mount_new_config(cfgfilename); }

  // Criar identificador para novo agregado
  public static String nova_entrada()
  {
   // Counts the digits as the length gap between the two names: 19 - 12 = 7, so z = 10^7.
   int    nd  = unica.length()-prefix.length();   // Nº de dígitos do identificador
   long   z   = (long)Math.pow(10,nd);
   long   t   = (new Date()).getTime();
   String v   = null;
   // Until the group is started, the single fixed identifier is used.
   if (!CBData.Grupo.started) v = unica;
   else do { v = prefix + (t = (t+987654321L)%z); } while ( t < z/10  ||  CBData.Grupo.exists("entrada",v) );
   return v;
  }

  // Operações com ficheiros e pastas temporários

   public static void delete(File file)
   {
    // Missing files are skipped. Failures from FileUtil are only printed.
    try { if (file.exists()) FileUtil.delete(file);  } catch (Exception e) { e.printStackTrace(); }
   }

   public static void copy(File from, File to)
   {
    try { if (from.exists()) FileUtil.copy(from, to);  }  catch (Exception e) { e.printStackTrace(); }
   }

   public static File tempFile(String path)
   { return new File(TempFolder.getAbsolutePath() + File.separator + path); }

   public static void delete(String path)
   { delete(tempFile(path)); }

   public static void copy(String source, String target)
   { copy(tempFile(source), tempFile(target)); }

   public static void delete_TempFolder()
   { if (TempFolder != null) delete(TempFolder); TempFolder = null; }

   public static void create_TempFolder()
   {
    try
    {
     delete_TempFolder();
     // createTempFile reserves a unique name. The file is then deleted and the same name is
     // recreated as a directory.
     File tf = File.createTempFile("fme","");
     if (!tf.delete()) throw new IOException();
     if (!tf.mkdir()) throw new IOException();
     TempFolder = tf;
    }
    catch (Exception e) { e.printStackTrace(); }
    finally { entrada = CBData.Grupo.started ? null: unica; }
   }

}

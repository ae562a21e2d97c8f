/*
 * Tests the update check and the duplicate-application warning against a stub HTTP server that
 * runs as a separate Java process on a free localhost port. Class setup starts the stub with a
 * temp folder of version zips and a temp file holding one NIF and notice pair. It points
 * fmeMain.balcao at the stub and waits until the port accepts connections, and teardown kills the
 * process. The update test adds zips to the folder between calls to see what FormUpdater offers.
 * The warning test runs validaCand on its own thread and reads the title of any dialog it opens.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Contra o substituto do balcao (stubs/BalcaoStub.java), arrancado noutro processo em localhost
public class BalcaoTest
{
    static Process balcao;
    static Path versoes;

    @BeforeClass
    public static void arrancar() throws Exception
    {
        versoes = Files.createTempDirectory("versoes");
        Path subm = Files.writeString(Files.createTempFile("submissoes", ".txt"), "123456789 07-111A-2012\n");
        int porta;
        // Binding port 0 lets the system pick a free port, and the socket is closed before the
        // stub starts so the stub can bind the same number.
        try (ServerSocket s = new ServerSocket(0)) { porta = s.getLocalPort(); }
        // Runs the stub as a single-file source program with the launcher of the running JVM. The
        // arguments are the port, the version folder and the submissions file. Stdout is discarded
        // and stderr goes to the test output.
        balcao = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/BalcaoStub.java", "" + porta, "" + versoes, "" + subm)
                 .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        fmeMain.balcao = "http://localhost:" + porta + "/validacoes/";
        // Polls every 200 ms until a connection succeeds. After more than 100 failed retries
        // (about 20 seconds) the last IOException is rethrown.
        for (int i = 0; ; i++, Thread.sleep(200))
            try { new Socket("localhost", porta).close(); break; } catch (IOException e) { if (i > 100) throw e; }
    }

    @AfterClass
    public static void parar() { balcao.destroy(); }

    @Test
    public void ofereceSoVersaoMaisRecenteEDescarregaA() throws Exception
    {
        FormUpdater f = new FormUpdater();
        // The empty folder and the folder holding only 7.08 both give null; a link appears only
        // once the 7.09 zip is added.
        assertNull(f.hasUpdate());
        Files.write(versoes.resolve("7.08_2014-01-07.zip"), new byte[] {1});
        assertNull(f.hasUpdate());
        Files.write(versoes.resolve("7.09_2014-03-01.zip"), new byte[] {2, 3});
        String link = f.hasUpdate();
        assertEquals(fmeMain.balcao + "form/7.09_2014-03-01.zip", link);
        // getFormFile saves into form.zip in the working directory, and its bytes must equal those
        // written for 7.09.
        f.getFormFile(link);
        assertArrayEquals(new byte[] {2, 3}, Files.readAllBytes(Path.of("form.zip")));
        new File("form.zip").delete();
    }

    @Test
    public void avisaSoQuandoJaHaCandidaturaDoNifNoAviso() throws Exception
    {
        if (CBData.Promotor == null || CBData.Promotor.getByName("nif") == null)
        {   // sem arrancar o programa (um segundo arranque na mesma JVM falha): so o campo que validaCand le
            CBData.Promotor = new CBRegisto_Promotor();
            CBData.Promotor.Campos.add(new CHCampo_Text("nif", new JTextField(), null));
        }
        // This notice and NIF pair matches the line written to the submissions file in arrancar,
        // so the first call must warn and the other NIF must not.
        CBData.aviso = "07-111A-2012";
        CBData.Promotor.getByName("nif").v = "123456789";
        assertEquals("Submissão de mais do que uma candidatura", aviso());
        CBData.Promotor.getByName("nif").v = "987654321";
        assertEquals("", aviso());
    }

    // corre validaCand; devolve o titulo do aviso que mostrou (e fecha-o) ou "" se nao mostrou nenhum
    static String aviso() throws Exception
    {
        // validaCand runs off the test thread because showing its dialog can block until the
        // dialog is closed.
        Thread t = new Thread(fmeMain::validaCand);
        t.start();
        // Polls up to 50 times at 100 ms, about 5 seconds, scanning every window for a showing
        // JDialog. The first one found is disposed on the event thread, which lets validaCand
        // finish, and its title is returned after joining.
        for (int i = 0; i < 50 && t.isAlive(); i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                {
                    SwingUtilities.invokeAndWait(w::dispose);
                    t.join();
                    return ((JDialog) w).getTitle();
                }
        // With no dialog seen, the result is "" when validaCand ended and "bloqueado" when it is
        // still running after the 5 seconds.
        return t.isAlive() ? "bloqueado" : "";
    }
}

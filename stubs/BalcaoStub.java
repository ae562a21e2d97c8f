// Substituto (stand-in) do servidor do balcão PRODER, https://balcao.proder.pt/validacoes/, para ensaios em localhost:
//   formValidaVersao/<aviso>                  versão mais recente guardada na pasta (ficheiros <versão>_<aaaa-mm-dd>.zip, ex. 7.09_2014-03-01.zip)
//   form/<ficheiro>.zip                       o <link> anunciado: serve esse zip
//   formDownloadIncrement/<aviso>/<versao>    conta os descarregamentos por aviso e versão
//   validaSubmissaoCandidatura/<nif>/<aviso>  "0" se o par "<nif> <aviso>" é uma linha do ficheiro de submissões, senão "1"
// Arranque: java stubs/BalcaoStub.java <porta> <pasta_de_versoes> <ficheiro_de_submissoes>
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class BalcaoStub
{
    public static void main(String[] args) throws Exception
    {
        File pasta = new File(args[1]), submissoes = new File(args[2]);
        HashMap<String, Integer> downloads = new HashMap<>();
        HttpServer s = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        s.createContext("/validacoes/", t -> {
            String[] p = (t.getRequestURI().getPath() + "/ / ").split("/");   // "", validacoes, servico, ...
            String r = null;
            byte[] corpo = null;
            if (p[2].equals("formValidaVersao"))
            {
                String[] v = pasta.list((d, n) -> n.matches("\\d+\\.\\d+_\\d{4}-\\d{2}-\\d{2}\\.zip"));
                String n = Arrays.stream(v).max(Comparator.comparing(x -> x.replaceAll("(.*)_(.*)\\.zip", "$2 $1"))).orElse(null);
                r = n == null ? "" : "<aviso>" + p[3] + "</aviso><versao>" + n.replaceAll("(.*)_(.*)\\.zip", "$1 de $2</versao><dataversao>$2")
                    + "</dataversao><link>http://" + t.getRequestHeaders().getFirst("Host") + "/validacoes/form/" + n + "</link>";
            }
            else if (p[2].equals("form") && new File(pasta, p[3]).isFile())
                corpo = Files.readAllBytes(new File(pasta, p[3]).toPath());
            else if (p[2].equals("formDownloadIncrement"))
                r = "" + downloads.merge(p[3] + " " + p[4], 1, Integer::sum);
            else if (p[2].equals("validaSubmissaoCandidatura"))
            {
                List<String> l = submissoes.exists() ? Files.readAllLines(submissoes.toPath()) : List.of();
                r = l.stream().anyMatch(x -> x.trim().replaceAll("\\s+", " ").equals(p[3] + " " + p[4])) ? "0" : "1";
            }
            if (corpo == null && r != null)
                corpo = r.getBytes("UTF-8");
            System.out.println(t.getRequestURI() + " -> " + (r != null ? r : corpo != null ? corpo.length + " bytes" : "404"));
            t.getResponseHeaders().set("Content-Type", r != null ? "text/plain; charset=UTF-8" : "application/zip");
            t.sendResponseHeaders(corpo == null ? 404 : 200, corpo == null ? -1 : corpo.length);
            if (corpo != null)
                t.getResponseBody().write(corpo);
            t.close();
        });
        s.start();
        System.out.println("Balcão (substituto) em http://localhost:" + args[0] + "/validacoes/");
    }
}

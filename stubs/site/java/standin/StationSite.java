/*
 * Stand-in for the station's web site and stream, which can't be reached here: a small HTTP server
 * on 127.0.0.1 at a free port that serves the files under stubs/site/www, in the structure that the
 * app's fragments read. In .html files "{site}" is replaced by the server's own address, so the
 * links it serves point back at it. put() serves a page of a test's own; a path with neither a
 * page nor a file answers 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StationSite implements HttpHandler {

    private static final Path ROOT = Paths.get("stubs", "site", "www");

    private final HttpServer server;
    private final Map<String, String> pages = new ConcurrentHashMap<>();

    public StationSite() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The address of path on this server, e.g. url("/podcasts.html"). */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Serves body at path, "{site}" replaced as in the files, in place of any file there. */
    public void put(String path, String body) {
        pages.put(path, body);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = ROOT.resolve(path.substring(1)).normalize();
        byte[] body = null;
        if (pages.containsKey(path)) {
            body = pages.get(path).getBytes(StandardCharsets.UTF_8);
        } else if (file.startsWith(ROOT) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        }
        int status = 200;
        if (body == null) {
            status = 404;
            body = "Not Found".getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith(".html") || pages.containsKey(path)) {
            body = new String(body, StandardCharsets.UTF_8).replace("{site}", url(""))
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

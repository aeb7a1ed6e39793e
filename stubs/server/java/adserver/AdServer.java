// Stand-in for the app's ad server (not rebuilt here), on the JDK's HTTP server at 127.0.0.1 and a free port:
// /ads/phpservice.php answers data/config.json, /ads/<name> the icon data/ads/<name>; a POST to /ads/clicks.php
// and a GET of /saveappcount.php are recorded and answered "success".
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
    private final HttpServer server;
    private final File data;
    /** Every request's path, in order. */
    public final List<String> paths = new CopyOnWriteArrayList<>();
    /** The slno of each POST to clicks.php. */
    public final List<String> clicks = new CopyOnWriteArrayList<>();
    /** The query of each GET of saveappcount.php. */
    public final List<String> counts = new CopyOnWriteArrayList<>();

    public AdServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        paths.add(path);
        byte[] body;
        if (path.equals("/ads/phpservice.php")) {
            body = Files.readAllBytes(new File(data, "config.json").toPath());
        } else if (path.equals("/ads/clicks.php")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                if (pair.startsWith("slno=")) {
                    clicks.add(URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8));
                }
            }
            body = "success".getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/saveappcount.php")) {
            counts.add(exchange.getRequestURI().getRawQuery());
            body = "success".getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/ads/") && new File(data, path).isFile()) {
            body = Files.readAllBytes(new File(data, path).toPath());
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

/*
 * Stand-in for the app's content server (the real one can't be had here): serves the files of a
 * folder (stubs/content: settings.json, data.json and their pictures) over HTTP on this machine, at
 * the port that the strings linkJSON01 and linkJSON02 name. Tests may change what it serves through
 * files(); a name it does not hold answers 404.
 */
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public class ContentServer {
    public static final int PORT = 18080;

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;

    public ContentServer(Path folder) throws IOException {
        try (Stream<Path> paths = Files.list(folder)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                files.put(path.getFileName().toString(), Files.readAllBytes(path));
            }
        }
    }

    /** What is served, by file name; changes take effect on the next request. */
    public Map<String, byte[]> files() {
        return files;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath().substring(1));
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}

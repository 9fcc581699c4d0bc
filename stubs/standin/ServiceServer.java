// Stand-in for the service's server: answers each API path with the JSON document of the same path in a data folder.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A request for /a/b.json is answered with the file a/b.json under the data folder, whatever its
 * host, method and parameters; a path with no file gets 404. The app sends its requests here when
 * the system property melon.server names this server (see OkHttpStack). Each request is kept in a
 * log (requests()): its path with the query, then its body, as the app sent them.
 */
public class ServiceServer {

    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();

    public ServiceServer(final File dataDir, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (requests) {
                requests.add(exchange.getRequestURI() + (sent.isEmpty() ? "" : " " + sent));
            }
            File file = new File(dataDir, exchange.getRequestURI().getPath());
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** Starts serving and returns the address to give the app as melon.server. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests served so far, oldest first: "/path?query body". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Usage: ServiceServer DATA_DIR [PORT] */
    public static void main(String[] args) throws IOException {
        ServiceServer server = new ServiceServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("serving " + args[0] + " at " + server.start());
    }
}

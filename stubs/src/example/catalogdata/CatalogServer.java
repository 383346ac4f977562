package example.catalogdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the catalog server the app's UrlDefinitions name (that host cannot be had here).
 * It serves the files of a data folder at the URLs' paths; a request for "x_md5.txt" with no such
 * file is answered with the MD5 (hex) of "x.txt", computed when asked. The app reaches it through
 * the JVM's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=port): the request then carries
 * the absolute URL and the server answers by its path.
 */
public class CatalogServer implements HttpHandler {

    private static final String MD5_SUFFIX = "_md5.txt";

    private final File dataFolder;
    private final HttpServer server;

    public CatalogServer(int port, File dataFolder) throws IOException {
        this.dataFolder = dataFolder;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
    }

    /**
     * Starts the server and points this JVM's HTTP proxy setting at it.
     */
    public void start() {
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dataFolder, path);
        byte[] body = null;
        if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else if (path.endsWith(MD5_SUFFIX)) {
            File catalog = new File(dataFolder, path.substring(0, path.length() - MD5_SUFFIX.length()) + ".txt");
            if (catalog.isFile()) {
                body = DigestUtils.md5Hex(Files.readAllBytes(catalog.toPath())).getBytes("US-ASCII");
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * Runs the server alone: arguments are the port and the data folder.
     */
    public static void main(String[] args) throws IOException {
        CatalogServer catalogServer = new CatalogServer(Integer.parseInt(args[0]), new File(args[1]));
        catalogServer.server.start();
        System.out.println("Catalog server on 127.0.0.1:" + catalogServer.getPort() + " serving " + args[1]);
    }
}

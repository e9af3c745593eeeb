// Stand-in for the filter-list download host (not reachable here): a small local HTTP server that
// serves stubs/server/hosts.txt gzip'ed at /hosts.gz, the address of the remote-config default
// "FirebaseAdsBlockedUrl_V2". See README.
//   java stubs/server/HostsServer.java [port, default 8089] [hosts file] [--404]
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

public final class HostsServer {
    public static final String HOSTS_FILE = "stubs/server/hosts.txt";
    public static final String PATH = "/hosts.gz";

    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    private HostsServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Serves hostsFile gzip'ed on 127.0.0.1:port (0 picks a free port); with notFound every request
     * is answered 404.
     */
    public static HostsServer start(int port, Path hostsFile, boolean notFound) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(Files.readAllBytes(hostsFile));
        }
        byte[] body = bytes.toByteArray();
        HostsServer hostsServer = new HostsServer(
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        hostsServer.server.createContext("/", exchange -> {
            hostsServer.requests.incrementAndGet();
            boolean found = !notFound && PATH.equals(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().set("Content-Type", "application/gzip");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(body);
                }
            }
        });
        hostsServer.server.start();
        return hostsServer;
    }

    /** How many requests were answered so far. */
    public int getRequests() {
        return requests.get();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 && !args[0].startsWith("--") ? Integer.parseInt(args[0]) : 8089;
        Path hostsFile = Paths.get(args.length > 1 && !args[1].startsWith("--") ? args[1] : HOSTS_FILE);
        boolean notFound = Arrays.asList(args).contains("--404");
        HostsServer hostsServer = start(port, hostsFile, notFound);
        System.out.println("Serving " + hostsFile + " at " + hostsServer.getUrl() + (notFound ? " (404 mode)" : ""));
    }
}

// Stand-in for the vendor's update and licence server (not to be had): a small local HTTP server.
// GET /update/version answers the latest version as plain text; /license/check always refuses.
// Start: java -cp stubs/target/stubs-1.0.jar vendor.VendorServer [port, default 18080] [version, default 1.24]
package vendor;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class VendorServer {

    private VendorServer() {
    }

    /** Starts the server on port (0: any free port, see getAddress()) answering version as the latest. */
    public static HttpServer start(int port, String version) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/update/version", ex -> answer(ex, "GET".equals(ex.getRequestMethod()) ? 200 : 405, version));
        // No code is ever accepted: a real licence server is not to be had.
        server.createContext("/license/check", ex -> answer(ex, 200, "INVALID"));
        server.start();
        return server;
    }

    private static void answer(HttpExchange ex, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String version = args.length > 1 ? args[1] : "1.24";
        HttpServer server = start(port, version);
        System.out.println("Vendor stand-in on http://localhost:" + server.getAddress().getPort()
                + " (latest version " + version + ", licence codes refused)");
    }
}

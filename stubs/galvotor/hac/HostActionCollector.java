// Stand-in for the host action collector, a licence server that can't be had here. It always
// refuses: every request gets 403 and a JSON error, so no entitlement is ever granted.
package galvotor.hac;

import com.sun.net.httpserver.HttpServer;
import java.net.*;

/** Serves HTTP on localhost at the port given, refusing every request. */
public final class HostActionCollector {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(403, 0);
            exchange.getResponseBody().write("{\"error\":\"no licence is installed\"}".getBytes());
            exchange.close();
        });
        server.start();
    }
}

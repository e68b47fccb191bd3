/*
 * Stand-in for the update server that the plug-in asks for its newest version, which cannot be
 * reached here. Started as: UpdateServer <port> <id>=<version> ..., it listens on 127.0.0.1 and
 * answers GET /legacy/update.php?resource=<id> with the version given for that id, or 404.
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public final class UpdateServer {

    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] idAndVersion = args[i].split("=", 2);
            versions.put(idAndVersion[0], idAndVersion[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/legacy/update.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String version = query != null && query.startsWith("resource=") ? versions.get(query.substring("resource=".length())) : null;
            byte[] body = (version != null ? version : "Not found").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Update server stand-in listening on 127.0.0.1:" + args[0]);
    }
}

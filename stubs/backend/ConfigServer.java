// Stand-in for the app's backend, which is not rebuilt: a local HTTP server whose GET /config answers
// with a config file that its user edits ({"code":..,"msg":..,"data":{..,"initYM":..}}), read anew at
// every request. Run from the project folder (README):
//   java stubs/backend/ConfigServer.java [config file] [port]   (stubs/backend/config.json, 8765)
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer {
    public static void main(String[] args) throws Exception {
        Path file = Path.of(args.length > 0 ? args[0] : "stubs/backend/config.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/config", exchange -> {
            byte[] body = Files.readAllBytes(file);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + file);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Backend on http://localhost:" + port + "/, answering /config from " + file);
    }
}

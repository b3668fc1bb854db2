// Stand-in for the Trimble vehicle feed (its servers cannot be reached from here). A small HTTP server
// on the JDK's com.sun.net.httpserver that serves the realtime and backfill endpoints from a JSON data
// file in the feed's own shape: {"vehicles":[{"vehicle-number":..,"date":"yyyy-MM-dd HH:mm:ss.S",..}]}.
//   GET /trimble/realtime                                   -> the whole file as it is
//   GET /trimble/backfill?...&vehicleNumber=<v>&date=<d>    -> {"vehicles":[records of v whose date starts with d]}
// The file is read again on every request, so a test may change it between calls.
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class TrimbleStandIn {

    private final Path dataFile;
    private final ObjectMapper mapper = new ObjectMapper();
    private HttpServer server;

    public TrimbleStandIn(Path dataFile) {
        this.dataFile = dataFile;
    }

    /** Listens on 127.0.0.1:port. */
    public synchronized void start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/trimble/realtime", new Handler(false));
        server.createContext("/trimble/backfill", new Handler(true));
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** args: data file [port, default 8089]. Serves until killed. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: TrimbleStandIn <data file> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        new TrimbleStandIn(Paths.get(args[0])).start(port);
        System.out.println("Trimble stand-in serving " + args[0] + " on 127.0.0.1:" + port);
    }

    private class Handler implements HttpHandler {
        private final boolean backfill;

        Handler(boolean backfill) {
            this.backfill = backfill;
        }

        public void handle(HttpExchange exchange) throws IOException {
            byte[] body;
            try {
                body = backfill ? backfill(exchange.getRequestURI().getRawQuery()) : Files.readAllBytes(dataFile);
            } catch (IOException e) {
                respond(exchange, 500, ("{\"error\":" + mapper.writeValueAsString(String.valueOf(e)) + "}")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            respond(exchange, 200, body);
        }
    }

    private byte[] backfill(String rawQuery) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String vehicle = params.get("vehicleNumber");
        String date = params.get("date");
        ObjectNode answer = mapper.createObjectNode();
        ArrayNode vehicles = answer.putArray("vehicles");
        for (JsonNode record : mapper.readTree(dataFile.toFile()).path("vehicles")) {
            if ((vehicle == null || vehicle.equals(record.path("vehicle-number").asText()))
                    && (date == null || record.path("date").asText().startsWith(date))) {
                vehicles.add(record);
            }
        }
        return mapper.writeValueAsBytes(answer);
    }

    private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }
}

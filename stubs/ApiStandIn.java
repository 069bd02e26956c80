// Stand-in for the Garsatia API, which can't be had here: a small HTTP server on loopback that
// takes the three endpoints the SDK calls (fingerprint, click, mobilereport) under any base path.
// It checks the "Authorization: token <key>" header against the key it is started with, answers
// 200 to a good request and 401 or 400 with a JSON error body (timestamp, traceId, error) to a bad
// one, and prints every request with the status it answered.
// Run: java stubs/ApiStandIn.java <port> <key>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

public class ApiStandIn {
    private static final List<String> ENDPOINTS = List.of("fingerprint", "click", "mobilereport");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String key = args[1];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, key));
        server.start();
        System.out.println("API stand-in listening on http://127.0.0.1:" + port + "/v2/");
    }

    private static void answer(HttpExchange exchange, String key) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        int status;
        String error = null;
        if (!"POST".equals(exchange.getRequestMethod()) || !ENDPOINTS.contains(endpoint)) {
            status = 404;
            error = "No such endpoint: " + exchange.getRequestMethod() + " " + path;
        } else if (!("token " + key).equals(authorization)) {
            status = 401;
            error = "Invalid API key";
        } else if (!body.trim().startsWith("{")) {
            status = 400;
            error = "The body is not a JSON object";
        } else {
            status = 200;
        }
        byte[] answer = error == null ? new byte[0]
            : String.format("{\"timestamp\":%d,\"traceId\":\"%s\",\"error\":\"%s\"}",
                System.currentTimeMillis(), UUID.randomUUID(), error).getBytes(StandardCharsets.UTF_8);
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status
            + "\n  Authorization: " + authorization + "\n  " + body.replace("\n", "\n  "));
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}

// Stand-in for the game's servers (the campaign SDK's backend at app.auth.Environment's URL), which can't be had
// here: the one JSON-RPC endpoint that app.auth.ApiClient posts to, on the loopback address. getToken and
// reissueToken hand out unsigned JWTs naming the player's client id (a social account keeps the client id it was
// first seen with, so another device that logs in as it gets it back); getContext answers the requested scopes
// of src/main/assets/default-config.json, read on each request; saveProgress and getProgress keep each client's
// saved game in memory while the server runs; store keeps the analytics events sent; verify_purchase passes no
// purchase, as no store is here to check one with. Alone: ./start server (it prints the address for the game).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class GameServer {
    private final HttpServer server;
    private final Path config;
    private final Map<String, String> accountClients = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> savedGames = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> storedObjects = new ConcurrentHashMap<>();

    public GameServer(int port, Path config) throws IOException {
        this.config = config;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(0, Paths.get("src/main/assets/default-config.json"));
        System.out.println(server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
            .getAsJsonObject();
        JsonObject params = request.get("params") instanceof JsonObject ? request.getAsJsonObject("params") : new JsonObject();
        String method = request.get("method").getAsString();
        String client = clientOf(exchange.getRequestHeaders().getFirst("Authorization"));
        JsonObject answer = new JsonObject();
        answer.add("id", request.get("id"));
        int status = 200;
        if (method.equals("getToken")) {
            answer.addProperty("result", token(accountClient(params)));
        } else if (client == null) {
            status = 401;
            answer.add("error", error(5, "No valid token given"));
        } else if (method.equals("reissueToken")) {
            answer.addProperty("result", token(client));
        } else if (method.equals("getContext")) {
            answer.add("result", context(params));
        } else if (method.equals("saveProgress")) {
            savedGames.put(client, params);
            answer.add("result", progress(params));
        } else if (method.equals("getProgress")) {
            answer.add("result", progress(savedGames.getOrDefault(client, new JsonObject())));
        } else if (method.equals("store")) {
            storedObjects.computeIfAbsent(params.get("model").getAsString(), model -> new JsonArray())
                .addAll(params.getAsJsonArray("objects"));
            answer.addProperty("result", true);
        } else if (method.equals("verify_purchase")) {
            status = 400;
            answer.add("error", error(10, "Purchase " + params.get("transaction_id") + " can't be verified: no store here"));
        } else {
            status = 404;
            answer.add("error", error(-32601, "Method not found: " + method));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The client a social account was first seen with, or the sending client's own id.
    private String accountClient(JsonObject params) {
        String client = params.get("clientId").getAsString();
        if (!(params.get("social") instanceof JsonObject)) return client;
        JsonObject social = params.getAsJsonObject("social");
        return accountClients.computeIfAbsent(social.get("type").getAsString() + ":" + social.get("id").getAsString(), account -> client);
    }

    private static String token(String client) {
        JsonObject issuer = new JsonObject();
        issuer.addProperty("id", client);
        JsonObject payload = new JsonObject();
        payload.addProperty("jti", UUID.randomUUID().toString());
        payload.add("iss", issuer);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
            + encoder.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    // The client id of a token this server gave ("JWT <token>" or the bare token), or null.
    private static String clientOf(String authorization) {
        try {
            String[] parts = authorization.replaceFirst("^JWT ", "").split("\\.");
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            return JsonParser.parseString(payload).getAsJsonObject().getAsJsonObject("iss").get("id").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject context(JsonObject params) throws IOException {
        JsonObject config = JsonParser.parseString(Files.readString(this.config)).getAsJsonObject();
        JsonObject context = new JsonObject();
        for (JsonElement scope : params.getAsJsonArray("scopes")) {
            if (config.has(scope.getAsString())) context.add(scope.getAsString(), config.get(scope.getAsString()));
        }
        context.addProperty("context_built_at", System.currentTimeMillis() / 1000.0);
        return context;
    }

    private static JsonObject progress(JsonObject savedGame) {
        JsonObject result = new JsonObject();
        result.add("progress", savedGame.has("progress") ? savedGame.get("progress") : JsonNull.INSTANCE);
        return result;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }
}

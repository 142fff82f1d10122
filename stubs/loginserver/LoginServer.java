// Stand-in for the game's login server (not rebuilt here): a plain HTTP server on 127.0.0.1 that
// answers every path of ModoLoginService with {code, msg, data}. data carries back the query and
// form fields, the JSON body and the token header that the request brought; a login also answers a
// new token; a request with an empty field answers code 400.
package loginserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class LoginServer {
    public static final int OK = 200;
    public static final int EMPTY_FIELD = 400;
    private static final List<String> LOGINS = Arrays.asList("loginByPhone", "registerByAccount", "loginByAccount",
            "anonymous", "wxLogin", "fbLogin", "googleLogin", "loginByAppId");
    private final HttpServer server;
    private volatile String lastPath;
    private volatile JsonObject lastData;

    public LoginServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to hand to ModoUtil.setBaseUrl or ModoLoginHttp.setRetrofit. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The path of the last request, without the leading slash. */
    public String lastPath() {
        return lastPath;
    }

    /** What the last request brought: its fields, its JSON body's members and its token header. */
    public JsonObject lastData() {
        return lastData;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject data = new JsonObject();
        List<String> emptyFields = new ArrayList<>();
        addFields(data, exchange.getRequestURI().getRawQuery(), emptyFields);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addFields(data, body, emptyFields);
        } else if (!body.isEmpty()) {
            JsonElement json = new JsonParser().parse(body);
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
            } else {
                data.add("body", json);
            }
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token != null) {
            data.addProperty("token", token);
        }
        lastPath = path;
        lastData = data;
        JsonObject reply = new JsonObject();
        if (!emptyFields.isEmpty()) {
            reply.addProperty("code", EMPTY_FIELD);
            reply.addProperty("msg", "empty field: " + emptyFields.get(0));
        } else {
            if (LOGINS.contains(path)) {
                data.addProperty("token", UUID.randomUUID().toString());
            }
            reply.addProperty("code", OK);
            reply.addProperty("msg", "ok");
            reply.add("data", data);
        }
        byte[] answer = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Adds the name=value pairs to data and the names of the empty ones to emptyFields. */
    private static void addFields(JsonObject data, String pairs, List<String> emptyFields) {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        for (String pair : pairs.split("&")) {
            String[] nameValue = pair.split("=", 2);
            String name = URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8);
            String value = nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "";
            data.addProperty(name, value);
            if (value.isEmpty()) {
                emptyFields.add(name);
            }
        }
    }
}

// Stand-in for the app's remote config server (not served by any registry): answers
// POST /m/api/queryConfigByKey (form field "key") from a JSON file re-read on each request, shaped
// {"<key>": {"name": "value", ...}}. Known key: {"code":200,"msg":"success","obj":{...}};
// unknown or missing key: {"code":0,"msg":"no config for key","obj":null}. Other paths: 404.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;

public class ConfigServer {
    private final HttpServer http;
    private final Path configFile;

    public ConfigServer(int port, Path configFile) throws IOException {
        this.configFile = configFile;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public void start() { http.start(); }

    public void stop() { http.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        if (!"/m/api/queryConfigByKey".equals(ex.getRequestURI().getPath())) {
            send(ex, 404, "{\"code\":404,\"msg\":\"not found\",\"obj\":null}");
            return;
        }
        String key = null, body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], "UTF-8").equals("key")) {
                key = URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        JsonObject all = JsonParser.parseString(Files.readString(configFile)).getAsJsonObject();
        JsonElement map = key == null ? null : all.get(key);
        boolean found = map != null && map.isJsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("code", found ? 200 : 0);
        answer.addProperty("msg", found ? "success" : "no config for key");
        answer.add("obj", found ? map : JsonNull.INSTANCE);
        send(ex, 200, answer.toString()); // toString keeps "obj":null
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}

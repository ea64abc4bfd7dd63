/*
 * A local HTTP server that parses a form body for a "package" field and returns the apps from a
 * JSON file, dropping the entry whose url equals that value. The file is read again on each
 * request, and the port comes from the first argument or 8089.
 */
package moreapps;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the maker's more-apps server, which can't be had: answers a form POST with field
 * "package" by {"flag","message","data":[{"id","name","url","logo","status"}]} read from a JSON
 * data file, leaving out the asking package; without "package" it answers "flag":"false".
 * Run: java moreapps.MoreAppsServer [port] [data file]; it listens on this machine only.
 */
public class MoreAppsServer {
    public static final String DATA = "stubs/moreapps/moreapps.json";

    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String asking = null;
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && URLDecoder.decode(kv[0], "UTF-8").equals("package")) {
                    asking = URLDecoder.decode(kv[1], "UTF-8");
                }
            }
            JsonObject answer = new JsonObject();
            if (asking == null) {
                answer.addProperty("flag", "false");
                answer.addProperty("message", "package is required");
            } else {
                JsonArray apps = new Gson().fromJson(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8), JsonArray.class);
                JsonArray others = new JsonArray();
                for (JsonElement app : apps) {
                    if (!asking.equals(app.getAsJsonObject().get("url").getAsString())) {
                        others.add(app);
                    }
                }
                answer.addProperty("flag", "true");
                answer.addProperty("message", "success");
                answer.add("data", others);
            }
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : DATA);
        HttpServer server = start(port, data);
        System.out.println("More-apps stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }
}

// Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 that
// builds the answers of newcategories3.php and searchprediction.php from catalogue.json and the
// request. start() points the JVM's proxy settings at it, so the app's fixed URLs reach it and
// nothing leaves the machine.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class AppServer {
    public volatile JSONObject catalogue;
    private final HttpServer server;

    private AppServer() throws Exception {
        try (InputStream in = AppServer.class.getResourceAsStream("catalogue.json")) {
            catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
    }

    public static AppServer start() throws Exception {
        return new AppServer();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String answer = null;
        try {
            if (path.endsWith("/commoncodes/newcategories3.php")) {
                answer = new JSONObject()
                        .put("data", closed(new JSONArray(catalogue.getJSONArray("categories").toString())))
                        .put("topdata", catalogue.getJSONArray("featured"))
                        .put("personaldata", catalogue.getJSONArray("recipes")).toString();
            } else if (path.endsWith("/searchprediction.php") && query != null && query.startsWith("query=")) {
                String term = URLDecoder.decode(query.substring(6), "UTF-8").toLowerCase(Locale.ROOT);
                JSONArray names = new JSONArray();
                JSONArray recipes = catalogue.getJSONArray("recipes");
                for (int i = 0; i < recipes.length(); i++) {
                    String name = recipes.getJSONObject(i).getString("lang");
                    if (name.toLowerCase(Locale.ROOT).contains(term)) {
                        names.put(new JSONObject().put("qsource", name));
                    }
                }
                answer = new JSONObject().put("data", closed(names)).toString();
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer == null ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The app reads every entry of "data" but the last, so each list ends with a closing entry.
    private static JSONArray closed(JSONArray entries) throws Exception {
        return entries.put(new JSONObject().put("source", "").put("qsource", "").put("lang", ""));
    }
}

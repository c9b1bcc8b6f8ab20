// Stand-in for the forum server: on loopback, answers /threads and /users with the records of
// stubs/server/forum.json for the ids asked (a toast names those it lacks) and serves the images they link.
package forum;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForumServer {
    static final Path DIR = Paths.get("stubs", "server");
    public final String url;
    /** Each data request's path and decoded query, for example "/users?ids=[5]". */
    public final List<String> asked = new CopyOnWriteArrayList<>();
    final JSONObject data;

    public ForumServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("forum.json")), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = DIR.resolve(path.substring(1));
        byte[] body;
        int code = 200;
        try {
            if (path.equals("/threads") || path.equals("/users")) {
                asked.add(path + "?" + exchange.getRequestURI().getQuery());
                body = answer(path.substring(1), exchange.getRequestURI().getQuery()).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith(".png") && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else {
                code = 404;
                body = new byte[0];
            }
        } catch (Exception e) {
            code = 400;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    JSONObject answer(String key, String query) throws Exception {
        JSONArray ids = new JSONArray(query.substring(query.indexOf("ids=") + 4));
        JSONArray records = data.getJSONArray(key);
        JSONArray found = new JSONArray();
        List<Integer> missing = new ArrayList<>();
        String idKey = key.equals("threads") ? "tid" : "uid";
        for (int i = 0; i < ids.length(); i++) {
            JSONObject match = null;
            for (int k = 0; k < records.length() && match == null; k++) {
                if (records.getJSONObject(k).getInt(idKey) == ids.getInt(i)) {
                    match = new JSONObject(records.getJSONObject(k).toString());
                }
            }
            if (match == null) {
                missing.add(ids.getInt(i));
            } else {
                if (match.has("avatar")) {
                    match.put("avatar", url + match.getString("avatar"));
                }
                found.put(match);
            }
        }
        JSONObject answer = new JSONObject().put(key, found);
        return missing.isEmpty() ? answer : answer.put("toast", "没有找到 " + missing);
    }
}

// Stands in for the live-event service (LES) back end that com.nordetor.les.data.services.LiveEventService
// calls: a small local server on 127.0.0.1 answering from the live events in stubs/lesserver/data.
package lesserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code GET v2/live-event/<id>/messages?sort=asc|des&type=json[&page=N]} answers the messages of
 * the live event in {@code data/events/<id>.json} (a JSON array of messages, each with id,
 * elementType, date in epoch millis, pinned, title, description and the fields of its type), sorted
 * by date (oldest first for {@code asc}, newest first otherwise), one page of {@code rowsPerPage}
 * (data/config.json) at a time:
 * {@code {"data":{"output":{"json":[...]},"pagination":{"page","totalPage","totalMessages","rowsPerPage"},
 * "_links":{"next":{"href":"<the next page's path>"}}}}}, with no {@code next} on the last page.
 * An unknown live event is a 404; any type but json a 400.
 */
public final class LesServer {
    private static final Pattern MESSAGES = Pattern.compile("^/v2/live-event/([A-Za-z0-9_-]+)/messages$");

    private final Path eventsDir;
    private final int rowsPerPage;

    private LesServer(Path dataDir) throws IOException {
        this.eventsDir = dataDir.resolve("events");
        JsonObject config = read(dataDir.resolve("config.json")).getAsJsonObject();
        this.rowsPerPage = config.get("rowsPerPage").getAsInt();
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) with the live events of dataDir. */
    public static HttpServer start(Path dataDir, int port) throws IOException {
        LesServer handler = new LesServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args.length > 0 ? args[0] : "stubs/lesserver/data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8097);
        System.out.println("live-event server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static JsonElement read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Matcher matcher = MESSAGES.matcher(exchange.getRequestURI().getPath());
            if (!"GET".equals(exchange.getRequestMethod()) || !matcher.matches()) {
                send(exchange, 404, "");
                return;
            }
            String eventId = matcher.group(1);
            Path file = eventsDir.resolve(eventId + ".json");
            if (!Files.isRegularFile(file)) {
                send(exchange, 404, "");
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (!"json".equals(query.getOrDefault("type", "json"))) {
                send(exchange, 400, "");
                return;
            }
            String sort = query.getOrDefault("sort", "des");
            int page;
            try {
                page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
            } catch (NumberFormatException e) {
                send(exchange, 400, "");
                return;
            }
            send(exchange, 200, new Gson().toJson(answer(eventId, read(file).getAsJsonArray(), sort, page)));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String eventId, JsonArray messages, String sort, int page) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement message : messages) sorted.add(message.getAsJsonObject());
        Comparator<JsonObject> byDate = Comparator.comparingLong(m -> m.has("date") ? m.get("date").getAsLong() : 0L);
        sorted.sort("asc".equals(sort) ? byDate : byDate.reversed());

        int total = sorted.size();
        int totalPage = Math.max(1, (total + rowsPerPage - 1) / rowsPerPage);
        int from = Math.min(total, (page - 1) * rowsPerPage);
        int to = Math.min(total, from + rowsPerPage);
        JsonArray json = new JsonArray();
        for (JsonObject message : sorted.subList(from, to)) json.add(message);

        JsonObject output = new JsonObject();
        output.add("json", json);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", page);
        pagination.addProperty("totalPage", totalPage);
        pagination.addProperty("totalMessages", total);
        pagination.addProperty("rowsPerPage", rowsPerPage);
        JsonObject links = new JsonObject();
        if (page < totalPage) {
            JsonObject next = new JsonObject();
            next.addProperty("href", "v2/live-event/" + eventId + "/messages?sort=" + sort + "&type=json&page=" + (page + 1));
            links.add("next", next);
        }
        JsonObject data = new JsonObject();
        data.add("output", output);
        data.add("pagination", pagination);
        data.add("_links", links);
        JsonObject response = new JsonObject();
        response.add("data", data);
        return response;
    }

    /** The decoded parameters of a raw query (ContentServer reads its requests' the same way). */
    public static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery == null) return values;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            values.put(key, value);
        }
        return values;
    }

    /** Sends a JSON body (none when empty) with the status. */
    public static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}

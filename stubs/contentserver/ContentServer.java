// Stands in for the content service back end that the app's content client (AppModule.createContentRetrofit:
// FrontPageApi, news.api.NewsService, NewsDetailApi, ...) calls: a small local server on 127.0.0.1 answering
// from the files in stubs/contentserver/data.
package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import lesserver.LesServer;

/**
 * Each request is offered to the handlers in turn ({@link #handlers()}); the first answer wins, and a request no
 * handler takes is a 404. A handler serves one area of the service (its own file in this folder) from its own
 * folder of data/ (one folder a kind: pages, articles, ...), and builds every answer from the request and the files.
 */
public final class ContentServer {

    /** One area's endpoints. */
    public interface Handler {
        /** The answer to [request], or null when the request is none of this handler's. */
        Answer answer(Request request) throws IOException;
    }

    /** The handlers, asked in this order. */
    static List<Handler> handlers() {
        List<Handler> handlers = new ArrayList<>();
        // Front page and section pages (FrontPageApi), article lists (NewsService), articles (NewsDetailApi).
        handlers.add(new FrontPageHandler());
        handlers.add(new NewsListHandler());
        handlers.add(new ArticleHandler());
        // Article detail and comments:
        handlers.add(new CommentsHandler());
        handlers.add(new PhotoHandler());
        handlers.add(new AuthorHandler());
        // Video, reels and subscriptions:
        handlers.add(new MediaHandler());
        handlers.add(new FraudCheckHandler());
        // Search, alerts, express and newsletters:
        handlers.add(new SearchHandler());
        handlers.add(new ExpressHandler());
        handlers.add(new LegalHandler());
        return handlers;
    }

    /** A request: its method, decoded path, query, body, the server's base URL and its data. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;
        /** The request's headers (names in any case). */
        public final com.sun.net.httpserver.Headers headers;
        /** "http://host:port/" as the client named the server. */
        public final String base;
        public final Data data;

        Request(String method, String path, Map<String, String> query, byte[] body, com.sun.net.httpserver.Headers headers,
                String base, Data data) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
            this.base = base;
            this.data = data;
        }

        public boolean isGet() {
            return "GET".equals(method);
        }

        /** data/kind/id.json with its links to this server's own files ("{base}path") filled in, or null when there is none. */
        public JsonElement linked(String kind, String id) throws IOException {
            JsonElement file = data.get(kind, id);
            return file == null ? null : JsonParser.parseString(file.toString().replace("{base}", base));
        }
    }

    /** A status and a JSON body (none for a plain status), or a body of another type. */
    public static final class Answer {
        public final int status;
        public final String body;
        /** A body of another type (an image, a page) and its content type, sent as they are; null for JSON. */
        public final byte[] bytes;
        public final String contentType;

        public Answer(int status, String body) {
            this(status, body, null, null);
        }

        private Answer(int status, String body, byte[] bytes, String contentType) {
            this.status = status;
            this.body = body;
            this.bytes = bytes;
            this.contentType = contentType;
        }

        public static Answer bytes(byte[] bytes, String contentType) {
            return new Answer(200, "", bytes, contentType);
        }

        public static Answer json(JsonElement body) {
            return new Answer(200, new Gson().toJson(body));
        }

        public static Answer status(int status) {
            return new Answer(status, "");
        }
    }

    /** The data folder: one folder a kind of file (data/pages, data/articles, ...), JSON files named by their id. */
    public static final class Data {
        private final Path dir;

        Data(Path dir) {
            this.dir = dir;
        }

        /** data/kind/id.json, or null when there is none (or the id would leave the folder). */
        public JsonElement get(String kind, String id) throws IOException {
            if (id == null || !id.matches("[A-Za-z0-9_.-]+") || id.startsWith(".")) return null;
            Path file = dir.resolve(kind).resolve(id + ".json");
            return Files.isRegularFile(file) ? read(file) : null;
        }

        /** data/kind/name as it is (a page, not JSON), or null when there is none (or the name would leave the folder). */
        public byte[] file(String kind, String name) throws IOException {
            if (name == null || !name.matches("[A-Za-z0-9_.-]+") || name.startsWith(".")) return null;
            Path file = dir.resolve(kind).resolve(name);
            return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        }

        /** The ids of data/kind's files, sorted. */
        public List<String> ids(String kind) throws IOException {
            List<String> ids = new ArrayList<>();
            Path folder = dir.resolve(kind);
            if (!Files.isDirectory(folder)) return ids;
            try (Stream<Path> files = Files.list(folder)) {
                files.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".json")).sorted()
                        .forEach(n -> ids.add(n.substring(0, n.length() - 5)));
            }
            return ids;
        }

        private static JsonElement read(Path file) throws IOException {
            return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        }
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) with the files of dataDir. */
    public static HttpServer start(Path dataDir, int port) throws IOException {
        Data data = new Data(dataDir);
        List<Handler> handlers = handlers();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> handle(exchange, data, handlers));
        server.start();
        return new Front(server, port);
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args.length > 0 ? args[0] : "stubs/contentserver/data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8098);
        System.out.println("content server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange, Data data, List<Handler> handlers) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    LesServer.query(exchange.getRequestURI().getRawQuery()), exchange.getRequestBody().readAllBytes(),
                    exchange.getRequestHeaders(), base, data);
            Answer answer = null;
            for (Handler handler : handlers) {
                answer = handler.answer(request);
                if (answer != null) break;
            }
            if (answer == null) answer = Answer.status(404);
            if (answer.bytes != null) {
                exchange.getResponseHeaders().set("Content-Type", answer.contentType);
                exchange.sendResponseHeaders(answer.status, answer.bytes.length == 0 ? -1 : answer.bytes.length);
                exchange.getResponseBody().write(answer.bytes);
            } else {
                LesServer.send(exchange, answer.status, answer.body);
            }
        } catch (RuntimeException e) {
            LesServer.send(exchange, 500, "");
        } finally {
            exchange.close();
        }
    }
}

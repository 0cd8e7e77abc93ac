// Part of the content service's local replacement (ContentServer): the comment service's thread details
// (DisqusDetailApi) and a stand-in for its sign-in service (DisqusSignApi), which signs a reader in to comment.
package contentserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * {@code GET /api/3.0/threads/details.json?thread:ident=ID&forum=F&api_key=K} answers the thread of the content ID
 * (data/comments/ID.json, whose "posts" are its comments) with its post count, when F and K are the forum and
 * public key of data/comments/forum.json; a wrong forum or key is a 400 (code 5), an unknown thread a 400 (code 2).
 * {@code POST /disqus/sign} with the header {@code x-firma-disqus} set to the forum's signature and the reader
 * ({"user": {"uid", "names": {"firstName", "lastName"}}}) answers the forum's public key and the reader's single
 * sign-on message ("BASE64 HMAC TIMESTAMP": the reader's id and name, signed with the forum's secret key);
 * a wrong signature is a 401, a body without a reader a 400.
 * {@code GET /disqus/template.html} (and {@code template_modo_oscuro.html}, dark) with {@code identifier} and
 * {@code title} is the comment page the comments screen shows: the thread's comments, oldest first.
 */
final class CommentsHandler implements ContentServer.Handler {

    @Override
    public ContentServer.Answer answer(ContentServer.Request request) throws IOException {
        if (request.isGet() && request.path.equals("/api/3.0/threads/details.json")) return details(request);
        if ("POST".equals(request.method) && request.path.equals("/disqus/sign")) return sign(request);
        if (request.isGet() && (request.path.equals("/disqus/template.html")
                || request.path.equals("/disqus/template_modo_oscuro.html"))) return page(request);
        return null;
    }

    private static ContentServer.Answer details(ContentServer.Request request) throws IOException {
        JsonObject forum = request.data.get("comments", "forum").getAsJsonObject();
        if (!Articles.string(forum, "forum").equals(request.query.get("forum"))
                || !Articles.string(forum, "apiKey").equals(request.query.get("api_key"))) {
            return error(5, "Invalid API key or forum");
        }
        String id = request.query.get("thread:ident");
        JsonElement thread = "forum".equals(id) ? null : request.data.get("comments", id);
        if (thread == null) return error(2, "Invalid argument, 'thread': Unable to find thread '" + id + "'");
        JsonObject response = new JsonObject();
        response.addProperty("id", id);
        response.addProperty("posts", thread.getAsJsonObject().getAsJsonArray("posts").size());
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("response", response);
        return ContentServer.Answer.json(answer);
    }

    private static ContentServer.Answer sign(ContentServer.Request request) throws IOException {
        JsonObject forum = request.data.get("comments", "forum").getAsJsonObject();
        if (!Articles.string(forum, "signature").equals(request.headers.getFirst("x-firma-disqus"))) {
            return ContentServer.Answer.status(401);
        }
        JsonObject user;
        try {
            JsonObject body = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
            user = Articles.object(body, "user");
        } catch (RuntimeException e) {
            user = null;
        }
        if (user == null || Articles.string(user, "uid").isEmpty()) return ContentServer.Answer.status(400);
        JsonObject names = Articles.object(user, "names");
        JsonObject reader = new JsonObject();
        reader.addProperty("id", Articles.string(user, "uid"));
        reader.addProperty("username", names == null ? "" : (Articles.string(names, "firstName") + " "
                + Articles.string(names, "lastName")).trim());
        String message = Base64.getEncoder().encodeToString(reader.toString().getBytes(StandardCharsets.UTF_8));
        long timestamp = System.currentTimeMillis() / 1000;
        JsonObject answer = new JsonObject();
        answer.addProperty("pubKey", Articles.string(forum, "apiKey"));
        answer.addProperty("auth", message + " " + hmac(Articles.string(forum, "secretKey"), message + " " + timestamp)
                + " " + timestamp);
        return ContentServer.Answer.json(answer);
    }

    private static ContentServer.Answer page(ContentServer.Request request) throws IOException {
        String id = request.query.get("identifier");
        JsonElement thread = "forum".equals(id) ? null : request.data.get("comments", id);
        boolean dark = request.path.contains("oscuro");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(request.query.getOrDefault("title", ""))).append("</title></head><body style=\"")
                .append(dark ? "background:#121212;color:#eeeeee" : "background:#ffffff;color:#111111").append("\">");
        if (thread == null) {
            html.append("<p>Sin comentarios.</p>");
        } else {
            for (JsonElement post : thread.getAsJsonObject().getAsJsonArray("posts")) {
                JsonObject comment = post.getAsJsonObject();
                html.append("<article><b>").append(escape(Articles.string(comment, "author"))).append("</b> <small>")
                        .append(escape(Articles.string(comment, "createdAt"))).append("</small><p>")
                        .append(escape(Articles.string(comment, "message"))).append("</p></article>");
            }
        }
        html.append("</body></html>");
        return ContentServer.Answer.bytes(html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ContentServer.Answer error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("response", message);
        return new ContentServer.Answer(400, answer.toString());
    }
}

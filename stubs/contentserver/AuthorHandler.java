// Part of the content service's local replacement (ContentServer): the author service (AuthorApi: an author's info).
package contentserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;

/**
 * {@code GET /pf/api/v3/content/fetch/author-service/?query={"id":"ID"}} (ID: the author's normalizedName, as the
 * articles name their authors) answers the author of data/authors/ID.json (names, byline, bio, photo, website,
 * twitter) with its id ("_id") and status true; links in the file to the server's own files (the photo) are written
 * "{base}path". An unknown author is a 404.
 */
final class AuthorHandler implements ContentServer.Handler {

    @Override
    public ContentServer.Answer answer(ContentServer.Request request) throws IOException {
        if (!request.isGet() || !request.path.equals("/pf/api/v3/content/fetch/author-service/")) return null;
        JsonObject query = JsonParser.parseString(request.query.getOrDefault("query", "{}")).getAsJsonObject();
        String id = Articles.string(query, "id");
        JsonElement file = request.linked("authors", id);
        if (file == null) return ContentServer.Answer.status(404);
        JsonObject author = file.getAsJsonObject();
        author.addProperty("_id", id);
        author.addProperty("status", true);
        return ContentServer.Answer.json(author);
    }
}

// Part of the content service's local replacement (ContentServer): the express section's page (FrontPageApi).
package contentserver;

import com.google.gson.JsonObject;
import java.io.IOException;

/**
 * {@code GET /app<path>} answers the express page of data/express whose "path" is that path, built as the front
 * page's pages are (its groups' cards from the articles they name); other paths are not this handler's.
 */
final class ExpressHandler implements ContentServer.Handler {

    @Override
    public ContentServer.Answer answer(ContentServer.Request request) throws IOException {
        if (!request.isGet() || !request.path.startsWith("/app/")) return null;
        String path = request.path.substring("/app".length());
        for (String id : request.data.ids("express")) {
            JsonObject page = request.data.get("express", id).getAsJsonObject();
            if (path.equals(Articles.string(page, "path"))) return ContentServer.Answer.json(FrontPageHandler.build(request, id, page));
        }
        return null;
    }
}

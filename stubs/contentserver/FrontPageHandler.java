// Part of the content service's local replacement (ContentServer): the front page and the section pages
// (FrontPageApi: GET app{path}).
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;

/**
 * {@code GET /app<path>} answers the page of data/pages whose "path" is that path ("/" the front page,
 * "/espana/" a section): its areas, each with a header (title, link to its section's page) and groups whose
 * contents are the cards of the articles the group names (data/articles), in the page's order; articles that are
 * missing are left out. The page's dates are those of its newest article. A path of no page is left to the other handlers (a 404 when none takes it).
 */
final class FrontPageHandler implements ContentServer.Handler {

    @Override
    public ContentServer.Answer answer(ContentServer.Request request) throws IOException {
        if (!request.isGet() || !request.path.startsWith("/app/") || request.path.startsWith("/app/list/")) return null;
        String path = request.path.substring("/app".length());
        for (String id : request.data.ids("pages")) {
            JsonObject page = request.data.get("pages", id).getAsJsonObject();
            if (path.equals(Articles.string(page, "path"))) return ContentServer.Answer.json(build(request, id, page));
        }
        // Another handler's path (app/search, ...), or a 404 when none takes it.
        return null;
    }

    static JsonObject build(ContentServer.Request request, String id, JsonObject page) throws IOException {
        long newest = 0;
        JsonArray areas = new JsonArray();
        for (JsonElement areaElement : page.getAsJsonArray("areas")) {
            JsonObject area = areaElement.getAsJsonObject();
            JsonArray groups = new JsonArray();
            for (JsonElement groupElement : area.getAsJsonArray("groups")) {
                JsonObject group = groupElement.getAsJsonObject();
                JsonArray contents = new JsonArray();
                for (JsonElement articleId : group.getAsJsonArray("articles")) {
                    JsonObject article = Articles.get(request, articleId.getAsString());
                    if (article == null) continue;
                    if (article.has("publishDate")) newest = Math.max(newest, article.get("publishDate").getAsLong());
                    contents.add(Articles.card(article));
                }
                JsonObject out = new JsonObject();
                out.addProperty("name", Articles.string(group, "name"));
                out.addProperty("type", group.has("type") ? Articles.string(group, "type") : "asset");
                out.add("contents", contents);
                groups.add(out);
            }
            JsonObject out = new JsonObject();
            out.addProperty("name", Articles.string(area, "name"));
            if (area.has("title")) {
                JsonObject header = new JsonObject();
                header.addProperty("title", Articles.string(area, "title"));
                JsonObject link = new JsonObject();
                link.addProperty("uri", area.has("link") ? request.base + "app" + Articles.string(area, "link") : null);
                header.add("link", link);
                out.add("header", header);
            }
            out.add("groups", groups);
            areas.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("language", page.has("language") ? Articles.string(page, "language") : "es");
        JsonObject metas = new JsonObject();
        metas.addProperty("title", Articles.string(page, "title"));
        answer.add("metas", metas);
        answer.addProperty("publishDate", newest);
        answer.addProperty("updatedDate", newest);
        JsonObject site = new JsonObject();
        site.addProperty("section", Articles.string(page, "section"));
        answer.add("siteStructure", site);
        answer.add("areas", areas);
        return answer;
    }
}

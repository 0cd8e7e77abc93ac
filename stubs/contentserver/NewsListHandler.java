// Part of the content service's local replacement (ContentServer): the article lists of a tag or an author
// (news.api.NewsService: GET app/list/ep/site/newsportal.example/{type}/{tag}, and its next pages by their link).
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code GET /app/list/ep/site/newsportal.example/TYPE/TAG[?page=N]} answers the articles of data/articles signed
 * by the author TAG (TYPE "author") or tagged TAG (any other TYPE: their taxonomy's tags and topics, by name or id), newest first,
 * {@link #PAGE_SIZE} a page: {@code {"content":[...],"info":{"total":{"value"},"author"|"tag":{...}},
 * "paging":{"next":"<the next page's link>"}}}, with no paging on the last page. A tag no article has is a 404.
 */
final class NewsListHandler implements ContentServer.Handler {
    static final int PAGE_SIZE = 10;
    private static final Pattern LIST = Pattern.compile("^/app/list/ep/site/newsportal\\.example/([^/]+)/([^/]+)$");

    @Override
    public ContentServer.Answer answer(ContentServer.Request request) throws IOException {
        Matcher matcher = LIST.matcher(request.path);
        if (!request.isGet() || !matcher.matches()) return null;
        String type = matcher.group(1), tag = matcher.group(2);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return ContentServer.Answer.status(400);
        }
        boolean byAuthor = "author".equals(type);
        List<JsonObject> matching = new ArrayList<>();
        JsonObject named = null;
        for (String id : request.data.ids("articles")) {
            JsonObject article = Articles.get(request, id);
            JsonObject tagged = byAuthor ? author(article, tag) : tag(article, tag);
            if (tagged == null) continue;
            matching.add(article);
            named = tagged;
        }
        if (named == null) return ContentServer.Answer.status(404);
        matching.sort(Comparator.comparingLong((JsonObject a) -> a.has("publishDate") ? a.get("publishDate").getAsLong() : 0L)
                .reversed());

        JsonArray content = new JsonArray();
        int from = Math.min(matching.size(), (page - 1) * PAGE_SIZE);
        for (JsonObject article : matching.subList(from, Math.min(matching.size(), from + PAGE_SIZE))) {
            content.add(result(article));
        }
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        JsonObject info = new JsonObject();
        JsonObject total = new JsonObject();
        total.addProperty("value", matching.size());
        info.add("total", total);
        info.add(byAuthor ? "author" : "tag", named);
        JsonArray list = new JsonArray();
        list.add(named);
        info.add(byAuthor ? "authors" : "tags", list);
        answer.add("info", info);
        if (from + PAGE_SIZE < matching.size()) {
            JsonObject paging = new JsonObject();
            paging.addProperty("next", request.base + request.path.substring(1) + "?page=" + (page + 1));
            answer.add("paging", paging);
        }
        return ContentServer.Answer.json(answer);
    }

    /** The article as a list entry: id, type, genre, link, headlines, authors' tags, dates and restrictions. */
    static JsonObject result(JsonObject article) {
        JsonObject result = new JsonObject();
        for (String name : new String[] {"id", "type", "genre", "uri", "headlines", "contentRestrictions"}) {
            if (article.has(name)) result.add(name, article.get(name).deepCopy());
        }
        if (article.has("publishDate")) result.add("updatedDate", article.get("publishDate").deepCopy());
        JsonArray authors = new JsonArray();
        if (article.has("author")) {
            for (JsonElement author : article.getAsJsonArray("author")) {
                JsonObject tag = Articles.object(author.getAsJsonObject(), "tagAuthor");
                JsonObject entry = tag == null ? new JsonObject() : tag.deepCopy();
                entry.addProperty("signature", Articles.string(author.getAsJsonObject(), "signature"));
                authors.add(entry);
            }
        }
        result.add("author", authors);
        return result;
    }

    private static JsonObject author(JsonObject article, String name) {
        if (!article.has("author")) return null;
        for (JsonElement author : article.getAsJsonArray("author")) {
            JsonObject tag = Articles.object(author.getAsJsonObject(), "tagAuthor");
            if (tag != null && name.equals(Articles.string(tag, "normalizedName"))) return tag;
        }
        return null;
    }

    private static JsonObject tag(JsonObject article, String name) {
        JsonObject taxonomy = Articles.object(article, "taxonomy");
        if (taxonomy == null) return null;
        for (String kind : new String[] {"tags", "topics"}) {
            if (!taxonomy.has(kind)) continue;
            for (JsonElement tag : taxonomy.getAsJsonArray(kind)) {
                JsonObject entry = tag.getAsJsonObject();
                if (name.equals(Articles.string(entry, "normalizedName")) || name.equals(Articles.string(entry, "externalId"))) return entry;
            }
        }
        return null;
    }
}

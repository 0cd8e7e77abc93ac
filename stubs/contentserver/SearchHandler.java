// Part of the content service's local replacement (ContentServer): the news search (remote.SearchApi:
// GET app/search?lang=L&q=QUERY&types=tags,authors, and its next pages by their link).
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * {@code GET /app/search?q=QUERY[&types=tags,authors][&page=N]} answers the articles of data/articles in which every
 * word of QUERY appears (in the headline, subtitle, kicker, description, or an author's or tag's name; case and
 * accents aside), newest first, {@link NewsListHandler#PAGE_SIZE} a page, in the article lists' form:
 * {@code {"content":[...],"info":{"total":{"value"},"authors":[...],"tags":[...]},"paging":{"next"}}}. When types
 * names them, "authors" and "tags" are those of the matching articles whose name holds QUERY, each with the number of
 * matching articles it is on ("total"). A query without words is a 400.
 */
final class SearchHandler implements ContentServer.Handler {

    @Override
    public ContentServer.Answer answer(ContentServer.Request request) throws IOException {
        if (!request.isGet() || !"/app/search".equals(request.path)) return null;
        String query = request.query.getOrDefault("q", "");
        String[] words = plain(query).split("\\s+");
        if (plain(query).isEmpty()) return ContentServer.Answer.status(400);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return ContentServer.Answer.status(400);
        }
        String types = request.query.getOrDefault("types", "");

        List<JsonObject> matching = new ArrayList<>();
        Map<String, JsonObject> authors = new LinkedHashMap<>();
        Map<String, JsonObject> tags = new LinkedHashMap<>();
        for (String id : request.data.ids("articles")) {
            JsonObject article = Articles.get(request, id);
            if (article == null || !matches(article, words)) continue;
            matching.add(article);
            for (JsonObject author : authorsOf(article)) count(authors, author, query);
            for (JsonObject tag : tagsOf(article)) count(tags, tag, query);
        }
        matching.sort(Comparator.comparingLong((JsonObject a) -> a.has("publishDate") ? a.get("publishDate").getAsLong() : 0L)
                .reversed());

        JsonArray content = new JsonArray();
        int from = Math.min(matching.size(), (page - 1) * NewsListHandler.PAGE_SIZE);
        for (JsonObject article : matching.subList(from, Math.min(matching.size(), from + NewsListHandler.PAGE_SIZE))) {
            content.add(NewsListHandler.result(article));
        }
        JsonObject info = new JsonObject();
        JsonObject total = new JsonObject();
        total.addProperty("value", matching.size());
        info.add("total", total);
        info.add("authors", types.contains("authors") ? array(authors) : new JsonArray());
        info.add("tags", types.contains("tags") ? array(tags) : new JsonArray());
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        answer.add("info", info);
        if (from + NewsListHandler.PAGE_SIZE < matching.size()) {
            JsonObject paging = new JsonObject();
            paging.addProperty("next", request.base + "app/search?lang=" + encode(request.query.getOrDefault("lang", ""))
                    + "&q=" + encode(query) + "&types=" + encode(types) + "&page=" + (page + 1));
            answer.add("paging", paging);
        }
        return ContentServer.Answer.json(answer);
    }

    /** Whether every word is in the article's searchable text. */
    private static boolean matches(JsonObject article, String[] words) {
        StringBuilder text = new StringBuilder();
        JsonObject headlines = Articles.object(article, "headlines");
        if (headlines != null) {
            for (String name : new String[] {"title", "subTitle", "kicker"}) text.append(' ').append(Articles.string(headlines, name));
        }
        JsonObject metas = Articles.object(article, "metas");
        if (metas != null) text.append(' ').append(Articles.string(metas, "description"));
        for (JsonObject tag : authorsOf(article)) text.append(' ').append(Articles.string(tag, "name"));
        for (JsonObject tag : tagsOf(article)) text.append(' ').append(Articles.string(tag, "name"));
        String plain = plain(text.toString());
        for (String word : words) if (!plain.contains(word)) return false;
        return true;
    }

    /** Adds one article to the count of [tag], when its name holds the query. */
    private static void count(Map<String, JsonObject> found, JsonObject tag, String query) {
        String key = Articles.string(tag, "normalizedName");
        if (key == null || !plain(Articles.string(tag, "name")).contains(plain(query))) return;
        JsonObject entry = found.computeIfAbsent(key, k -> {
            JsonObject copy = tag.deepCopy();
            copy.addProperty("total", 0);
            return copy;
        });
        entry.addProperty("total", entry.get("total").getAsInt() + 1);
    }

    private static List<JsonObject> authorsOf(JsonObject article) {
        List<JsonObject> out = new ArrayList<>();
        if (!article.has("author")) return out;
        for (JsonElement author : article.getAsJsonArray("author")) {
            JsonObject tag = Articles.object(author.getAsJsonObject(), "tagAuthor");
            if (tag != null) out.add(tag);
        }
        return out;
    }

    private static List<JsonObject> tagsOf(JsonObject article) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject taxonomy = Articles.object(article, "taxonomy");
        if (taxonomy == null) return out;
        for (String kind : new String[] {"tags", "topics"}) {
            if (!taxonomy.has(kind)) continue;
            for (JsonElement tag : taxonomy.getAsJsonArray(kind)) out.add(tag.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray array(Map<String, JsonObject> found) {
        JsonArray out = new JsonArray();
        found.values().forEach(out::add);
        return out;
    }

    /** Lower case, without accents or surrounding blanks. */
    private static String plain(String text) {
        if (text == null) return "";
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}

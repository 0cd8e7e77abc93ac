// Part of the content service's local replacement (ContentServer): an article of data/articles as the service's
// answers carry it (its link, its card on a page or in a list).
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;

/**
 * An article file (data/articles/ID.json) holds the article as the detail answers it (headlines, author, taxonomy
 * with its section, content, ...) without its link: that is built from the server's address, its section and its id
 * (BASE SECTION/ID.html), so every link leads back to the server that gave it.
 */
final class Articles {
    private Articles() {
    }

    /** The article ID with its link filled in, or null when there is none. */
    static JsonObject get(ContentServer.Request request, String id) throws IOException {
        // Links inside the file to the server's own files (its photos) are written "{base}path".
        JsonElement file = request.linked("articles", id);
        if (file == null) return null;
        JsonObject article = file.getAsJsonObject();
        article.addProperty("id", id);
        article.addProperty("uri", request.base + section(article) + "/" + id + ".html");
        // Its id in the content system (source.externalId: the comment thread's and the saved article's id).
        if (!article.has("source")) {
            JsonObject source = new JsonObject();
            source.addProperty("externalId", id);
            source.addProperty("system", "contentserver");
            article.add("source", source);
        }
        return article;
    }

    /** The section the article belongs to (taxonomy.siteStructure.section). */
    static String section(JsonObject article) {
        JsonObject taxonomy = object(article, "taxonomy");
        JsonObject site = taxonomy == null ? null : object(taxonomy, "siteStructure");
        return site == null ? "" : string(site, "section");
    }

    /** The article as a content of a page's group: its headlines, authors, link, lead and publication data. */
    static JsonObject card(JsonObject article) {
        JsonObject card = new JsonObject();
        card.addProperty("adID", string(article, "id"));
        card.addProperty("type", article.has("type") ? string(article, "type") : "story");
        copy(article, card, "genre");
        card.addProperty("isPremium", article.has("isPremium") && article.get("isPremium").getAsBoolean());
        card.addProperty("forSubscribers", article.has("contentRestrictions"));
        copy(article, card, "contentRestrictions");
        card.addProperty("uri", string(article, "uri"));
        card.addProperty("isInternalContent", true);
        copy(article, card, "headlines");
        copy(article, card, "publishDate");
        JsonArray authors = new JsonArray();
        if (article.has("author")) {
            for (JsonElement author : article.getAsJsonArray("author")) {
                JsonObject tag = object(author.getAsJsonObject(), "tagAuthor");
                JsonObject entry = author.getAsJsonObject().deepCopy();
                if (tag != null) entry.addProperty("id", string(tag, "externalId"));
                authors.add(entry);
            }
        }
        card.add("author", authors);
        JsonObject comments = object(article, "comments");
        JsonObject cardComments = comments == null ? new JsonObject() : comments.deepCopy();
        for (String flag : new String[] {"allow", "display"}) {
            if (!cardComments.has(flag)) cardComments.addProperty(flag, false);
        }
        if (!cardComments.has("type")) cardComments.addProperty("type", "");
        if (!cardComments.has("closeDate")) cardComments.addProperty("closeDate", 0);
        if (!cardComments.has("externalId")) cardComments.addProperty("externalId", string(article, "id"));
        card.add("comments", cardComments);
        JsonObject metas = object(article, "metas");
        if (metas != null && metas.has("description")) {
            JsonObject lead = new JsonObject();
            lead.addProperty("elementType", "elementParagraph");
            lead.addProperty("content", string(metas, "description"));
            card.add("lead", lead);
        }
        return card;
    }

    static JsonObject object(JsonObject owner, String name) {
        JsonElement value = owner.get(name);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    static String string(JsonObject owner, String name) {
        JsonElement value = owner.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    private static void copy(JsonObject from, JsonObject to, String name) {
        if (from.has(name)) to.add(name, from.get(name).deepCopy());
    }
}

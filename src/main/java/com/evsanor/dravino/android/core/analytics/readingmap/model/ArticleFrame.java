/*
 * Collects the article items of one reading-map frame and writes them as JSON. addItem appends to
 * a list that getItems returns directly, and isValid reports whether anything was added. serialize
 * writes the inherited time fields, followed by an articles array built from each item's own
 * serialize.
 */
package com.evsanor.dravino.android.core.analytics.readingmap.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles seen in one frame. In a feed each visible card is an item with the share of its
 * text shown and the share of the screen it covered; an opened article is one item read from 0 to
 * 1 over the whole screen, marked full.
 */
public class ArticleFrame extends BaseFrame {

    public static class Item {
        public final String articleId;
        public final float startPosition;
        public final float endPosition;
        public final float screenShare;
        public final boolean fullArticle;
        public final String languageIso;
        public final String originalLanguageIso;
        public final JsonElement enriches;

        public Item(String articleId, float startPosition, float endPosition, float screenShare, boolean fullArticle,
                    String languageIso, String originalLanguageIso, JsonElement enriches) {
            this.articleId = articleId;
            this.startPosition = startPosition;
            this.endPosition = endPosition;
            this.screenShare = screenShare;
            this.fullArticle = fullArticle;
            this.languageIso = languageIso;
            this.originalLanguageIso = originalLanguageIso;
            this.enriches = enriches;
        }

        /**
         * Writes every field under its JSON key. For example, a card shown from 0.25 to 0.6 of its
         * text over 0.4 of the screen gives start 0.25, end 0.6, screenShare 0.4 and full false.
         */
        JsonObject serialize() {
            JsonObject json = new JsonObject();
            json.addProperty("articleId", articleId);
            json.addProperty("start", startPosition);
            json.addProperty("end", endPosition);
            json.addProperty("screenShare", screenShare);
            json.addProperty("full", fullArticle);
            // Gson stores a null language as JSON null, so both language keys always appear.
            json.addProperty("language", languageIso);
            json.addProperty("originalLanguage", originalLanguageIso);
            // enriches is added as it is, and is left out entirely when null, unlike the language
            // keys.
            if (enriches != null) {
                json.add("enriches", enriches);
            }
            return json;
        }
    }

    private final List<Item> mItems = new ArrayList<>();

    public void addItem(String articleId, float startPosition, float endPosition, float screenShare, boolean fullArticle,
                        String languageIso, String originalLanguageIso, JsonElement enriches) {
        mItems.add(new Item(articleId, startPosition, endPosition, screenShare, fullArticle,
                languageIso, originalLanguageIso, enriches));
    }

    public List<Item> getItems() {
        return mItems;
    }

    @Override
    public boolean isValid() {
        // A frame without items is invalid, and ReadingMapEntity.addFrame drops it instead of
        // storing it.
        return !mItems.isEmpty();
    }

    @Override
    public JsonElement serialize() {
        JsonObject json = new JsonObject();
        // The time fields from BaseFrame go first, then the items.
        serializeTimes(json);
        JsonArray items = new JsonArray();
        for (Item item : mItems) {
            items.add(item.serialize());
        }
        json.add("articles", items);
        return json;
    }
}

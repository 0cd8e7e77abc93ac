/*
 * Calls the full-text-search history and recommendation endpoints: removing history for a search
 * area, fetching history that matches a pattern, and fetching recommendations. Each call is a GET
 * built with JsonRequestHelper. The parse helpers convert a JSON array of strings into
 * SearchHistory or Recommendation lists in array order. Area values are the plain ints 1, 2 and 4,
 * tagged with @Area.
 */
package com.evsanor.dravino.android.core.net;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.search.SearchHistory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.Completable;
import io.reactivex.Single;

public class FTSHistoryService {

    public static final int AREA_DEFAULT = 1;

    public static final int AREA_HOTSPOT = 2;

    public static final int AREA_OTHER = 4;

    /**
     * SOURCE retention drops this annotation at compile time, and with no members it restricts
     * nothing. It only labels the area parameters of remove and search.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Area {
    }

    /**
     * Clears stored history for one area; the Completable finishes when the GET succeeds and
     * discards its body.
     */
    public static Completable remove(@Area int area) {
        Single request = new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "fts/RemoveHistory")
                .appendQueryParameter("SearchArea", String.valueOf(area))
                .get();
        return Completable.fromSingle(request);
    }

    /**
     * Requests up to maxRecords history entries that match q in the given area, with rowCount
     * carrying the limit.
     */
    public static Single search(String q, @Area int area, int maxRecords) {
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "fts/GetHistory")
                .appendQueryParameter("useContentProxy", String.valueOf(true))
                .appendQueryParameter("SearchArea", String.valueOf(area))
                .appendQueryParameter("pattern", q)
                .appendQueryParameter("rowCount", String.valueOf(maxRecords))
                .get()
                .map(new ServiceResponseMapper(12));
    }

    /**
     * A null json gives an empty list. An element that is not an array throws, as does an entry
     * that is an object, array or JSON null, since getAsString rejects those.
     */
    private static List historyFrom(JsonElement json) {
        List<SearchHistory> historyList = new ArrayList<>();

        if (json != null) {
            JsonArray array = json.getAsJsonArray();

            if (array != null) {
                historyList = new ArrayList<>(array.size());

                for (int i = 0; i < array.size(); i++) {
                    historyList.add(new SearchHistory(array.get(i).getAsString()));
                }
            }
        }

        return historyList;
    }

    /**
     * Requests up to maxRecords recommendations for the pattern, without the useContentProxy flag
     * that search sends.
     */
    public static Single getRecommendation(String pattern, int maxRecords) {
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "fts/GetRecommendation")
                .appendQueryParameter("pattern", pattern)
                .appendQueryParameter("rowCount", String.valueOf(maxRecords))
                .get()
                .map(new ServiceResponseMapper(13));
    }

    public static List parseRecommendations(JsonElement json) {
        return recommendationsFrom(json);
    }

    /**
     * Same conversion and failure cases as historyFrom, but producing Recommendation objects.
     */
    private static List recommendationsFrom(JsonElement json) {

        List<Recommendation> recommendationList = new ArrayList<>();

        if (json != null) {
            JsonArray array = json.getAsJsonArray();

            if (array != null) {
                recommendationList = new ArrayList<>(array.size());

                for (int i = 0; i < array.size(); i++) {
                    recommendationList.add(new Recommendation(array.get(i).getAsString()));
                }
            }
        }

        return recommendationList;
    }

    public static List parseSearchHistory(JsonElement json) {
        return historyFrom(json);
    }

    public static class Recommendation {
        public String value;

        public Recommendation(String value) {
            this.value = value;
        }

        /**
         * Falls back to Object's default class-and-hash text when value is null or empty, so this
         * never returns an empty string.
         */
        @Override
        public String toString() {
            return !TextUtils.isEmpty(value)
                    ? value
                    : super.toString();
        }
    }

}

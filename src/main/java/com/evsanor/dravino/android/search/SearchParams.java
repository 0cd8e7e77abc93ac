/*
 * Holds search request parameters as a JSON object, with the query under "query", an optional "in"
 * key and any merged extras, plus an Article kept outside the JSON. JSON errors are logged through
 * Timber rather than thrown, so a failed put leaves that key unset.
 */
package com.evsanor.dravino.android.search;

import com.evsanor.dravino.android.core.layout.Article;

import timber.log.Timber;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchParams {

    private final JSONObject mData = new JSONObject();
    /**
     * Lives outside mData, so toString and getDataParameter never show it.
     */
    private Article mArticle;

    public SearchParams() {

    }

    public SearchParams(String text) {
        try {
            mData.put("query", text);
        } catch (JSONException exc) {
            Timber.e(exc);
        }
    }

    public SearchParams(String text, String in) {
        try {
            mData.put("query", text);
            mData.put("in", in);
        } catch (JSONException exc) {
            Timber.e(exc);
        }
    }

    /**
     * Copies every key of json over the current ones: extending {query:a} with {query:b,page:2}
     * gives {query:b,page:2}. A failure stops the copy but keeps keys already merged, and this is
     * still returned for chaining.
     */
    public SearchParams extend(JSONObject json) {
        try {
            Iterator<String> iterator = json.keys();
            String key;

            while (iterator.hasNext()) {
                key = iterator.next();
                mData.put(key, json.get(key));
            }
        } catch (JSONException exc) {
            Timber.e(exc);
        }

        return this;
    }

    public String getDataParameter(String key) {
        // Returns an empty string when the key is absent.
        return mData.optString(key);
    }

    public String getDataParameter(String key, String defaultValue) {
        return mData.optString(key, defaultValue);
    }

    public Article getArticle() {
        return mArticle;
    }

    public String getText() {
        return mData.optString("query");
    }

    public void setArticle(Article article) {
        mArticle = article;
    }

    public void setText(String text) {
        try {
            mData.put("query", text);
        } catch (JSONException exc) {
            Timber.e(exc);
        }
    }

    @Override
    public String toString() {
        return mData.toString();
    }
}

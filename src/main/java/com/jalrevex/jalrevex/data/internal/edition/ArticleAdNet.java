/*
 * Holds the article ad rules mapped from the JSON key "article_ads"; the object counts as valid
 * only when that key produced a non-null value.
 */
package com.jalrevex.jalrevex.data.internal.edition;

import com.jalrevex.jalrevex.data.internal.nethelper.Validatable;
import com.jalrevex.jalrevex.domains.articles.AdsArticlesRules;

import com.google.gson.annotations.SerializedName;

public class ArticleAdNet implements Validatable {
    @SerializedName("article_ads")
    public AdsArticlesRules articleAds;

    public ArticleAdNet(AdsArticlesRules articleAds) {
        this.articleAds = articleAds;
    }

    public AdsArticlesRules getArticleAds() {
        return articleAds;
    }

    @Override
    public boolean isValid() {
        return articleAds != null;
    }
}

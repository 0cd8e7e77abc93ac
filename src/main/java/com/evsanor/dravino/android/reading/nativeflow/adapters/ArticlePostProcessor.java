package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.core.layout.Article;

/**
 * A step a data provider runs on every article of a loaded page before the cards are shown
 * (see DataProvider.addArticlePostProcessor).
 */
public interface ArticlePostProcessor {
    void process(Article article);
}

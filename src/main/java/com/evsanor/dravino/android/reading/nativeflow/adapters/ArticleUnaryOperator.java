/*
 * Adapts an Article to UnaryOperator: kind 0 hands the captured article and an incoming Article to
 * replaceArticle. Any other kind applies updateBlockArticle to an incoming FlowBlock, so the
 * incoming value must match the kind or the cast fails.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;

import java.util.function.UnaryOperator;

public final class ArticleUnaryOperator implements UnaryOperator {
    public final int kind;
    public final Article article;

    
    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0: return DataProvider.replaceArticle(article, (Article) value);
            default: return DataProvider.updateBlockArticle(article, (FlowBlock) value);
        }
    }

    public ArticleUnaryOperator(Article article, int kind) {
        this.kind = kind;
        this.article = article;
    }
}

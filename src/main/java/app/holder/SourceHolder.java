/*
 * Offers a NewsDetailRepository as a SourceProvider by keeping it in a final field.
 */
package app.holder;

import news.detail.NewsDetailRepository;
import providers.SourceProvider;

public final class SourceHolder implements SourceProvider {
    public final NewsDetailRepository source;

    public SourceHolder(NewsDetailRepository source) {
        this.source = source;
    }
}

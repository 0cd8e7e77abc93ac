/*
 * Holds a single NewsDetailRepository, fixed at construction in a public final field.
 */
package app.core;

import news.detail.NewsDetailRepository;

public final class Holder {

    public final NewsDetailRepository repository;

    public Holder(NewsDetailRepository delegate) {
        this.repository = delegate;
    }
}

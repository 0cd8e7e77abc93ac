/*
 * Implements Repository by holding a front page fetcher, a news detail repository and a session
 * store, plus a new empty ArrayList for each instance.
 */
package app.core.data;

import app.frontpage.FrontPageFetcher;
import news.detail.NewsDetailRepository;
import repository.Repository;
import app.session2.SessionStore;
import app.settings.AppSettingsLauncher;

import java.util.ArrayList;

public final class RepositoryHolder implements Repository {
    public final FrontPageFetcher primaryStore;
    public final ArrayList pendingItems;
    public final SessionStore cacheStore;
    public final NewsDetailRepository secondaryStore;

    /**
     * The AppSettingsLauncher argument is accepted but not kept in any field.
     */
    public RepositoryHolder(FrontPageFetcher frontPageFetcher, AppSettingsLauncher appSettingsLauncher, NewsDetailRepository newsDetailRepository, SessionStore sessionStore) {
        this.primaryStore = frontPageFetcher;
        this.secondaryStore = newsDetailRepository;
        this.cacheStore = sessionStore;
        this.pendingItems = new ArrayList();
    }
}

/*
 * Turns an issue layout's articles into a flat list of section headers and article cards for the
 * reading flow. getData picks the source. If the inherited mTranslationIso is set, translated
 * articles are fetched from the network in batches and parsed; otherwise the layout's display
 * articles are read. Either list then goes through buildSections, which also sets mLoaded. Because
 * isAtEnd reports that flag, the whole issue is served as a single page, and reset clears it so
 * the issue can be loaded again.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson;
import com.evsanor.dravino.android.core.net.ArticleService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionView;
import com.evsanor.dravino.android.rx.RetryWithDelay;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import timber.log.Timber;

public class IssueDataProvider extends DataProvider {

    /**
     * The layout supplies the local articles and the key batches for translation, and it is also
     * where a translated entry that fails to parse is looked up.
     */
    final IssueLayout mIssueLayout;
    /**
     * Set inside buildSections rather than in getData, so it becomes true only once a subscriber
     * has actually built a result.
     */
    private boolean mLoaded;

    public IssueDataProvider(Service service, IssueLayout layout) {
        super(service);
        mIssueLayout = layout;
    }

    @Override
    public Observable getData() {
        Single result;

        if (mTranslationIso != null) {
            result = loadTranslation();
        } else {
            result = getLocalArticles();
        }

        // The cast is unchecked; both sources deliver a List of Article.
        return result.flatMapObservable(articles -> buildSections((List<Article>) articles));
    }

    @Override
    public boolean isAtEnd() {
        return mLoaded;
    }

    @Override
    public void reset() {
        mLoaded = false;
    }

    public IssueLayout getIssueLayout() {
        return mIssueLayout;
    }

    private Single getLocalArticles() {
        return Single.fromCallable(mIssueLayout::getDisplayArticles);
    }

    public Single loadTranslation() {

        List singles = new ArrayList<>();

        // Keys are requested in steps of 40. For 95 keys, i takes the values 0, 40 and 80, which
        // gives three requests, each built from getLongKeysPortion(i). Copying into a HashSet
        // drops duplicate keys within a batch.
        for (int i = 0; i < mIssueLayout.getArticleLongKeys().size(); i += 40) {
            Set<String> keys = new HashSet<>(mIssueLayout.getLongKeysPortion(i));

            // Each batch resolves its service from the library item's service name, and a failed
            // request is resubscribed through RetryWithDelay(3, 2000).
            singles.add(ArticleService
                    .getTranslatedArticles(ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(mIssueLayout.getMyLibraryItem().getServiceName()), keys, mTranslationIso)
                    .retryWhen(new RetryWithDelay(3, 2000)));
        }

        // Zipping an empty list of sources would produce no list, so an issue with no keys returns
        // an empty article list directly.
        if (singles.isEmpty()) {
            return Single.just(new ArrayList<Article>());
        }
        // zip waits for every batch and hands the responses over in batch order. If any batch
        // still fails after its retries, the whole Single fails.
        return Single.zip(singles, results -> parseTranslatedArticles((Object[]) results));
    }

    /**
     * Responses are read in array order, and every response must hold an "Articles" array. If an
     * entry fails to parse, the exception goes to h70.c_2.a. The untranslated article from the
     * layout, looked up by "ArticleId", takes its place so the entry is still listed.
     */
    // IssueDataMapper's forms of the buildSections and parseTranslatedArticles lambdas.
    static Object mapList(IssueDataProvider provider, List articles) {
        return provider.buildSections((List<Article>) articles);
    }

    /**
     * Passes the zipped responses to parseTranslatedArticles, the same way loadTranslation's zip
     * lambda does.
     */
    static Object mapArray(IssueDataProvider provider, Object[] results) {
        return provider.parseTranslatedArticles(results);
    }

    private List parseTranslatedArticles(Object[] results) {
        List<Article> result = new ArrayList<>();

        for (Object json : results) {
            for (JsonElement articleJson : ((JsonElement) json).getAsJsonObject().get("Articles").getAsJsonArray()) {
                try {
                    result.add(LoaderFromJson.parse(articleJson.getAsJsonObject()));
                } catch (RuntimeException e) {
                    Timber.e(e);
                    result.add(mIssueLayout.getArticle(articleJson.getAsJsonObject().get("ArticleId").getAsString()));
                }
            }
        }

        return result;
    }

    /**
     * Walks the articles in the given order, so the order of the blocks follows the order of the
     * input list.
     */
    private Observable buildSections(List<Article> articles) {
        mLoaded = true;

        List<FlowBlock> blocks = new LinkedList<>();
        Set<String> processedIds = new HashSet<>();
        String currentSection = null;
        for (Article article : articles) {

            Page page = article.getPage();
            // A header is added each time the section differs from the previous article's section.
            // The header carries the page number of the first article in the run. Sections are
            // compared by value, and null counts as a section. For example, sections A, A, B, A
            // give the headers A, B, A.
            if (!TextUtils.equals(currentSection, page.getSection())) {
                currentSection = page.getSection();
                blocks.add(new SectionView(currentSection, page.getNumber()));
                // Duplicate suppression applies only within one section run, so the same base id
                // can get a card again under a later header.
                processedIds.clear();
            }

            String id = article.getBaseLongArticleId();
            // Articles that share a base long id produce a single card, from the first one met in
            // the run.
            if (!processedIds.contains(id)) {
                blocks.add(new ArticleCardView(article));
                processedIds.add(id);
            }
        }

        // The whole issue is emitted as one list in a single emission.
        return Observable.just(blocks);
    }

    @Override
    public String getViewType() {
        return "";
    }

    @Override
    public Observable onDataReady(List<FlowBlock> data) {
        // Blocks pass through unchanged.
        return Observable.just(data);
    }
}

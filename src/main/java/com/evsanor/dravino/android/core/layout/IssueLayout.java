/*
 * Builds and holds the page and article layout of one library item. load() parses layout.xml from
 * the item's layout zip through SAX listeners, where the issue start reads issue attributes and
 * the issue end takes the parsed pages and media content. It then loads article text, drops
 * articles with too little text or no title, falls back to database pages when none came from the
 * file, rewrites single-section names and attaches expunges to pages. The flat article list and
 * its de-duplicated long keys are built lazily once, while page sets arrive asynchronously and
 * flag the pages they cover. The right-to-left flag reverses order in getPages(true),
 * getFlatArticlesOrdered and getSections.
 */
package com.evsanor.dravino.android.core.layout;

import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.DownloadedArticlesRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.layout.expunges.Expunge;
import com.evsanor.dravino.android.core.layout.expunges.LoaderFromDatabase;
import com.evsanor.dravino.android.core.layout.pages.LoaderFromLayoutXml;
import com.evsanor.dravino.android.core.layout.pages.LoaderFromLicenseXml;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.PageSetService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.utils.file.FileUtil;

import io.reactivex.Single;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import timber.log.Timber;

import org.json.JSONArray;
import org.xml.sax.Attributes;

import io.reactivex.disposables.Disposable;
import logging.ErrorLogger;

public class IssueLayout {

    private final static String LAYOUT_XML_FILE_NAME = "layout.xml";
    /**
     * Number of long keys in each slice returned by getLongKeysPortion.
     */
    public static final int ARTICLE_KEYS_PORTION = 40;
    private final AppConfiguration mAppConfiguration;
    private final DownloadedArticlesRepository mDownloadedArticlesRepository;
    /**
     * Keyed by String.valueOf of the article UID and filled only through addArticle; backs
     * getArticle(UUID), containsArticles and getArticleCount, independent of what the pages hold.
     */
    private final HashMap<String, Article> mArticlesUUIDMap;
    protected List<Page> mPages;
    private boolean mIsRightToLeft;

    /**
     * mArticles and mArticleLongKeys are built together by getFlatArticles and are not rebuilt
     * when setPages later replaces the pages.
     */
    private List<Article> mArticles;
    private List<PageSet> mPageSets;
    private List<String> mArticleLongKeys;
    private MyLibraryItem mMyLibraryItem;

    /**
     * With this constructor mMyLibraryItem stays null, so getLayoutFile, readIssueAttributes and
     * the loading steps, which dereference it, need the item-taking constructor.
     */
    public IssueLayout() {
        mAppConfiguration = ServiceLocator.getInstance().getAppConfiguration();
        mDownloadedArticlesRepository = ServiceLocator.getInstance().getDownloadedArticlesRepository();
        mArticlesUUIDMap = new HashMap<>();
    }

    public IssueLayout(MyLibraryItem myLibraryItem) {
        this();
        mMyLibraryItem = myLibraryItem;
    }

    /**
     * Binds a fresh layout for the item to a page loader for license XML.
     */
    public static LoaderFromLicenseXml getPagesLoaderFromLicenseXml(MyLibraryItem myLibraryItem, String  dateString, Element pageElement) {
        return new LoaderFromLicenseXml(new IssueLayout(myLibraryItem), dateString, pageElement);
    }

    // The issue element's start for a layout given from outside (LayoutStartListener, kind 1).
    static void parseIssueAttributes(IssueLayout layout, Attributes attributes) {
        layout.readIssueAttributes(attributes);
    }

    /**
     * Integer.parseInt throws NumberFormatException when "version" is missing or not numeric;
     * inside loadFromFile that escapes Xml.parse, is logged, and leaves mPages null so load falls
     * back to the database.
     */
    private void readIssueAttributes(Attributes attributes) {
        String issueID = attributes.getValue("ID");
        String issueTitle = attributes.getValue("title");
        String issueLanguage = attributes.getValue("language");
        int layoutVersion = Integer.parseInt(attributes.getValue("version"));

        // An Issue already set on the item is kept; the attributes are used only when none exists.
        if (mMyLibraryItem.getIssue() == null) {
            Issue issue = new Issue(
                    issueID,
                    issueTitle,
                    issueLanguage,
                    layoutVersion);

            mMyLibraryItem.setIssue(issue);
        }
    }

    /**
     * Runs at the end of the issue element, after every page is parsed. Without a cache file it
     * writes the loader's media content, when there is any, to the file; with one it rebuilds
     * media content from the file and adds it to the pages. Any failure while reading is logged
     * and the entries after it are skipped.
     */
    private void loadMediaContent(LoaderFromLayoutXml loader, boolean hasMediaFile, File mediaContentFile) {
        mPages = loader.getPages();
        loader.reset();
        if (!hasMediaFile) {
            if (loader.getMediaContent() != null && loader.getMediaContent().size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (MediaContent content : loader.getMediaContent()) {
                    // Each entry is stored as a JSON string rather than a nested object, which is
                    // why the reading branch parses twice.
                    jsonArray.put(content.getJsonString());
                }
                FileUtil.writeToFile(jsonArray.toString(), mediaContentFile);
            }
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonArray jsonArray = parser.parse(FileUtil.readStream(new FileInputStream(mediaContentFile)).toString()).getAsJsonArray();
                for (JsonElement elt : jsonArray) {
                    String jsonString = elt.getAsString();
                    MediaContent mediaContent = new MediaContent((parser.parse(jsonString)).getAsJsonObject());

                    // Page numbers are 1-based, so page 3 maps to index 2; a number outside the
                    // list throws and ends the loop through the catch below.
                    Page page = mPages.get(mediaContent.getPageNumber() - 1);
                    if (page.getMediaContent() == null) {
                        page.setMediaContent(new ArrayList<MediaContent>());
                    }

                    if (mediaContent.isVideoContent()) {
                        // Video entries are rebuilt through the media content builder instead of
                        // being added as read.
                        MediaContent videoContent = ServiceLocator.getInstance().getMediaContentBuilder().createVideoContent(mediaContent);
                        page.getMediaContent().add(videoContent);
                    } else {
                        page.getMediaContent().add(mediaContent);
                    }
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    /**
     * Keeps only articles with a non-null title; a page's list is replaced only when something was
     * removed, so untouched pages keep their original list instance.
     */
    private void removeItemsWithoutTitles() {
        if (getPages() != null) {
            for (Page page : getPages()) {
                List<Article> articles = page.getArticles();

                List<Article> articlesWithTitle = new ArrayList<>();
                if (articles == null || articles.isEmpty()) {
                    continue;
                }

                for (Article article : articles) {
                    if (article.getTitle() != null) {
                        articlesWithTitle.add(article);
                    }
                }

                if (articlesWithTitle.size() != articles.size()) {
                    page.setArticles(articlesWithTitle);
                }
            }
        }
    }

    /**
     * Works in two phases: load text into every article, then drop those with too little text. A
     * failure while loading is logged and the filtering still runs on whatever text was loaded.
     */
    private void removeItemsWithEmptyTextLines() {
        if (getPages() != null) {
            ZipFile layoutZipFile = null;
            try {
                layoutZipFile = new ZipFile(getLayoutFile());
                if (mAppConfiguration.getOemParams().getUseIssueJsonApi()) {
                    // With the issue JSON API enabled, downloaded JSON keyed by base long article
                    // id wins, and the zip is used only for articles with no JSON.
                    Map<String, JsonObject> articlesJson = mDownloadedArticlesRepository.getArticles(mMyLibraryItem);

                    for (Page page : getPages()) {
                        List<Article> articles = page.getArticles();
                        if (articles == null || articles.isEmpty()) {
                            continue;
                        }
                        for (Article article : articles) {
                            JsonObject jsonObject = articlesJson.get(article.getBaseLongArticleId());
                            if (jsonObject != null) {
                                article.loadText(jsonObject);
                            } else {
                                article.loadText(layoutZipFile);
                            }
                        }
                    }
                } else {
                    for (Page page : getPages()) {
                        List<Article> articles = page.getArticles();

                        if (articles == null || articles.isEmpty()) {
                            continue;
                        }

                        for (Article article : articles) {
                            article.loadText(layoutZipFile);
                        }
                    }
                }
            } catch (Throwable ex) {
                ErrorLogger.log(ex);
            } finally {
                // Closes the zip whether or not text loading failed.
                FileUtil.closeStream(layoutZipFile);
            }

            for (Page page : getPages()) {
                List<Article> articles = page.getArticles();
                List<Article> articlesWithText = new ArrayList<>();
                if (articles == null || articles.isEmpty()) {
                    continue;
                }
                // An article whose lines never push the total past the limit, including one with
                // no lines, is left out.
                for (Article a : articles) {
                    int length = 0;
                    for (String line : a.getTextLines(true, true, false)) {
                        if (!TextUtils.isEmpty(line)) {
                            length += line.length();
                        }

                        // The test is strict: with a minimum of 100, lines of 60 and 40 total 100
                        // and are not yet enough, and one more character makes 101 and accepts the
                        // article.
                        if (length > mAppConfiguration.getReadingSettings().getMinArticleWidth()) {
                            // accept article only once its text length exceeds the minimum article width
                            articlesWithText.add(a);
                            break;
                        }
                    }
                }

                if (articlesWithText.size() != articles.size()) {
                    page.setArticles(articlesWithText);
                }
            }
        }
    }

    /**
     * getSections has one entry for each page without a section, so a size of 1 with several pages
     * means every page shares one non-empty section.
     */
    private void fixSectionNames() {
        // a single section over several pages: use the page names as sections
        if (getSections().size() == 1 && getPages().size() > 1) {
            for (Page page : mPages) {
                page.setSection(page.getName());
            }
        }
    }

    /**
     * Linear scan over the flat articles that returns the first match by long id, region id or
     * UID; returns null for a null or empty id or when nothing matches.
     */
    public Article getArticle(String regionArticleId) {
        if (TextUtils.isEmpty(regionArticleId)) {
            return null;
        }
        List<Article> articles = getFlatArticles();
        for (Article ar : articles) {
            if (ar.getLongArticleId().equals(regionArticleId)
                    || ar.getRegionId().equals(regionArticleId)
                    || regionArticleId.equals(ar.getArticleUID())) {
                return ar;
            }
        }

        return null;
    }

    /**
     * Finds only articles registered through addArticle, not ones that merely appear on pages.
     */
    public Article getArticle(UUID uuid) {
        if (uuid == null) {
            return null;
        }

        return mArticlesUUIDMap.get(String.valueOf(uuid));
    }

    public void addArticle(Article article) {
        mArticlesUUIDMap.put(String.valueOf(article.getArticleUID()), article);
    }

    /**
     * @deprecated use containsArticles
     */
    @Deprecated
    public boolean containsSmartInfo() {
        return containsArticles();
    }

    /**
     * Reflects addArticle registrations, not the contents of the pages.
     */
    public boolean containsArticles() {
        return !mArticlesUUIDMap.isEmpty();
    }

    /**
     * Same matching as getArticle(String) but collects every match in page order; returns an empty
     * list for a null or empty id.
     */
    public List<Article> getAllArticlesById(String articleId) {
        List<Article> list = new LinkedList<>();
        if (!TextUtils.isEmpty(articleId)) {
            List<Article> articles = getFlatArticles();
            for (Article ar : articles) {
                if (articleId.equals(ar.getLongArticleId())
                        || articleId.equals(ar.getRegionId())
                        || articleId.equals(ar.getArticleUID())) {
                    list.add(ar);
                }
            }
        }
        return list;
    }

    public int getArticleCount() {
        return mArticlesUUIDMap.size();
    }

    /**
     * Builds the cache on first use so the keys exist.
     */
    public List<String> getArticleLongKeys() {
        if (mArticleLongKeys == null) {
            getFlatArticles();
        }
        return mArticleLongKeys;
    }

    public List<Article> getDisplayArticles() {
        return getFlatArticles();
    }

    /**
     * Walks the pages in order, keeping every article (repeats included) but each base long id
     * only once. For example, two articles sharing base id "X" give two articles and one key. The
     * cached list itself is returned, and if pages were null when it was first built it stays
     * empty.
     */
    public List<Article> getFlatArticles() {
        if (mArticles == null) {
            // The capacity hint comes from the UUID map size only.
            mArticles = new ArrayList<>(getArticleCount());
            mArticleLongKeys = new ArrayList<>(getArticleCount());

            if (getPages() != null) {
                for (Page p : getPages()) {

                    if (p.getArticles() != null) {
                        for (Article a : p.getArticles()) {
                            mArticles.add(a);
                            String longId = a.getBaseLongArticleId();
                            // Keeps the first-occurrence order of keys.
                            if (!mArticleLongKeys.contains(longId)) {
                                mArticleLongKeys.add(longId);
                            }
                        }
                    }
                }
            }
        }
        return mArticles;
    }

    /**
     * Reverses a copy in right-to-left mode so the cache keeps page order; in left-to-right mode
     * the cached list itself is returned.
     */
    public List<Article> getFlatArticlesOrdered() {
        List<Article> flatArticles = getFlatArticles();

        if (mIsRightToLeft) {
            flatArticles = new ArrayList<>(flatArticles);
            Collections.reverse(flatArticles);
        }
        return flatArticles;
    }

    public File getLayoutFile() {
        return mMyLibraryItem.getLayoutFile();
    }

    /**
     * portionIndex is a start offset into the keys, not a slice number. With 95 keys, index 40
     * gives keys 40 to 79 and index 80 gives the last 15. An index past the size throws
     * IndexOutOfBoundsException, and the result is a view backed by the cached list.
     */
    public List<String> getLongKeysPortion(int portionIndex) {
        if (mArticleLongKeys == null) {
            getFlatArticles();
        }

        List<String> result;
        int rangeEnd = portionIndex + ARTICLE_KEYS_PORTION;
        if (rangeEnd > mArticleLongKeys.size()) {
            result = mArticleLongKeys.subList(portionIndex, mArticleLongKeys.size());
        } else {
            result = mArticleLongKeys.subList(portionIndex, portionIndex + ARTICLE_KEYS_PORTION);
        }

        return result;
    }

    public MyLibraryItem getMyLibraryItem() {
        return mMyLibraryItem;
    }

    /**
     * 1-based: 0, negatives and numbers above the page count give null; mPages must be set.
     */
    public Page getPage(int pageNumber) {
        Page result;
        if (pageNumber > mPages.size()
                || pageNumber <= 0) {
            result = null;
        } else {
            result = mPages.get(pageNumber - 1);
        }
        return result;
    }

    /**
     * Null until page sets are loaded; otherwise the first set covering exactly the given pages,
     * or null.
     */
    public PageSet getPageSet(Set<Integer> pagesNumbers) {
        if (mPageSets == null) {
            return null;
        }
        for (PageSet pageSet : mPageSets) {
            if (pageSet.isTheSamePages(pagesNumbers)) {
                return pageSet;
            }
        }
        return null;
    }

    public List<Page> getPages() {
        return getPages(false);
    }

    /**
     * A reversed copy is made only when considerRTL is set, the layout is right-to-left and pages
     * exist; otherwise the live mPages is returned, possibly null.
     */
    public List<Page> getPages(boolean considerRTL) {
        List<Page> list;
        if (mPages != null
                && !mPages.isEmpty()
                && considerRTL
                && isRightToLeft()) {
            list = new ArrayList<>();
            for (int i = mPages.size() - 1; i >= 0; i--) {
                list.add(mPages.get(i));
            }
        } else {
            list = mPages;
        }

        return list;
    }

    public List<PageSet> getPageSets() {
        return mPageSets;
    }

    /**
     * Adds the first page of each run of consecutive pages sharing a non-empty section, plus every
     * page without a section. For sections A, A, B, empty, B the result is pages 1, 3, 4 and 5,
     * because an empty page does not reset prevSection, so the second B starts a new run only
     * after another section. In right-to-left mode entries are prepended, giving reversed order.
     */
    public List<Page> getSections() {
        Collection<Page> pages = getPages(false);

        List<Page> sections = new LinkedList<>();
        String prevSection = "";
        for (Page p : pages) {
            if (p.getSection() != null && p.getSection().length() != 0) {
                if (prevSection.equals(p.getSection())) {
                    continue;
                } else {
                    prevSection = p.getSection();
                    if (isRightToLeft()) {
                        sections.add(0, p);
                    } else {
                        sections.add(p);
                    }
                }
            } else {
                if (isRightToLeft()) {
                    sections.add(0, p);
                } else {
                    sections.add(p);
                }
            }
        }
        return sections;
    }

    public boolean isRightToLeft() {
        return mIsRightToLeft;
    }

    /**
     * Joins with commas, for example [a, b] becomes "a,b"; an empty list makes deleteCharAt(-1)
     * throw StringIndexOutOfBoundsException.
     */
    public String joinKeys(List<String> keys) {
        StringBuilder res = new StringBuilder();
        for (String key : keys) {
            res.append(key);
            res.append(",");
        }
        res.deleteCharAt(res.length() - 1);
        return res.toString();
    }

    public Disposable loadPageSets() {
        return loadPageSets(null);
    }

    /**
     * Resolves the service from the item's service name, fetches the issue's page sets, then their
     * collections, and applies the result to this layout. Errors are only logged. The returned
     * Disposable lets the caller cancel.
     */
    public Disposable loadPageSets(Runnable onCompleteAction) {

        final Service service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(getMyLibraryItem().getServiceName());
        return PageSetService.getIssuePageSets(service, getMyLibraryItem().getIssueId())
                .flatMap(list -> fetchPageSetCollections(service, list))
                .subscribe(list -> onPageSetsLoaded(this, onCompleteAction, list),
                        IssueLayout::logPageSetError);
    }

    /**
     * Mutates the page sets in place; a set whose id has no entry in the map gets null from
     * HashMap.get.
     */
    private static List assignCollectionsToPageSets(List list, HashMap resultMap) {
        for (PageSet pageSet : (List<PageSet>) list) {
            Set collections = (Set) resultMap.get(pageSet.getId());
            pageSet.setCollections(collections);
        }
        return list;
    }

    /**
     * Ids are de-duplicated through the set before the collections request.
     */
    static Single<List> fetchPageSetCollections(Service service, List list) {
        Set<String> pageSetIds = new HashSet<>();
        for (PageSet pageSet : (List<PageSet>) list) {
            pageSetIds.add(pageSet.getId());
        }
        return PageSetService.getPageSetsCollections(service, pageSetIds)
                .map(collections -> assignCollectionsToPageSets(list, (HashMap) collections));
    }

    private static void logPageSetError(Throwable ex) {
        // Sets the tag for the error logged next.
        Timber.Forest.tag("IssueLayout");
        Timber.Forest.e(ex.getMessage());
    }

    private static void onPageSetsLoaded(IssueLayout layout, Runnable onCompleteAction, List pageSets) {
        layout.applyPageSets(onCompleteAction, pageSets);
    }

    /**
     * Flags each page whose number appears in any page set, and runs the callback only after every
     * flag is set; mPages must be non-null.
     */
    private void applyPageSets(Runnable onCompleteAction, List pageSets) {
        mPageSets = pageSets;

        Set<Integer> pageSetPages = new HashSet<>();
        for (PageSet pageSet : mPageSets) {
            pageSetPages.addAll(pageSet.getPages());
        }

        for (Page page : mPages) {
            page.setHasPageSet(pageSetPages.contains(page.getNumber()));
        }

        if (onCompleteAction != null) {
            onCompleteAction.run();
        }
    }

    /**
     * The cached flat articles and long keys are left as they were.
     */
    public void setPages(List<Page> pages) {
        mPages = pages;
    }

    public void setRightToLeft(boolean isRightToLeft) {
        mIsRightToLeft = isRightToLeft;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("IssueLayout{");
        builder.append("mPages=").append(mPages.size());
        builder.append(", mIsRightToLeft=").append(mIsRightToLeft);
        builder.append(", mArticlesUUIDMap=").append(mArticlesUUIDMap.keySet());
        builder.append(", mArticles=").append(mArticles != null ? mArticles.size() : "null");
        builder.append(", mArticleLongKeys=").append(mArticleLongKeys);
        builder.append(", mPageSets=").append(mPageSets != null ? mPageSets.size() : "null");
        builder.append('}');
        return builder.toString();
    }

    /**
     * Returns null when neither the file nor the database produced pages.
     */
    public static IssueLayout load(MyLibraryItem item) {
        IssueLayout layout = new IssueLayout(item);

        layout.setRightToLeft(item.isRightToLeft());

        // The zip is used only when the item has a layout and its consistency check passes;
        // otherwise pages come from the database.
        if (item.hasLayout()
                && item.checkLayoutFileConsistency()) {
            layout.loadFromFile();
            // Text filtering runs before the title filter, and both need the pages that
            // loadFromFile set.
            layout.removeItemsWithEmptyTextLines();
            layout.removeItemsWithoutTitles();
        }

        // Still null when layout.xml was absent or failed to parse before the issue element ended.
        if (layout.mPages == null) {
            layout.loadPagesFromDb();
        }
        layout.fixSectionNames();
        // Expunges are attached whichever source the pages came from.
        List<Expunge> expunges = LoaderFromDatabase.loadFromDb(layout);

        if (expunges != null && !expunges.isEmpty()) {
            for (Expunge expunge : expunges) {
                int pageNumber = expunge.getPageNumber();
                // Expunge page numbers are 1-based, like getPage.
                Page page = layout.mPages.get(pageNumber - 1);
                if (page.mExpunges == null) {
                    page.mExpunges = new ArrayList<>();
                }
                page.mExpunges.add(expunge);
            }
        }

        return layout.mPages != null ? layout : null;
    }

    /**
     * Registers listeners on the "issue" root and hands each page element to LoaderFromLayoutXml;
     * mPages is set only by the end listener. A missing layout.xml entry skips parsing entirely,
     * and any exception is logged.
     */
    private void loadFromFile() {
        RootElement root = new RootElement("issue");

        //Media content
        File mediaContent = new File(mMyLibraryItem.getDataDir(true), "media_content");
        // The flag goes to the page loader and later chooses between writing and reading the cache
        // file.
        boolean hasMediaFile = mediaContent.exists();
        LoaderFromLayoutXml mediaLoader = new LoaderFromLayoutXml(this, root.getChild("page"), hasMediaFile);
        root.setStartElementListener(attrs -> readIssueAttributes(attrs));
        root.setEndElementListener(() -> loadMediaContent(mediaLoader, hasMediaFile, mediaContent));

        InputStream inputStream = null;
        ZipFile layoutFile = null;
        try {
            layoutFile = new ZipFile(mMyLibraryItem.getLayoutFile());
            ZipEntry layoutZipEntry = layoutFile.getEntry(LAYOUT_XML_FILE_NAME);
            if (layoutZipEntry != null) {
                inputStream = layoutFile.getInputStream(layoutZipEntry);
                // layout.xml is read as UTF-8.
                Xml.parse(new InputStreamReader(inputStream, StandardCharsets.UTF_8), root.getContentHandler());
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        } finally {
            // Closes the entry stream before the zip, logging close failures instead of throwing.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
            if (layoutFile != null) {
                try {
                    layoutFile.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    public void loadPagesFromDb() {
        // The pages-package loader, named in full because the expunges LoaderFromDatabase is
        // imported under the same simple name.
        com.evsanor.dravino.android.core.layout.pages.LoaderFromDatabase loader =
                new com.evsanor.dravino.android.core.layout.pages.LoaderFromDatabase(this);
        // Replaces any pages already held.
        mPages = loader.getPages();
    }
}

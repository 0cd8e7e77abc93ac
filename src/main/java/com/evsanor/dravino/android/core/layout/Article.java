package com.evsanor.dravino.android.core.layout;

import android.graphics.Rect;

import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile;
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedCollection;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One article of an issue or a feed. Issue articles come from the layout (regions on a page, with
 * links to the parts they continue from and to); feed and detail articles come from the article
 * JSON (LoaderFromJson), and issue articles take their text from it through loadText.
 */
public class Article implements Cloneable {

    /** Access level the server gives; the full article is readable only at ACCESS_FULL. */
    public static final int ACCESS_FULL = 2;

    public String mArticleUId;
    public String mLongArticleId;
    public String mRegionId;
    public TextBlock mTitle;
    public TextBlock mSubtitle;
    public TextBlock mAnnotation;
    public List<TextBlock> mByline;
    public List<TextBlock> mBylines;
    public Issue mIssue;
    public ArticleSource mSource;
    public List<Image> mImages = new ArrayList<>();
    public List<TextBlock> mTextLines;
    public List<ArticleVideo> mArticleVideos;
    public List<Image> mArticleVideoImages;
    public List<RelatedArticle> mRelatedArticlePreviews;
    public List<Article> mRelatedArticles;
    public double mRate;
    public int mVoteHateCount;
    public int mVoteLikeCount;
    public int mVoteUser;
    public int mCommentsCount;
    public Page mPage;
    public Page mContinuedFrom;
    public String mLanguageIso;
    public String mOriginalLanguageIso;
    public String mTranslatedLanguageIso;
    public List<AnalyticProfile> mAnalyticProfiles;
    public int mSimilarsCount;
    public int mAccessGranted = ACCESS_FULL;
    public boolean mIsPreview;
    public Set<String> mCollectionNames = new HashSet<>();
    public String mBookmarkId;
    public List<Comment> comments;
    public String searchText;
    public List<String> searchTokens;

    /** The issue layout an issue article belongs to; null for feed articles. */
    public IssueLayout mLayout;
    /** Where the article stands on its page. */
    public List<LayoutRect> mRects = new ArrayList<>();
    public CrossArticleLink mArticleLinkFrom;
    public CrossArticleLink mArticleLinkTo;

    private final Set<String> mCollections = new HashSet<>();
    private String mArticleSource;
    private JsonElement mEnriches;
    private Image mTopImage;
    private List<Tag> mTags = new ArrayList<>();
    private List<RelatedLink> mLinks = new ArrayList<>();
    private final Restrictions mRestrictions = new Restrictions(false);
    private boolean mRadioEnabled;
    private boolean mRadioFound;
    /** The feed section the article is shown under, when a feed placed it in one. */
    private HomeFeedSection mDisplaySection;
    /** The article's copyright line, when its source gives one. */
    private TextBlock mCopyright;

    public String getArticleUID() {
        return mArticleUId;
    }

    public String getLongArticleId() {
        return mLongArticleId;
    }

    public void setLongArticleId(String longArticleId) {
        mLongArticleId = longArticleId;
    }

    /** The id the article's parts, translations and stored JSON share. */
    public String getBaseLongArticleId() {
        return mLongArticleId;
    }

    public String getRegionId() {
        return mRegionId;
    }

    /** The region the radio reads from: the article's own region. */
    public String getRadioBaseRegionId() {
        return mRegionId;
    }

    public TextBlock getTitle() {
        return mTitle;
    }

    /** The title; with useFirstLine, an article without one is titled by its first text line. */
    public TextBlock getTitle(boolean useFirstLine) {
        if (mTitle == null && useFirstLine && mTextLines != null && !mTextLines.isEmpty()) {
            return mTextLines.get(0);
        }
        return mTitle;
    }

    public TextBlock getSubtitle() {
        return mSubtitle;
    }

    public TextBlock getAnnotation() {
        return mAnnotation;
    }

    public List<TextBlock> getByline() {
        return mByline;
    }

    public List<TextBlock> getBylines() {
        return mBylines;
    }

    /** The article's own issue, or the issue of the layout it stands in. */
    public Issue getIssue() {
        if (mIssue == null && mLayout != null && mLayout.getMyLibraryItem() != null) {
            return mLayout.getMyLibraryItem().getIssue();
        }
        return mIssue;
    }

    public String getSlug() {
        Issue issue = getIssue();
        return issue != null ? issue.getSlug() : null;
    }

    public ArticleSource getSource() {
        return mSource;
    }

    public String getArticleSource() {
        return mArticleSource;
    }

    public void setArticleSource(String articleSource) {
        mArticleSource = articleSource;
    }

    public void setArticleSource(Object articleSource) {
        mArticleSource = articleSource != null ? articleSource.toString() : null;
    }

    public Page getPage() {
        return mPage;
    }

    public Page getContinuedFrom() {
        return mContinuedFrom;
    }

    public IssueLayout getLayout() {
        return mLayout;
    }

    public boolean isFromDownloadedPublication() {
        return mLayout != null;
    }

    public List<LayoutRect> getRects() {
        return mRects;
    }

    public CrossArticleLink getArticleLinkFrom() {
        return mArticleLinkFrom;
    }

    public CrossArticleLink getArticleLinkTo() {
        return mArticleLinkTo;
    }

    /**
     * The parts of a continued article in reading order: from this part (or, with fromStart, from
     * the first part) along the links to the next part.
     */
    public List<Article> buildLinkedArticlesList(boolean fromStart) {
        Article first = this;
        if (fromStart) {
            Set<Article> seen = new HashSet<>();
            while (first.mArticleLinkFrom != null && first.mArticleLinkFrom.getArticle() != null && seen.add(first)) {
                first = first.mArticleLinkFrom.getArticle();
            }
        }
        List<Article> list = new ArrayList<>();
        for (Article a = first; a != null && !list.contains(a); a = a.mArticleLinkTo != null ? a.mArticleLinkTo.getArticle() : null) {
            list.add(a);
        }
        return list;
    }

    public List<Image> getImages() {
        return mImages;
    }

    public void setImages(List<Image> images) {
        mImages = images;
    }

    /** The pictures a feed card may show: the article's images, else its video previews. */
    public List<Image> getImagesForFlow() {
        if (mImages != null && !mImages.isEmpty()) {
            return mImages;
        }
        return mArticleVideoImages != null ? mArticleVideoImages : new ArrayList<>();
    }

    public Image getTopImage() {
        return mTopImage;
    }

    /**
     * The picture with the largest area on the page, else the first one; null without pictures.
     */
    public Image searchBestQualityImage() {
        if (mImages == null || mImages.isEmpty()) {
            return null;
        }
        Image best = null;
        long bestArea = -1;
        for (Image image : mImages) {
            LayoutRect rect = image.getRect();
            long area = rect != null ? (long) rect.width * rect.height : 0;
            if (area > bestArea) {
                best = image;
                bestArea = area;
            }
        }
        return best;
    }

    /**
     * Where the article stands on its page: with all the bounds of every part, else the first
     * part's; null when the article has no place on a page.
     */
    public Rect getAreaRect(boolean allParts) {
        if (mRects == null || mRects.isEmpty()) {
            return null;
        }
        Rect area = null;
        for (LayoutRect part : mRects) {
            Rect rect = new Rect(part.x, part.y, part.x + part.width, part.y + part.height);
            if (area == null) {
                area = rect;
                if (!allParts) {
                    break;
                }
            } else {
                area.union(rect);
            }
        }
        return area;
    }

    /**
     * The article's date as yyyyMMdd text: its issue's date, else when its source was created;
     * null without either.
     */
    public String getSourceDateString() {
        Issue issue = getIssue();
        java.util.Date date = issue != null ? issue.getDate() : null;
        if (date == null && mSource != null) {
            date = mSource.getCreated();
        }
        return date != null ? new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(date) : null;
    }

    /** The section title the article is shown under: its feed section's, else its page's section. */
    public String getDisplaySectionTitle() {
        if (mDisplaySection != null && mDisplaySection.getTitle() != null) {
            return mDisplaySection.getTitle();
        }
        return mPage != null ? mPage.getSection() : null;
    }

    public HomeFeedSection getDisplaySection() {
        return mDisplaySection;
    }

    public void setDisplaySection(HomeFeedSection displaySection) {
        mDisplaySection = displaySection;
    }

    public TextBlock getCopyright() {
        return mCopyright;
    }

    /** The body's text blocks (empty when the text is not loaded). */
    public List<TextBlock> getTextBlocks() {
        return mTextLines != null ? mTextLines : new ArrayList<>();
    }

    /** What demo mode shows of the body: its first text block only. */
    public List<TextBlock> getDemoTextBlock() {
        List<TextBlock> blocks = new ArrayList<>();
        if (mTextLines != null && !mTextLines.isEmpty()) {
            blocks.add(mTextLines.get(0));
        }
        return blocks;
    }

    public List<RelatedLink> getRelatedLinks() {
        return getLinks();
    }

    /** Whether the article is shown in the language it was written in (not a translation). */
    public boolean isArticleOriginalLanguage() {
        return mOriginalLanguageIso == null || mOriginalLanguageIso.equals(mLanguageIso);
    }

    /** Whether a related article the preview lists is not among the related articles loaded. */
    public boolean isRelatedArticleMissed(RelatedArticle relatedArticle) {
        String id = String.valueOf(relatedArticle.getId());
        if (mRelatedArticles != null) {
            for (Article article : mRelatedArticles) {
                if (id.equals(article.getLongArticleId())) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Whether the selected collections are exactly the ones the article is bookmarked in. */
    public boolean isTheSameCollections(Set<Collection> selectedCollections) {
        Set<String> ids = new HashSet<>();
        if (selectedCollections != null) {
            for (Collection collection : selectedCollections) {
                ids.add(collection.getId());
            }
        }
        return ids.equals(mCollections);
    }

    /**
     * A shallow copy with its own related-articles list, so clearing the copy's related articles
     * (SimilarArticlesDataProvider's self card) leaves this article's list as it is.
     */
    @Override
    public Article clone() {
        try {
            Article copy = (Article) super.clone();
            if (mRelatedArticles != null) {
                copy.mRelatedArticles = new ArrayList<>(mRelatedArticles);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes over the content of the full article loaded for this one (its text, pictures, people,
     * languages, votes and links), keeping this object, which the views hold.
     */
    public void fillWith(Article full) {
        if (full == null || full == this) {
            return;
        }
        mTitle = full.mTitle != null ? full.mTitle : mTitle;
        mSubtitle = full.mSubtitle != null ? full.mSubtitle : mSubtitle;
        mAnnotation = full.mAnnotation != null ? full.mAnnotation : mAnnotation;
        mByline = full.mByline != null ? full.mByline : mByline;
        mBylines = full.mBylines != null ? full.mBylines : mBylines;
        mTextLines = full.mTextLines;
        if (full.mImages != null && !full.mImages.isEmpty()) {
            mImages = full.mImages;
        }
        if (full.mTopImage != null) {
            mTopImage = full.mTopImage;
        }
        mArticleVideos = full.mArticleVideos != null ? full.mArticleVideos : mArticleVideos;
        mSource = full.mSource != null ? full.mSource : mSource;
        mLanguageIso = full.mLanguageIso != null ? full.mLanguageIso : mLanguageIso;
        mOriginalLanguageIso = full.mOriginalLanguageIso != null ? full.mOriginalLanguageIso : mOriginalLanguageIso;
        mTranslatedLanguageIso = full.mTranslatedLanguageIso;
        mVoteLikeCount = full.mVoteLikeCount;
        mVoteHateCount = full.mVoteHateCount;
        mVoteUser = full.mVoteUser;
        mCommentsCount = full.mCommentsCount;
        mAccessGranted = full.mAccessGranted;
        mIsPreview = full.mIsPreview;
        if (full.mCopyright != null) {
            mCopyright = full.mCopyright;
        }
        if (full.mTags != null && !full.mTags.isEmpty()) {
            mTags = full.mTags;
        }
        if (full.mLinks != null && !full.mLinks.isEmpty()) {
            mLinks = full.mLinks;
        }
        if (full.mRelatedArticlePreviews != null) {
            mRelatedArticlePreviews = full.mRelatedArticlePreviews;
        }
        if (full.mRelatedArticles != null) {
            mRelatedArticles = full.mRelatedArticles;
        }
    }

    public void setTopImage(Image topImage) {
        mTopImage = topImage;
    }

    public List<ArticleVideo> getArticleVideos() {
        return mArticleVideos;
    }

    public List<Image> getArticleVideoImages() {
        return mArticleVideoImages;
    }

    public List<String> getTextLines() {
        return getTextLines(false, false, false);
    }

    /** The article's text, one string a block: optionally the title and subtitle first, and image captions last. */
    public List<String> getTextLines(boolean withTitle, boolean withSubtitle, boolean withCaptions) {
        List<String> lines = new ArrayList<>();
        if (withTitle && mTitle != null) {
            lines.add(mTitle.getText());
        }
        if (withSubtitle && mSubtitle != null) {
            lines.add(mSubtitle.getText());
        }
        if (mTextLines != null) {
            for (TextBlock block : mTextLines) {
                lines.add(block.getText());
            }
        }
        if (withCaptions && mImages != null) {
            for (Image image : mImages) {
                if (image.getCaption() != null) {
                    lines.add(image.getCaption().getText());
                }
            }
        }
        return lines;
    }

    public int getTextLength() {
        int length = 0;
        for (String line : getTextLines()) {
            if (line != null) {
                length += line.length();
            }
        }
        return length;
    }

    /** The annotation, else the first text block: the text a preview shows. */
    public String getPreviewText() {
        if (mAnnotation != null && !mAnnotation.getText().isEmpty()) {
            return mAnnotation.getText();
        }
        if (mTextLines != null && !mTextLines.isEmpty()) {
            return mTextLines.get(0).getText();
        }
        return null;
    }

    /** Takes the text, and what the layout lacked, from the article's JSON. */
    public void loadText(JsonObject articleJson) {
        Article source = LoaderFromJson.parse(articleJson);
        mTextLines = source.mTextLines;
        if (mTitle == null) {
            mTitle = source.mTitle;
        }
        if (mSubtitle == null) {
            mSubtitle = source.mSubtitle;
        }
        if (mByline == null) {
            mByline = source.mByline;
        }
        if (mImages == null || mImages.isEmpty()) {
            mImages = source.mImages;
        }
        mEnriches = articleJson.get("enriches");
    }

    /**
     * Takes the text from the article's JSON in the layout archive ("<long article id>.json"); an
     * article without one keeps the text the layout gave it.
     */
    public void loadText(ZipFile layoutZip) throws IOException {
        ZipEntry entry = layoutZip.getEntry(getBaseLongArticleId() + ".json");
        if (entry == null) {
            return;
        }
        try (InputStream in = layoutZip.getInputStream(entry)) {
            loadText(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    public JsonElement getEnriches() {
        return mEnriches;
    }

    public String getLanguageIso() {
        return mLanguageIso;
    }

    public String getOriginalLanguageIso() {
        return mOriginalLanguageIso;
    }

    public String getTranslatedLanguageIso() {
        return mTranslatedLanguageIso;
    }

    public List<RelatedArticle> getRelatedArticlePreviews() {
        return mRelatedArticlePreviews;
    }

    public List<Article> getRelatedArticles() {
        return mRelatedArticles;
    }

    public void clearRelatedArticles() {
        if (mRelatedArticles != null) {
            mRelatedArticles.clear();
        }
    }

    public int getVoteLikeCount() {
        return mVoteLikeCount;
    }

    public int getVoteHateCount() {
        return mVoteHateCount;
    }

    public int getVoteUser() {
        return mVoteUser;
    }

    public void updateVoteData(int vote, int likeCount, int hateCount) {
        mVoteUser = vote;
        mVoteLikeCount = likeCount;
        mVoteHateCount = hateCount;
    }

    /** A vote event's result: the user's vote, the likes, the dislikes. */
    public void updateVoteData(int[] voteResult) {
        updateVoteData(voteResult[0], voteResult[1], voteResult[2]);
    }

    public int getCommentsCount() {
        return mCommentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        mCommentsCount = commentsCount;
    }

    public boolean hasPriorityComment() {
        return comments != null && !comments.isEmpty();
    }

    public Comment getPriorityComment() {
        return hasPriorityComment() ? comments.get(0) : null;
    }

    public Restrictions getRestrictions() {
        return mRestrictions;
    }

    public boolean isCommentingEnabled() {
        return !mRestrictions.getCommentsDisabled();
    }

    public boolean isPreview() {
        return mIsPreview;
    }

    /** Whether the server gave the whole article; a preview or restricted article is not granted. */
    public boolean accessGranted() {
        return mAccessGranted == ACCESS_FULL;
    }

    public List<AnalyticProfile> getAnalyticProfiles() {
        return mAnalyticProfiles;
    }

    public List<Tag> getTags() {
        return mTags;
    }

    public void setTags(List<Tag> tags) {
        mTags = tags;
    }

    public List<RelatedLink> getLinks() {
        return mLinks;
    }

    public void setLinks(List<RelatedLink> links) {
        mLinks = links;
    }

    public String getBookmarkId() {
        return mBookmarkId;
    }

    public void setBookmarkId(String bookmarkId) {
        mBookmarkId = bookmarkId;
    }

    /** The ids of the user's collections that hold the article. */
    public Set<String> getCollections() {
        return mCollections;
    }

    public boolean hasCollections() {
        return !mCollections.isEmpty();
    }

    /** Replaces the collections with those of a server answer (objects with an "id"). */
    public void parseCollections(JsonArray collections) {
        List<BookmarkedCollection> list = new ArrayList<>();
        for (JsonElement element : collections) {
            if (element.isJsonObject()) {
                list.add(new BookmarkedCollection(element.getAsJsonObject()));
            }
        }
        parseCollections(list);
    }

    public void parseCollections(List<BookmarkedCollection> collections) {
        mCollections.clear();
        if (collections != null) {
            for (BookmarkedCollection collection : collections) {
                mCollections.add(collection.getCollectionId());
            }
        }
    }

    public boolean isRadioEnabled() {
        return mRadioEnabled;
    }

    public void setRadioEnabled(boolean radioEnabled) {
        mRadioEnabled = radioEnabled;
    }

    public boolean isRadioFound() {
        return mRadioFound;
    }

    public void setRadioFound(boolean radioFound) {
        mRadioFound = radioFound;
    }
}

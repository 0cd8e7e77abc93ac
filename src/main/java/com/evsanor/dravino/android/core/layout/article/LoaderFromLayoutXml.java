package com.evsanor.dravino.android.core.layout.article;

import android.sax.Element;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.TextBlock;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers SAX listeners that build the articles of one page element: the "id" (long article id
 * and region), optional "uid", a "title" attribute or element, "subtitle", "byline" and
 * "annotation" elements, "text" blocks, "image" regions and the article's rects (a "rect"
 * attribute or elements). Each article belongs to the page set by setPage and is registered with
 * the issue layout.
 */
public class LoaderFromLayoutXml {

    private final IssueLayout mIssueLayout;
    private final TextBlock.Loader mTitleLoader;
    private final TextBlock.Loader mSubtitleLoader;
    private final TextBlock.Loader mBylineLoader;
    private final TextBlock.Loader mAnnotationLoader;
    private final Image.Loader mImageLoader;

    private Page mPage;
    private Article mArticle;
    private List<Article> mArticles;

    public LoaderFromLayoutXml(IssueLayout issueLayout, Element articleElem) {
        mIssueLayout = issueLayout;
        mTitleLoader = new TextBlock.Loader(articleElem.getChild("title"));
        mSubtitleLoader = new TextBlock.Loader(articleElem.getChild("subtitle"));
        mBylineLoader = new TextBlock.Loader(articleElem.getChild("byline"));
        mAnnotationLoader = new TextBlock.Loader(articleElem.getChild("annotation"));
        mImageLoader = new Image.Loader(articleElem.getChild("image"));

        articleElem.setStartElementListener(this::onArticleStart);
        articleElem.getChild("text").setEndTextElementListener(body -> mArticle.mTextLines.add(new TextBlock(body)));
        articleElem.getChild("rect").setEndTextElementListener(body -> mArticle.mRects.add(LayoutRect.create(body)));
        articleElem.setEndElementListener(this::onArticleEnd);
    }

    private void onArticleStart(Attributes attrs) {
        Article article = new Article();
        article.mLayout = mIssueLayout;
        article.mPage = mPage;
        article.mLongArticleId = attrs.getValue("id");
        article.mRegionId = article.mLongArticleId;
        String uid = attrs.getValue("uid");
        article.mArticleUId = TextUtils.isEmpty(uid) ? article.mLongArticleId : uid;
        String title = attrs.getValue("title");
        if (title != null) {
            article.mTitle = new TextBlock(title);
        }
        String rect = attrs.getValue("rect");
        if (!TextUtils.isEmpty(rect)) {
            article.mRects.add(LayoutRect.create(rect));
        }
        article.mTextLines = new ArrayList<>();
        mImageLoader.setArticle(article);
        mArticle = article;
    }

    private void onArticleEnd() {
        Article article = mArticle;
        if (mTitleLoader.getTextBlock() != null) {
            article.mTitle = mTitleLoader.getTextBlock();
        }
        article.mSubtitle = mSubtitleLoader.getTextBlock();
        article.mAnnotation = mAnnotationLoader.getTextBlock();
        if (mBylineLoader.getTextBlock() != null) {
            List<TextBlock> byline = new ArrayList<>();
            byline.add(mBylineLoader.getTextBlock());
            article.mByline = byline;
        }
        if (mImageLoader.getImages() != null) {
            article.mImages.addAll(mImageLoader.getImages());
        }
        mTitleLoader.reset();
        mSubtitleLoader.reset();
        mBylineLoader.reset();
        mAnnotationLoader.reset();
        mImageLoader.reset();

        if (mArticles == null) {
            mArticles = new ArrayList<>();
        }
        mArticles.add(article);
        mIssueLayout.addArticle(article);
        mArticle = null;
    }

    /** The page the next articles stand on. */
    public void setPage(Page page) {
        mPage = page;
    }

    /** The articles of the current page; null when it has none. */
    public List<Article> getArticles() {
        return mArticles;
    }

    public void reset() {
        mArticles = null;
    }
}

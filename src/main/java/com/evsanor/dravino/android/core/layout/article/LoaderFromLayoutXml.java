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

import layout.xml.ArticleEndTextElementListener;
import layout.xml.ArticleStartElementListener;
import layout.xml.LayoutElementStartListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers SAX listeners that build the articles of one page element: the "id" (long article id
 * and region), optional "uid", the article's "rect" attribute (where it stands on the page), its
 * "title", "subtitle" and "author" elements, its "image" regions, and its text: "block" elements
 * (with a "role") whose "region" children add rects, and whose "paragraph" children hold the
 * printed "line"s. Each paragraph becomes one text block of the article. Each article belongs to
 * the page set by setPage and is registered with the issue layout.
 */
public class LoaderFromLayoutXml {

    private final IssueLayout mIssueLayout;
    private final Image.Loader mImageLoader;

    private Page mPage;
    private Article mArticle;
    private int mBlockRole;
    private TextBlock mParagraph;
    private List<Article> mArticles;

    public LoaderFromLayoutXml(IssueLayout issueLayout, Element articleElem) {
        mIssueLayout = issueLayout;
        mImageLoader = new Image.Loader(articleElem.getChild("image"));

        articleElem.setStartElementListener(new LayoutElementStartListener(this, issueLayout, mImageLoader));
        articleElem.getChild("title").setEndTextElementListener(new ArticleEndTextElementListener(this, 0));
        articleElem.getChild("subtitle").setEndTextElementListener(new ArticleEndTextElementListener(this, 1));
        articleElem.getChild("author").setEndTextElementListener(new ArticleEndTextElementListener(this, 2));
        Element block = articleElem.getChild("block");
        block.setStartElementListener(new ArticleStartElementListener(this, 0));
        block.getChild("region").setStartElementListener(new ArticleStartElementListener(this, 2));
        Element paragraph = block.getChild("paragraph");
        paragraph.setStartElementListener(new ArticleStartElementListener(this, 1));
        Element line = paragraph.getChild("line");
        line.setStartElementListener(new ArticleStartElementListener(this, 3));
        line.setEndTextElementListener(new ArticleEndTextElementListener(this, 3));
        articleElem.setEndElementListener(this::onArticleEnd);
    }

    /** An article element starts: a new article of the current page, whose images [imageLoader] collects. */
    public static void onArticleStart(LoaderFromLayoutXml loader, IssueLayout issueLayout, Image.Loader imageLoader, Attributes attrs) {
        Article article = new Article();
        article.mLayout = issueLayout;
        article.mPage = loader.mPage;
        article.mLongArticleId = attrs.getValue("id");
        article.mRegionId = article.mLongArticleId;
        String uid = attrs.getValue("uid");
        article.mArticleUId = TextUtils.isEmpty(uid) ? article.mLongArticleId : uid;
        article.mLanguageIso = article.mOriginalLanguageIso = issueLayout.getMyLibraryItem().getIssue().getLanguageCode();
        String rect = attrs.getValue("rect");
        if (!TextUtils.isEmpty(rect)) {
            article.mRects.add(LayoutRect.create(rect));
        }
        article.mTextLines = new ArrayList<>();
        imageLoader.setArticle(article);
        loader.mArticle = article;
    }

    public static void endTitle(LoaderFromLayoutXml loader, String text) {
        loader.mArticle.mTitle = new TextBlock(text.trim());
    }

    public static void endSubtitle(LoaderFromLayoutXml loader, String text) {
        loader.mArticle.mSubtitle = new TextBlock(text.trim());
    }

    public static void endAuthor(LoaderFromLayoutXml loader, String text) {
        if (loader.mArticle.mByline == null) {
            loader.mArticle.mByline = new ArrayList<>();
        }
        loader.mArticle.mByline.add(new TextBlock(text.trim()));
    }

    public static void startBlock(LoaderFromLayoutXml loader, Attributes attrs) {
        String role = attrs.getValue("role");
        loader.mBlockRole = TextUtils.isEmpty(role) ? TextBlock.ROLE_TEXT : Integer.parseInt(role);
    }

    /** A region of the block: part of the article's area on the page. */
    public static void startRegion(LoaderFromLayoutXml loader, Attributes attrs) {
        loader.mArticle.mRects.add(LayoutRect.create(attrs.getValue("rect")));
    }

    public static void startParagraph(LoaderFromLayoutXml loader, Attributes attrs) {
        loader.mParagraph = new TextBlock("", loader.mBlockRole);
        loader.mArticle.mTextLines.add(loader.mParagraph);
    }

    /** A line may give its own "rect" on the page. */
    public static void startLine(LoaderFromLayoutXml loader, Attributes attrs) {
        String rect = attrs.getValue("rect");
        if (!TextUtils.isEmpty(rect)) {
            loader.mParagraph.getRects().add(LayoutRect.create(rect));
        }
    }

    public static void endText(LoaderFromLayoutXml loader, String text) {
        loader.mParagraph.appendLine(text);
    }

    private void onArticleEnd() {
        Article article = mArticle;
        if (mImageLoader.getImages() != null) {
            article.mImages.addAll(mImageLoader.getImages());
        }
        mImageLoader.reset();
        mParagraph = null;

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

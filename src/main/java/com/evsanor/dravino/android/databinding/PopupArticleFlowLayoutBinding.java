/*
 * Binds the views of the popup article flow layout to typed fields, so callers can reach them
 * without doing their own lookups. Either inflate overload builds the tree from
 * R.layout.popup_article_flow_layout and hands its root to bind, or a caller passes an already
 * inflated root to bind directly. bind looks up forty child ids in a fixed order and casts each to
 * its expected class. It builds the binding only when every lookup succeeds. The first id that
 * yields null ends the search with a NullPointerException naming that id. A binding holds nothing
 * beyond the root and these forty references, all set once at construction.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.TranslationBadgeView;
import com.evsanor.dravino.android.reading.nativeflow.views.RelatedStoriesEmbeddedView;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.reading.simple.ArticleImages;
import com.evsanor.dravino.android.view.ArticleText;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.ParallaxScrollView;

import util.ViewFinder;

/**
 * Every public field is final and is set once in the private constructor. Only bind calls that
 * constructor, and only after all forty lookups have returned non-null views, so every field of a
 * binding a caller holds is populated.
 */
public final class PopupArticleFlowLayoutBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, unlike the child fields, which callers read
     * directly.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout articleContent;

    @NonNull
    public final ArticleImages articleImages;

    @NonNull
    public final TextView articleTitle;

    @NonNull
    public final TranslationBadgeView articleTranslationBadgeView;

    @NonNull
    public final TextView copyright;

    /**
     * Declared as plain View, so bind stores whatever view carries R.id.details_tint without a
     * cast, and the layout may use any view class for it.
     */
    @NonNull
    public final View detailsTint;

    @NonNull
    public final TextView hashtag;

    @NonNull
    public final TextView hashtagOnimage;

    @NonNull
    public final LinearLayout headerContainter;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView imageCaption;

    @NonNull
    public final ImageView imageToolbarTint;

    @NonNull
    public final TextView issueTitle;

    @NonNull
    public final MaterialButton paywallButton;

    @NonNull
    public final RelativeLayout postAuthor;

    @NonNull
    public final AvatarView postAuthorAvatar;

    @NonNull
    public final TextView postAuthorDate;

    @NonNull
    public final TextView postAuthorFollow;

    @NonNull
    public final TextView postAuthorTitle;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final MaterialButton readMoreButton;

    @NonNull
    public final RelatedStoriesEmbeddedView relatedStories;

    @NonNull
    public final ParallaxScrollView scrollContainer;

    @NonNull
    public final MaterialButton signInButton;

    @NonNull
    public final LinearLayout source;

    @NonNull
    public final TextView sourceByline;

    @NonNull
    public final TextView sourceTitle;

    @NonNull
    public final TextView statsComments;

    @NonNull
    public final LinearLayout statsCommentsParent;

    @NonNull
    public final LinearLayout statsContainer;

    @NonNull
    public final TextView statsMore;

    @NonNull
    public final LinearLayout statsMoreParent;

    /**
     * Like detailsTint, this is a plain View taken from its lookup uncast, so the layout may
     * change its class without breaking bind.
     */
    @NonNull
    public final View statsSepar;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TagsPanel tagsPanel;

    /**
     * bind casts the view found under R.id.text to ArticleText, so the layout must declare that
     * class or a subclass there, or binding fails with ClassCastException.
     */
    @NonNull
    public final ArticleText text;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView titleOnimage;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final MaterialButton tryAgainButton;

    /**
     * Private so that instances come only from bind. The parameters follow the field declaration
     * order and are stored without checks, relying on bind having already rejected every null.
     */
    private PopupArticleFlowLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout articleContent, @NonNull ArticleImages articleImages,
            @NonNull TextView articleTitle,
            @NonNull TranslationBadgeView articleTranslationBadgeView,
            @NonNull TextView copyright, @NonNull View detailsTint, @NonNull TextView hashtag,
            @NonNull TextView hashtagOnimage, @NonNull LinearLayout headerContainter,
            @NonNull ImageView image, @NonNull TextView imageCaption,
            @NonNull ImageView imageToolbarTint, @NonNull TextView issueTitle,
            @NonNull MaterialButton paywallButton, @NonNull RelativeLayout postAuthor,
            @NonNull AvatarView postAuthorAvatar, @NonNull TextView postAuthorDate,
            @NonNull TextView postAuthorFollow, @NonNull TextView postAuthorTitle,
            @NonNull ProgressBar progress, @NonNull MaterialButton readMoreButton,
            @NonNull RelatedStoriesEmbeddedView relatedStories,
            @NonNull ParallaxScrollView scrollContainer, @NonNull MaterialButton signInButton,
            @NonNull LinearLayout source, @NonNull TextView sourceByline,
            @NonNull TextView sourceTitle, @NonNull TextView statsComments,
            @NonNull LinearLayout statsCommentsParent, @NonNull LinearLayout statsContainer,
            @NonNull TextView statsMore, @NonNull LinearLayout statsMoreParent,
            @NonNull View statsSepar, @NonNull TextView subTitle, @NonNull TagsPanel tagsPanel,
            @NonNull ArticleText text, @NonNull TextView title, @NonNull TextView titleOnimage,
            @NonNull Toolbar toolbar, @NonNull MaterialButton tryAgainButton) {
        this.rootView = rootView;
        this.articleContent = articleContent;
        this.articleImages = articleImages;
        this.articleTitle = articleTitle;
        this.articleTranslationBadgeView = articleTranslationBadgeView;
        this.copyright = copyright;
        this.detailsTint = detailsTint;
        this.hashtag = hashtag;
        this.hashtagOnimage = hashtagOnimage;
        this.headerContainter = headerContainter;
        this.image = image;
        this.imageCaption = imageCaption;
        this.imageToolbarTint = imageToolbarTint;
        this.issueTitle = issueTitle;
        this.paywallButton = paywallButton;
        this.postAuthor = postAuthor;
        this.postAuthorAvatar = postAuthorAvatar;
        this.postAuthorDate = postAuthorDate;
        this.postAuthorFollow = postAuthorFollow;
        this.postAuthorTitle = postAuthorTitle;
        this.progress = progress;
        this.readMoreButton = readMoreButton;
        this.relatedStories = relatedStories;
        this.scrollContainer = scrollContainer;
        this.signInButton = signInButton;
        this.source = source;
        this.sourceByline = sourceByline;
        this.sourceTitle = sourceTitle;
        this.statsComments = statsComments;
        this.statsCommentsParent = statsCommentsParent;
        this.statsContainer = statsContainer;
        this.statsMore = statsMore;
        this.statsMoreParent = statsMoreParent;
        this.statsSepar = statsSepar;
        this.subTitle = subTitle;
        this.tagsPanel = tagsPanel;
        this.text = text;
        this.title = title;
        this.titleOnimage = titleOnimage;
        this.toolbar = toolbar;
        this.tryAgainButton = tryAgainButton;
    }

    /**
     * Satisfies ViewBinding by returning the view bind received, narrowed to RelativeLayout so
     * callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not generated from a container
     * and the tree is not attached anywhere. The caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static PopupArticleFlowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the addView call below
     * dereferences it and would throw NullPointerException.
     */
    @NonNull
    public static PopupArticleFlowLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so that LayoutInflater returns the layout's own root
        // rather than parent, which is the view bind must cast. A non-null parent still supplies
        // the LayoutParams for that root, and attaching is done explicitly afterwards.
        View root = inflater.inflate(R.layout.popup_article_flow_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a lookup fails, the view has already been added to
        // parent by the time the exception is thrown.
        return bind(root);
    }

    /**
     * Looks up the forty required children of rootView in field declaration order through
     * ViewFinder, and returns a binding only if none comes back null. Checking stops at the first
     * null, so when several ids are missing, only the earliest one in this order is reported. A
     * view of the wrong class throws ClassCastException from its cast instead of the missing-view
     * error.
     */
    @NonNull
    public static PopupArticleFlowLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        missingId: {
            id = R.id.article_content;
            // Casting a null result is legal in Java, so the null test can follow the cast. A
            // non-null view of another class fails at the cast instead.
            LinearLayout articleContent = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (articleContent == null) {
                break missingId;
            }

            id = R.id.articleImages;
            ArticleImages articleImages = (ArticleImages) ViewFinder.findChildViewById(id, rootView);
            if (articleImages == null) {
                break missingId;
            }

            id = R.id.article_title;
            TextView articleTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (articleTitle == null) {
                break missingId;
            }

            id = R.id.article_translation_badge_view;
            TranslationBadgeView articleTranslationBadgeView = (TranslationBadgeView) ViewFinder.findChildViewById(id, rootView);
            if (articleTranslationBadgeView == null) {
                break missingId;
            }

            id = R.id.copyright;
            TextView copyright = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (copyright == null) {
                break missingId;
            }

            id = R.id.details_tint;
            // There is no cast here, matching the plain View type of the detailsTint field.
            View detailsTint = ViewFinder.findChildViewById(id, rootView);
            if (detailsTint == null) {
                break missingId;
            }

            id = R.id.hashtag;
            TextView hashtag = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (hashtag == null) {
                break missingId;
            }

            id = R.id.hashtag_onimage;
            TextView hashtagOnimage = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (hashtagOnimage == null) {
                break missingId;
            }

            id = R.id.header_containter;
            LinearLayout headerContainter = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (headerContainter == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_caption;
            TextView imageCaption = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (imageCaption == null) {
                break missingId;
            }

            id = R.id.image_toolbar_tint;
            ImageView imageToolbarTint = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imageToolbarTint == null) {
                break missingId;
            }

            id = R.id.issue_title;
            TextView issueTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (issueTitle == null) {
                break missingId;
            }

            id = R.id.paywall_button;
            MaterialButton paywallButton = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
            if (paywallButton == null) {
                break missingId;
            }

            id = R.id.post_author;
            RelativeLayout postAuthor = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (postAuthor == null) {
                break missingId;
            }

            id = R.id.post_author_avatar;
            AvatarView postAuthorAvatar = (AvatarView) ViewFinder.findChildViewById(id, rootView);
            if (postAuthorAvatar == null) {
                break missingId;
            }

            id = R.id.post_author_date;
            TextView postAuthorDate = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (postAuthorDate == null) {
                break missingId;
            }

            id = R.id.post_author_follow;
            TextView postAuthorFollow = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (postAuthorFollow == null) {
                break missingId;
            }

            id = R.id.post_author_title;
            TextView postAuthorTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (postAuthorTitle == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
            if (progress == null) {
                break missingId;
            }

            id = R.id.read_more_button;
            MaterialButton readMoreButton = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
            if (readMoreButton == null) {
                break missingId;
            }

            id = R.id.related_stories;
            RelatedStoriesEmbeddedView relatedStories = (RelatedStoriesEmbeddedView) ViewFinder.findChildViewById(id, rootView);
            if (relatedStories == null) {
                break missingId;
            }

            id = R.id.scroll_container;
            // ParallaxScrollView is an app view class, so the view under R.id.scroll_container
            // must be declared with that class or a subclass for this cast to pass.
            ParallaxScrollView scrollContainer = (ParallaxScrollView) ViewFinder.findChildViewById(id, rootView);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.sign_in_button;
            MaterialButton signInButton = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
            if (signInButton == null) {
                break missingId;
            }

            id = R.id.source;
            LinearLayout source = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (source == null) {
                break missingId;
            }

            id = R.id.source_byline;
            TextView sourceByline = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (sourceByline == null) {
                break missingId;
            }

            id = R.id.source_title;
            TextView sourceTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (sourceTitle == null) {
                break missingId;
            }

            id = R.id.stats_comments;
            TextView statsComments = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (statsComments == null) {
                break missingId;
            }

            id = R.id.stats_comments_parent;
            LinearLayout statsCommentsParent = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (statsCommentsParent == null) {
                break missingId;
            }

            id = R.id.stats_container;
            LinearLayout statsContainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (statsContainer == null) {
                break missingId;
            }

            id = R.id.stats_more;
            TextView statsMore = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (statsMore == null) {
                break missingId;
            }

            id = R.id.stats_more_parent;
            LinearLayout statsMoreParent = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (statsMoreParent == null) {
                break missingId;
            }

            id = R.id.stats_separ;
            View statsSepar = ViewFinder.findChildViewById(id, rootView);
            if (statsSepar == null) {
                break missingId;
            }

            id = R.id.subTitle;
            TextView subTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.tags_panel;
            TagsPanel tagsPanel = (TagsPanel) ViewFinder.findChildViewById(id, rootView);
            if (tagsPanel == null) {
                break missingId;
            }

            id = R.id.text;
            ArticleText text = (ArticleText) ViewFinder.findChildViewById(id, rootView);
            if (text == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_onimage;
            TextView titleOnimage = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (titleOnimage == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Toolbar here is the AppCompat widget class imported above. A layout that declared
            // the framework android.widget.Toolbar under this id would fail the cast.
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.try_again_button;
            MaterialButton tryAgainButton = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
            if (tryAgainButton == null) {
                break missingId;
            }

            // Reached only when all forty checks have passed. The root is cast to RelativeLayout
            // only at this point, so a root of another class passes every child lookup and then
            // fails here with ClassCastException.
            return new PopupArticleFlowLayoutBinding((RelativeLayout) rootView, articleContent,
                    articleImages, articleTitle, articleTranslationBadgeView, copyright, detailsTint,
                    hashtag, hashtagOnimage, headerContainter, image, imageCaption, imageToolbarTint,
                    issueTitle, paywallButton, postAuthor, postAuthorAvatar, postAuthorDate,
                    postAuthorFollow, postAuthorTitle, progress, readMoreButton, relatedStories,
                    scrollContainer, signInButton, source, sourceByline, sourceTitle, statsComments,
                    statsCommentsParent, statsContainer, statsMore, statsMoreParent, statsSepar,
                    subTitle, tagsPanel, text, title, titleOnimage, toolbar, tryAgainButton);
        }
        // Converts the numeric id left by the break into its resource name, in the form
        // package:id/entry, so the message identifies the layout entry rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

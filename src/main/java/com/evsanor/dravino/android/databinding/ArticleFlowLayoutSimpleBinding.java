/*
 * Turns the article_flow_layout_simple layout into one object that holds its root FrameLayout and
 * twenty-six child views as final fields, so callers reach each view without their own lookups.
 * Either inflate overload builds the view tree and passes it to bind. bind can also take a tree
 * inflated elsewhere. It looks up every id in a fixed order and calls the private constructor only
 * after all of them are found. If any id is absent, bind throws before an object exists, so a
 * returned binding never holds a null view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.reading.simple.ArticleImages;
import com.evsanor.dravino.android.view.ArticleText;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.VerticalTextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * The constructor is private, so instances come only from bind; the public final fields are read
 * directly and never change after construction.
 */
public final class ArticleFlowLayoutSimpleBinding implements ViewBinding {
  /**
   * The top-level view passed to bind, kept private and exposed through getRoot with its
   * FrameLayout type instead of plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout articleContent;

  @NonNull
  public final ArticleImages articleImages;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final ArticleToolsBlock articleToolsBlock;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView copyright;

  /**
   * Typed as plain View, so bind stores whatever view carries this id without a cast, and this
   * lookup cannot fail with a ClassCastException.
   */
  @NonNull
  public final View detailsTint;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialButton paywallButton;

  @NonNull
  public final RelativeLayout postAuthor;

  @NonNull
  public final AvatarView postAuthorAvatar;

  @NonNull
  public final TextView postAuthorDate;

  @NonNull
  public final TextView postAuthorTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton readMoreButton;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final TextView sourceByline;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TagsPanel tagsPanel;

  @NonNull
  public final ArticleText text;

  /**
   * Separate from articleTitle and titleOnimage: the three fields are bound to their own ids,
   * title, article_title and title_onimage, so renaming one in the layout affects only its own
   * field.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleOnimage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VerticalTextView topImageCopyright;

  @NonNull
  public final MaterialButton tryAgainButton;

  /**
   * Does assignments only; bind is the sole caller and has already rejected every null, so no
   * checks are repeated here.
   */
  private ArticleFlowLayoutSimpleBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout articleContent, @NonNull ArticleImages articleImages,
      @NonNull TextView articleTitle, @NonNull ArticleToolsBlock articleToolsBlock,
      @NonNull TextView author, @NonNull TextView copyright, @NonNull View detailsTint,
      @NonNull ImageView image, @NonNull MaterialButton paywallButton,
      @NonNull RelativeLayout postAuthor, @NonNull AvatarView postAuthorAvatar,
      @NonNull TextView postAuthorDate, @NonNull TextView postAuthorTitle,
      @NonNull ProgressBar progress, @NonNull MaterialButton readMoreButton,
      @NonNull ScrollView scrollContainer, @NonNull MaterialButton signInButton,
      @NonNull TextView sourceByline, @NonNull TextView subTitle, @NonNull TagsPanel tagsPanel,
      @NonNull ArticleText text, @NonNull TextView title, @NonNull TextView titleOnimage,
      @NonNull Toolbar toolbar, @NonNull VerticalTextView topImageCopyright,
      @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.articleContent = articleContent;
    this.articleImages = articleImages;
    this.articleTitle = articleTitle;
    this.articleToolsBlock = articleToolsBlock;
    this.author = author;
    this.copyright = copyright;
    this.detailsTint = detailsTint;
    this.image = image;
    this.paywallButton = paywallButton;
    this.postAuthor = postAuthor;
    this.postAuthorAvatar = postAuthorAvatar;
    this.postAuthorDate = postAuthorDate;
    this.postAuthorTitle = postAuthorTitle;
    this.progress = progress;
    this.readMoreButton = readMoreButton;
    this.scrollContainer = scrollContainer;
    this.signInButton = signInButton;
    this.sourceByline = sourceByline;
    this.subTitle = subTitle;
    this.tagsPanel = tagsPanel;
    this.text = text;
    this.title = title;
    this.titleOnimage = titleOnimage;
    this.toolbar = toolbar;
    this.topImageCopyright = topImageCopyright;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowLayoutSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root are ignored and the root is
    // attached nowhere; the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowLayoutSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout_ attributes are resolved against it, but false for
    // attaching, so inflate returns this layout's own root rather than the parent; attaching is
    // left to the addView below.
    View root = inflater.inflate(R.layout.article_flow_layout_simple, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws while the root is already in the parent.
    return bind(root);
  }

  /**
   * Each lookup searches the tree under rootView, and if an id occurs twice the first view the
   * search meets is bound. A view that is found but has another class than its field makes the
   * cast throw ClassCastException instead of the NullPointerException below.
   */
  @NonNull
  public static ArticleFlowLayoutSimpleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Only the first absent id is reported: with both article_content and toolbar missing, the
    // message names article_content.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed, ready
      // for the message below.
      id = R.id.article_content;
      LinearLayout articleContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (articleContent == null) {
        break missingId;
      }

      id = R.id.articleImages;
      ArticleImages articleImages = (ArticleImages) ViewBindings.findChildViewById(rootView, id);
      if (articleImages == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.articleToolsBlock;
      ArticleToolsBlock articleToolsBlock = (ArticleToolsBlock) ViewBindings.findChildViewById(rootView, id);
      if (articleToolsBlock == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.details_tint;
      View detailsTint = ViewBindings.findChildViewById(rootView, id);
      if (detailsTint == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.paywall_button;
      MaterialButton paywallButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (paywallButton == null) {
        break missingId;
      }

      id = R.id.post_author;
      RelativeLayout postAuthor = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (postAuthor == null) {
        break missingId;
      }

      id = R.id.post_author_avatar;
      AvatarView postAuthorAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (postAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.post_author_date;
      TextView postAuthorDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postAuthorDate == null) {
        break missingId;
      }

      id = R.id.post_author_title;
      TextView postAuthorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postAuthorTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.read_more_button;
      MaterialButton readMoreButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (readMoreButton == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      MaterialButton signInButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.source_byline;
      TextView sourceByline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sourceByline == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tags_panel;
      TagsPanel tagsPanel = (TagsPanel) ViewBindings.findChildViewById(rootView, id);
      if (tagsPanel == null) {
        break missingId;
      }

      id = R.id.text;
      ArticleText text = (ArticleText) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_onimage;
      TextView titleOnimage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleOnimage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_image_copyright;
      VerticalTextView topImageCopyright = (VerticalTextView) ViewBindings.findChildViewById(rootView, id);
      if (topImageCopyright == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      MaterialButton tryAgainButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded; the cast of rootView to FrameLayout
      // happens here, so a root of another type throws ClassCastException only after every child
      // was found.
      return new ArticleFlowLayoutSimpleBinding((FrameLayout) rootView, articleContent,
          articleImages, articleTitle, articleToolsBlock, author, copyright, detailsTint, image,
          paywallButton, postAuthor, postAuthorAvatar, postAuthorDate, postAuthorTitle, progress,
          readMoreButton, scrollContainer, signInButton, sourceByline, subTitle, tagsPanel, text,
          title, titleOnimage, toolbar, topImageCopyright, tryAgainButton);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message ends in
    // :id/article_content instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no throws clause, and a layout lacking a
    // view fails at bind instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

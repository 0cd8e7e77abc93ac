/*
 * Wraps the inflated article_view_html layout, a FrameLayout root holding a web view, a search
 * view and toolbar icons, and exposes each child as a typed final field. Callers either inflate
 * the layout with one of the two inflate overloads or hand an existing view tree to bind. Both
 * paths end in bind, which looks up every child by ID, casts it and passes it to the private
 * constructor. A child that cannot be found stops binding with a NullPointerException naming its
 * ID, so a returned binding never holds a null field.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.search.SearchView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleViewHtmlBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout, the type bind casts the root to before building the
   * binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchView articleFlowSearchView;

  @NonNull
  public final WebView articleHtmlWebView;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final RelativeLayout homeParent;

  @NonNull
  public final LinearLayout icons;

  @NonNull
  public final LinearLayout iconsWithSearch;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView search;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarBackgroundView;

  @NonNull
  public final TextView toolbarSpinner;

  @NonNull
  public final ImageView toolbarToc;

  private ArticleViewHtmlBinding(@NonNull FrameLayout rootView,
      @NonNull SearchView articleFlowSearchView, @NonNull WebView articleHtmlWebView,
      @NonNull ImageView homeIcon, @NonNull RelativeLayout homeParent, @NonNull LinearLayout icons,
      @NonNull LinearLayout iconsWithSearch, @NonNull ImageView more, @NonNull ImageView search,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout toolbarBackgroundView,
      @NonNull TextView toolbarSpinner, @NonNull ImageView toolbarToc) {
    this.rootView = rootView;
    this.articleFlowSearchView = articleFlowSearchView;
    this.articleHtmlWebView = articleHtmlWebView;
    this.homeIcon = homeIcon;
    this.homeParent = homeParent;
    this.icons = icons;
    this.iconsWithSearch = iconsWithSearch;
    this.more = more;
    this.search = search;
    this.toolbar = toolbar;
    this.toolbarBackgroundView = toolbarBackgroundView;
    this.toolbarSpinner = toolbarSpinner;
    this.toolbarToc = toolbarToc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleViewHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached root whose layout params are not
    // derived from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleViewHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root.
    // Attaching is left to the step below because with true the inflater would return the parent
    // instead of the new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.article_view_html, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in a fixed order and stops at the first missing one: if homeIcon and toolbar
   * are both absent, only homeIcon is reported because its lookup comes first. A child with the
   * right ID but another class fails its cast with a ClassCastException instead.
   */
  @NonNull
  public static ArticleViewHtmlBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing view is reported by its own ID.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the exception below.
    missingId: {
      id = R.id.articleFlowSearchView;
      SearchView articleFlowSearchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (articleFlowSearchView == null) {
        break missingId;
      }

      id = R.id.article_html_webView;
      WebView articleHtmlWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (articleHtmlWebView == null) {
        break missingId;
      }

      id = R.id.homeIcon;
      ImageView homeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.homeParent;
      RelativeLayout homeParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeParent == null) {
        break missingId;
      }

      id = R.id.icons;
      LinearLayout icons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.iconsWithSearch;
      LinearLayout iconsWithSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconsWithSearch == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBackgroundView;
      RelativeLayout toolbarBackgroundView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackgroundView == null) {
        break missingId;
      }

      id = R.id.toolbar_spinner;
      TextView toolbarSpinner = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar_toc;
      ImageView toolbarToc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarToc == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, so a root of another type fails even after
      // every child was found.
      return new ArticleViewHtmlBinding((FrameLayout) rootView, articleFlowSearchView,
          articleHtmlWebView, homeIcon, homeParent, icons, iconsWithSearch, more, search, toolbar,
          toolbarBackgroundView, toolbarSpinner, toolbarToc);
    }
    // getResourceName turns the numeric ID left in id into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the book_details screen: a CoordinatorLayout root holding a toolbar, title and author
 * text, a thumbnail, description and expansion text, genre, series and author flows, action
 * buttons, download progress, a loading status view and two recycler views. Callers either use
 * inflate, which builds the layout and hands its root to bind, or call bind on a view that is
 * already inflated. bind looks up each required child in a fixed order, plus two optional ones,
 * and either returns a binding holding them all or throws naming the first required id it could
 * not find. All fields are final and set once, in the constructor.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.core.cobranding.presentation.CoBrandingBannerView;
import com.evsanor.dravino.android.core.cobranding.presentation.HotZoneLogoView;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView;
import com.evsanor.dravino.android.view.LoadingStatusView;

import androidx.viewbinding.ViewBindings;

public final class BookDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it was given to CoordinatorLayout, so the layout's
   * root must be of that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Flow authorsFlow;

  /**
   * Filled from an optional lookup, so it can hold null when the layout has no view with the
   * barrier id; callers should check it before use.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView bookDescription;

  @NonNull
  public final TextView bookDescriptionTextView;

  @NonNull
  public final RecyclerView bookDetailsRecyclerView;

  @NonNull
  public final NestedScrollView bookDetailsScrollView;

  @NonNull
  public final ImageView bookDetailsThumbnail;

  @NonNull
  public final TextView bookDetailsThumbnailAuthor;

  @NonNull
  public final AppCompatTextView bookDetailsThumbnailTitle;

  @NonNull
  public final LoadingStatusView bookLoadingStatusView;

  @NonNull
  public final AppCompatTextView bookSubtitleTextView;

  @NonNull
  public final AppCompatTextView bookTitleTextView;

  @NonNull
  public final CoBrandingBannerView coBrandingBannerView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final DownloadProgressView downloadProgress;

  @NonNull
  public final TextView expansionTextView;

  @NonNull
  public final Flow genresFlow;

  @NonNull
  public final MaterialButton getBookButton;

  @NonNull
  public final HotZoneLogoView hotzoneLogoView;

  @NonNull
  public final ProgressBar moreBooksProgressBar;

  @NonNull
  public final RecyclerView moreBooksRecyclerView;

  @NonNull
  public final MaterialButton sampleButton;

  /**
   * Like barrier, set from an optional lookup and null when the layout has no sampleContainer id,
   * so code that touches the sample area must test it first.
   */
  @NonNull
  public final FrameLayout sampleContainer;

  /**
   * Held as a plain View, so bind accepts a view of any type with the separator id without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final View separator2;

  @NonNull
  public final Flow seriesFlow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSubtitleTextView;

  @NonNull
  public final TextView toolbarTitleTextView;

  /**
   * Private, so the only way to get an instance is through bind; arguments arrive in field order
   * and are stored as given, with no checks here because bind has already rejected any missing
   * required view.
   */
  private BookDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull Flow authorsFlow,
      @NonNull Barrier barrier, @NonNull TextView bookDescription,
      @NonNull TextView bookDescriptionTextView, @NonNull RecyclerView bookDetailsRecyclerView,
      @NonNull NestedScrollView bookDetailsScrollView, @NonNull ImageView bookDetailsThumbnail,
      @NonNull TextView bookDetailsThumbnailAuthor,
      @NonNull AppCompatTextView bookDetailsThumbnailTitle,
      @NonNull LoadingStatusView bookLoadingStatusView,
      @NonNull AppCompatTextView bookSubtitleTextView, @NonNull AppCompatTextView bookTitleTextView,
      @NonNull CoBrandingBannerView coBrandingBannerView,
      @NonNull ConstraintLayout constraintContainer,
      @NonNull DownloadProgressView downloadProgress, @NonNull TextView expansionTextView,
      @NonNull Flow genresFlow, @NonNull MaterialButton getBookButton,
      @NonNull HotZoneLogoView hotzoneLogoView, @NonNull ProgressBar moreBooksProgressBar,
      @NonNull RecyclerView moreBooksRecyclerView, @NonNull MaterialButton sampleButton,
      @NonNull FrameLayout sampleContainer, @NonNull View separator, @NonNull View separator2,
      @NonNull Flow seriesFlow, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarSubtitleTextView, @NonNull TextView toolbarTitleTextView) {
    // Each view is kept exactly as bind found it; the binding adds no state of its own beyond
    // these references.
    this.rootView = rootView;
    this.authorsFlow = authorsFlow;
    this.barrier = barrier;
    this.bookDescription = bookDescription;
    this.bookDescriptionTextView = bookDescriptionTextView;
    this.bookDetailsRecyclerView = bookDetailsRecyclerView;
    this.bookDetailsScrollView = bookDetailsScrollView;
    this.bookDetailsThumbnail = bookDetailsThumbnail;
    this.bookDetailsThumbnailAuthor = bookDetailsThumbnailAuthor;
    this.bookDetailsThumbnailTitle = bookDetailsThumbnailTitle;
    this.bookLoadingStatusView = bookLoadingStatusView;
    this.bookSubtitleTextView = bookSubtitleTextView;
    this.bookTitleTextView = bookTitleTextView;
    this.coBrandingBannerView = coBrandingBannerView;
    this.constraintContainer = constraintContainer;
    this.downloadProgress = downloadProgress;
    this.expansionTextView = expansionTextView;
    this.genresFlow = genresFlow;
    this.getBookButton = getBookButton;
    this.hotzoneLogoView = hotzoneLogoView;
    this.moreBooksProgressBar = moreBooksProgressBar;
    this.moreBooksRecyclerView = moreBooksRecyclerView;
    this.sampleButton = sampleButton;
    this.sampleContainer = sampleContainer;
    this.separator = separator;
    this.separator2 = separator2;
    this.seriesFlow = seriesFlow;
    this.toolbar = toolbar;
    this.toolbarSubtitleTextView = toolbarSubtitleTextView;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  /**
   * Returns the root typed as CoordinatorLayout rather than plain View, which the ViewBinding
   * interface allows through a covariant return type.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-specific layout params and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // forced off here and done by addView below when requested, which needs a non-null parent in
    // that case.
    View root = inflater.inflate(R.layout.book_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; every required lookup assigns it first, so when a
    // lookup fails and the block is left, id names exactly the view that was missing.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the throw; the
    // block cannot end normally because its last statement is a return.
    missingId: {
      id = R.id.authors_flow;
      // findChildViewById searches below the root's children and returns null when nothing
      // matches, including when rootView is not a ViewGroup, so such a root fails on this first
      // lookup.
      Flow authorsFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (authorsFlow == null) {
        break missingId;
      }

      // Optional view, may be null
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(
          rootView, R.id.barrier);

      // The barrier lookup above neither updated id nor checked for null, so a missing barrier
      // never stops binding, and id still holds authors_flow until this assignment.
      id = R.id.book_description;
      TextView bookDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookDescription == null) {
        break missingId;
      }

      id = R.id.book_description_text_view;
      TextView bookDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.book_details_recycler_view;
      RecyclerView bookDetailsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.book_details_scroll_view;
      NestedScrollView bookDetailsScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsScrollView == null) {
        break missingId;
      }

      id = R.id.book_details_thumbnail;
      ImageView bookDetailsThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsThumbnail == null) {
        break missingId;
      }

      id = R.id.book_details_thumbnail_author;
      TextView bookDetailsThumbnailAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsThumbnailAuthor == null) {
        break missingId;
      }

      id = R.id.book_details_thumbnail_title;
      // The cast follows the declared field type; a view with this id but of another class fails
      // with ClassCastException rather than with the missing-view error.
      AppCompatTextView bookDetailsThumbnailTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsThumbnailTitle == null) {
        break missingId;
      }

      id = R.id.book_loading_status_view;
      LoadingStatusView bookLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (bookLoadingStatusView == null) {
        break missingId;
      }

      id = R.id.book_subtitle_text_view;
      AppCompatTextView bookSubtitleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bookSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.book_title_text_view;
      AppCompatTextView bookTitleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bookTitleTextView == null) {
        break missingId;
      }

      id = R.id.coBrandingBannerView;
      CoBrandingBannerView coBrandingBannerView = (CoBrandingBannerView) ViewBindings.findChildViewById(rootView, id);
      if (coBrandingBannerView == null) {
        break missingId;
      }

      id = R.id.constraintContainer;
      ConstraintLayout constraintContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.download_progress;
      DownloadProgressView downloadProgress = (DownloadProgressView) ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.expansion_text_view;
      TextView expansionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expansionTextView == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so if both genres_flow and toolbar are absent, only
      // genres_flow is reported, because the block is left at the first failure.
      id = R.id.genres_flow;
      Flow genresFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (genresFlow == null) {
        break missingId;
      }

      id = R.id.get_book_button;
      MaterialButton getBookButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (getBookButton == null) {
        break missingId;
      }

      id = R.id.hotzone_logo_view;
      HotZoneLogoView hotzoneLogoView = (HotZoneLogoView) ViewBindings.findChildViewById(rootView, id);
      if (hotzoneLogoView == null) {
        break missingId;
      }

      id = R.id.more_books_progress_bar;
      ProgressBar moreBooksProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (moreBooksProgressBar == null) {
        break missingId;
      }

      id = R.id.more_books_recycler_view;
      RecyclerView moreBooksRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (moreBooksRecyclerView == null) {
        break missingId;
      }

      id = R.id.sample_button;
      MaterialButton sampleButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (sampleButton == null) {
        break missingId;
      }

      // Optional view, may be null
      FrameLayout sampleContainer = (FrameLayout) ViewBindings.findChildViewById(
          rootView, R.id.sampleContainer);

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.series_flow;
      Flow seriesFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (seriesFlow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle_text_view;
      TextView toolbarSubtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text_view;
      TextView toolbarTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // Reached only when every required view was found; the root cast throws ClassCastException
      // if the layout's root is not a CoordinatorLayout, and the two optional views are passed on
      // even when null.
      return new BookDetailsBinding((CoordinatorLayout) rootView, authorsFlow, barrier,
          bookDescription, bookDescriptionTextView, bookDetailsRecyclerView, bookDetailsScrollView,
          bookDetailsThumbnail, bookDetailsThumbnailAuthor, bookDetailsThumbnailTitle,
          bookLoadingStatusView, bookSubtitleTextView, bookTitleTextView, coBrandingBannerView,
          constraintContainer, downloadProgress, expansionTextView, genresFlow, getBookButton,
          hotzoneLogoView, moreBooksProgressBar, moreBooksRecyclerView, sampleButton,
          sampleContainer, separator, separator2, seriesFlow, toolbar, toolbarSubtitleTextView,
          toolbarTitleTextView);
    }
    // getResourceName returns the full package:type/entry form, so for a missing genres_flow the
    // message reads 'Missing required view with ID: ' followed by the package name and
    // ':id/genres_flow'.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of inflate and bind
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

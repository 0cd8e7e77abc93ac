/*
 * Exposes the views of the publication_list_item_view layout as typed final fields. Both inflate
 * overloads build the view tree and hand it to bind. bind can also wrap a tree inflated elsewhere.
 * It finds each required child by id, casts it to its field's type and passes all of them to the
 * private constructor, which only stores them. The root must be a LinearLayout, and an instance
 * holds nothing beyond these references.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView;

import androidx.viewbinding.ViewBindings;

public final class PublicationListItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout controlPanel;

  @NonNull
  public final TextView date;

  @NonNull
  public final DownloadProgressView downloadProgress;

  @NonNull
  public final ImageButton itemListen;

  @NonNull
  public final TextView ribbon;

  /**
   * Returned by getRoot. It refers to the same LinearLayout as the public rootView field, because
   * bind passes the root in both constructor positions.
   */
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Public alias of the root view. It is filled from the cast in bind, not from a child lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView smartLayoutIcon;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView thumbnailAuthor;

  @NonNull
  public final ConstraintLayout thumbnailFrame;

  @NonNull
  public final TextView thumbnailTitle;

  @NonNull
  public final TextView title;

  private PublicationListItemViewBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout controlPanel, @NonNull TextView date,
      @NonNull DownloadProgressView downloadProgress, @NonNull ImageButton itemListen,
      @NonNull TextView ribbon, @NonNull LinearLayout rootView,
      @NonNull ImageView smartLayoutIcon, @NonNull ImageView thumbnail,
      @NonNull TextView thumbnailAuthor, @NonNull ConstraintLayout thumbnailFrame,
      @NonNull TextView thumbnailTitle, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.controlPanel = controlPanel;
    this.date = date;
    this.downloadProgress = downloadProgress;
    this.itemListen = itemListen;
    this.ribbon = ribbon;
    this.rootView = rootView;
    this.smartLayoutIcon = smartLayoutIcon;
    this.thumbnail = thumbnail;
    this.thumbnailAuthor = thumbnailAuthor;
    this.thumbnailFrame = thumbnailFrame;
    this.thumbnailTitle = thumbnailTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static PublicationListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicationListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the root is added afterwards. A non-null parent still lets
    // the inflater build layout params for the root. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.publication_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first absent child, so only that one id is
   * reported. Each view that is found is cast to its field's type, so a view with the right id but
   * another class throws a ClassCastException.
   */
  @NonNull
  public static PublicationListItemViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.control_panel;
      LinearLayout controlPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.download_progress;
      DownloadProgressView downloadProgress = (DownloadProgressView) ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.item_listen;
      ImageButton itemListen = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (itemListen == null) {
        break missingId;
      }

      id = R.id.ribbon;
      TextView ribbon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ribbon == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only below
      // rootView. The cast comes after the first five lookups, so a root that is not a
      // LinearLayout fails here with a ClassCastException once those five children have been
      // found.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.smart_layout_icon;
      ImageView smartLayoutIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (smartLayoutIcon == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_author;
      TextView thumbnailAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailAuthor == null) {
        break missingId;
      }

      id = R.id.thumbnail_frame;
      ConstraintLayout thumbnailFrame = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailFrame == null) {
        break missingId;
      }

      id = R.id.thumbnail_title;
      TextView thumbnailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The first argument fills rootView_ and the local rootView_ fills the public rootView, so
      // both fields end up holding the same object.
      return new PublicationListItemViewBinding((LinearLayout) rootView, controlPanel, date,
          downloadProgress, itemListen, ribbon, rootView_, smartLayoutIcon, thumbnail,
          thumbnailAuthor, thumbnailFrame, thumbnailTitle, title);
    }
    // id still holds the last id tried, which is the missing one. For example, if only the title
    // lookup fails, getResourceName turns R.id.title into a name of the package:id/title form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

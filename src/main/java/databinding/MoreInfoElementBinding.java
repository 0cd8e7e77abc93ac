/*
 * Binds a more_info_element row. inflate creates the LinearLayout-rooted tree, and bind resolves
 * its image, three FontTextViews and two divider views by id, failing if any is absent. inflate
 * always ends in bind, so both entry points share one lookup path. The resulting binding holds
 * final references, so callers reach these views through its fields without repeating the lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.support.ui.customview.FontTextView;

/** Binding for more_info_element: its root and the views the code looks up. */
public final class MoreInfoElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView newsBodySupportImage;

  @NonNull
  public final FontTextView newsBodySupportTopType;

  @NonNull
  public final FontTextView newsBodySupportTitle;

  @NonNull
  public final FontTextView newsBodySupportExtra;

  @NonNull
  public final View newsSupportElementDivider;

  @NonNull
  public final View newsSupportElementLastDivider;

  private MoreInfoElementBinding(@NonNull LinearLayout rootView, @NonNull ImageView newsBodySupportImage, @NonNull FontTextView newsBodySupportTopType, @NonNull FontTextView newsBodySupportTitle, @NonNull FontTextView newsBodySupportExtra, @NonNull View newsSupportElementDivider, @NonNull View newsSupportElementLastDivider) {
    this.rootView = rootView;
    this.newsBodySupportImage = newsBodySupportImage;
    this.newsBodySupportTopType = newsBodySupportTopType;
    this.newsBodySupportTitle = newsBodySupportTitle;
    this.newsBodySupportExtra = newsBodySupportExtra;
    this.newsSupportElementDivider = newsSupportElementDivider;
    this.newsSupportElementLastDivider = newsSupportElementLastDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreInfoElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is given for layout params, but attach is false. The root joins parent only through
    // addView when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.more_info_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreInfoElementBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it is the missing view's id, which is
    // turned into a resource name for the exception.
    int id;
    // Six lookups run in field order, and each null jumps past the constructor to the throw, so a
    // binding exists only when all six views are found. For example, if the title view is absent,
    // the image and top type were already found, extra and both dividers are never looked up, and
    // the message names news_body_support_title.
    missingId: {
      id = R.id.news_body_support_image;
      ImageView newsBodySupportImage = ViewBindings.findChildViewById(rootView, id);
      if (newsBodySupportImage == null) {
        break missingId;
      }

      id = R.id.news_body_support_top_type;
      FontTextView newsBodySupportTopType = ViewBindings.findChildViewById(rootView, id);
      if (newsBodySupportTopType == null) {
        break missingId;
      }

      id = R.id.news_body_support_title;
      FontTextView newsBodySupportTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsBodySupportTitle == null) {
        break missingId;
      }

      id = R.id.news_body_support_extra;
      FontTextView newsBodySupportExtra = ViewBindings.findChildViewById(rootView, id);
      if (newsBodySupportExtra == null) {
        break missingId;
      }

      // Both dividers are typed as plain View, so any view type carrying these ids satisfies the
      // lookup.
      id = R.id.news_support_element_divider;
      View newsSupportElementDivider = ViewBindings.findChildViewById(rootView, id);
      if (newsSupportElementDivider == null) {
        break missingId;
      }

      id = R.id.news_support_element_last_divider;
      View newsSupportElementLastDivider = ViewBindings.findChildViewById(rootView, id);
      if (newsSupportElementLastDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MoreInfoElementBinding((LinearLayout) rootView, newsBodySupportImage, newsBodySupportTopType, newsBodySupportTitle, newsBodySupportExtra, newsSupportElementDivider, newsSupportElementLastDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

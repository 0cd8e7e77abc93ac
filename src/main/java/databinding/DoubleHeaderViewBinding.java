/*
 * Binds the double_header_view layout, a LinearLayout root with a separator, an icon, a header
 * icon, a header text view, a branded logo and an included branded_block. bind checks the five
 * plain views first. It then finds branded_block and hands that view to BrandedBlockBinding.bind,
 * which must itself find block_background. A failure at either level throws a NullPointerException
 * naming the missing id.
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

/** Binding for double_header_view: the views the code looks up. */
public final class DoubleHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View because the code only needs it as a View, not a subclass.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final View icon;

  @NonNull
  public final ImageView componentNewsListHeaderIcon;

  @NonNull
  public final FontTextView componentNewsListHeaderTextview;

  @NonNull
  public final ImageView brandedLogo;

  /**
   * Nested binding for the included branded_block. Its block_background is reached as
   * brandedBlock.blockBackground, and its root as brandedBlock.getRoot().
   */
  @NonNull
  public final BrandedBlockBinding brandedBlock;

  private DoubleHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull View separator, @NonNull View icon, @NonNull ImageView componentNewsListHeaderIcon, @NonNull FontTextView componentNewsListHeaderTextview, @NonNull ImageView brandedLogo, @NonNull BrandedBlockBinding brandedBlock) {
    this.rootView = rootView;
    this.separator = separator;
    this.icon = icon;
    this.componentNewsListHeaderIcon = componentNewsListHeaderIcon;
    this.componentNewsListHeaderTextview = componentNewsListHeaderTextview;
    this.brandedLogo = brandedLogo;
    this.brandedBlock = brandedBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false so the new root comes back for bind. parent, when non-null, still gives
    // layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.double_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.component_news_list_header_icon;
      ImageView componentNewsListHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (componentNewsListHeaderIcon == null) {
        break missingId;
      }

      id = R.id.component_news_list_header_textview;
      FontTextView componentNewsListHeaderTextview = ViewBindings.findChildViewById(rootView, id);
      if (componentNewsListHeaderTextview == null) {
        break missingId;
      }

      id = R.id.branded_logo;
      ImageView brandedLogo = ViewBindings.findChildViewById(rootView, id);
      if (brandedLogo == null) {
        break missingId;
      }

      // Finding the branded_block view is only the first step. The nested bind below also requires
      // it to be a FrameLayout containing block_background.
      id = R.id.branded_block;
      View brandedBlock = ViewBindings.findChildViewById(rootView, id);
      if (brandedBlock == null) {
        break missingId;
      }
      // If block_background is missing, the exception comes from BrandedBlockBinding with that id,
      // not from this method's handler.
      BrandedBlockBinding binding_brandedBlock = BrandedBlockBinding.bind(brandedBlock);

      return new DoubleHeaderViewBinding((LinearLayout) rootView, separator, icon, componentNewsListHeaderIcon, componentNewsListHeaderTextview, brandedLogo, binding_brandedBlock);
    }
    // Covers only the six lookups in this method. For example, with branded_logo absent, id stays
    // R.id.branded_logo and the message ends in id/branded_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

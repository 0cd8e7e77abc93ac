/*
 * Wraps the branded_block layout, a FrameLayout root holding one required child, block_background.
 * inflate creates the view and bind checks for that child. bind is also called directly by
 * DoubleHeaderViewBinding on its nested branded_block view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrevex.jalrevex.R;

/** Binding for branded_block: the views the code looks up. */
public final class BrandedBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blockBackground;

  private BrandedBlockBinding(@NonNull FrameLayout rootView, @NonNull View blockBackground) {
    this.rootView = rootView;
    this.blockBackground = blockBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandedBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the new root, not parent, which bind needs. parent still
    // supplies layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.branded_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandedBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.block_background;
      View blockBackground = ViewBindings.findChildViewById(rootView, id);
      if (blockBackground == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root throws a ClassCastException
      // rather than the missing-view error below.
      return new BrandedBlockBinding((FrameLayout) rootView, blockBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

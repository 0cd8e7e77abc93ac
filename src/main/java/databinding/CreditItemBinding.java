/*
 * Wraps the credit_item layout, a LinearLayout root with one required FontTextView, body. inflate
 * creates the view and passes its root to bind, which looks the child up by id. The binding is
 * returned only if that lookup succeeds, so body is never null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.support.ui.customview.FontTextView;

/** Binding for credit_item: its root and the views the code looks up. */
public final class CreditItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView body;

  private CreditItemBinding(@NonNull LinearLayout rootView, @NonNull FontTextView body) {
    this.rootView = rootView;
    this.body = body;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so the inflater returns the new root instead of parent. A non-null
    // parent still gives it layout params. Adding to parent afterwards needs parent non-null.
    View root = inflater.inflate(R.layout.credit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      FontTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      return new CreditItemBinding((LinearLayout) rootView, body);
    }
    // Reached only through break, with id set to body's id. The message then ends in id/body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ep_table layout, a LinearLayout root with a view at table_large_table_layout and a
 * RecyclerView. inflate creates the view and bind finds both children by id in that order. bind
 * returns the binding only if both lookups succeed; the first one missing is named in a
 * NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrevex.jalrevex.R;

/** Binding for ep_table: the views the code looks up. */
public final class EpTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View. Code that needs its concrete type must cast it.
   */
  @NonNull
  public final View tableLargeTableLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private EpTableBinding(@NonNull LinearLayout rootView, @NonNull View tableLargeTableLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tableLargeTableLayout = tableLargeTableLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing attach false returns the inflated root for bind. Adding it to parent afterwards
    // requires parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ep_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpTableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.table_large_table_layout;
      View tableLargeTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLargeTableLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new EpTableBinding((LinearLayout) rootView, tableLargeTableLayout, recyclerView);
    }
    // id is whichever of the two lookups failed. If table_large_table_layout is absent,
    // recycler_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

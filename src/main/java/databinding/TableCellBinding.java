/*
 * Binds a table_cell. inflate builds the FrameLayout-rooted cell and bind finds its single text
 * view, so the caller sets the cell's text through cellText.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrevex.jalrevex.R;

/** Binding for table_cell: the views the code looks up. */
public final class TableCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cellText;

  private TableCellBinding(@NonNull FrameLayout rootView, @NonNull TextView cellText) {
    this.rootView = rootView;
    this.cellText = cellText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent shapes the cell's layout params without attaching it. Only attachToParent adds the
    // cell, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.table_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableCellBinding bind(@NonNull View rootView) {
    int id;
    // If cell_text is absent, id still holds it, so the thrown message names cell_text's resource.
    // The root must also be a FrameLayout for the cast below.
    missingId: {
      id = R.id.cell_text;
      TextView cellText = ViewBindings.findChildViewById(rootView, id);
      if (cellText == null) {
        break missingId;
      }

      return new TableCellBinding((FrameLayout) rootView, cellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

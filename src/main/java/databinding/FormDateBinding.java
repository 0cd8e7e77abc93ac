/*
 * Binds the form_date layout, a LinearLayout root with a TextInputLayout, its date
 * TextInputEditText and an included error layout. bind checks input_layout, date_input and
 * error_layout in that order. It then passes the error view to FormErrorBinding.bind, which must
 * find error_icon and error_text. A missing view at either level ends in a NullPointerException
 * naming it.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrevex.jalrevex.R;

/** Binding for form_date: the views the code looks up. */
public final class FormDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText dateInput;

  /**
   * Nested binding for the included error view; its icon and text are errorLayout.errorIcon and
   * errorLayout.errorText.
   */
  @NonNull
  public final FormErrorBinding errorLayout;

  private FormDateBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText dateInput, @NonNull FormErrorBinding errorLayout) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.dateInput = dateInput;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach false makes inflate return the new root for bind. parent still lends layout params,
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.form_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.date_input;
      TextInputEditText dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested bind also requires the error view to be a LinearLayout. A missing icon or text
      // there throws from FormErrorBinding, naming error_icon or error_text.
      FormErrorBinding binding_errorLayout = FormErrorBinding.bind(errorLayout);

      return new FormDateBinding((LinearLayout) rootView, inputLayout, dateInput, binding_errorLayout);
    }
    // Only the three lookups here lead to this throw, each with id set to the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

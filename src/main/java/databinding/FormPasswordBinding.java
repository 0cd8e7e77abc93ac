/*
 * Binds the form_password layout, a LinearLayout root with a TextInputLayout, a TextInputEditText
 * at id input, and an included error layout whose id is error. bind checks those three ids in
 * order, then wraps the error view with FormErrorBinding.bind. A missing view at either level
 * throws a NullPointerException naming it.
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

/** Binding for form_password: the views the code looks up. */
public final class FormPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText input;

  /**
   * Nested FormErrorBinding for the included view found at id error. Its children are
   * error.errorIcon and error.errorText.
   */
  @NonNull
  public final FormErrorBinding error;

  private FormPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText input, @NonNull FormErrorBinding error) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.input = input;
    this.error = error;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach false keeps the returned view as the inflated root for bind. parent, when given,
    // provides layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.form_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // The nested bind requires a LinearLayout holding error_icon and error_text, and reports a
      // missing one itself.
      FormErrorBinding binding_error = FormErrorBinding.bind(error);

      return new FormPasswordBinding((LinearLayout) rootView, inputLayout, input, binding_error);
    }
    // With the error view absent, id is R.id.error and the message ends in id/error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

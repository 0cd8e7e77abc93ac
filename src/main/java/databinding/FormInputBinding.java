/*
 * Binds the form_input layout, a LinearLayout root with a TextInputLayout, its TextInputEditText
 * at id input, and an included error layout. bind finds these three by id in order and wraps the
 * error view with FormErrorBinding.bind. That nested bind must in turn find error_icon and
 * error_text. Any missing view, at either level, throws a NullPointerException with its resource
 * name.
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

/** Binding for form_input: the views the code looks up. */
public final class FormInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText input;

  /**
   * Nested FormErrorBinding for the included error view, reached as errorLayout.errorIcon and
   * errorLayout.errorText.
   */
  @NonNull
  public final FormErrorBinding errorLayout;

  private FormInputBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText input, @NonNull FormErrorBinding errorLayout) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.input = input;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the new root for bind. A non-null parent gives it layout
    // params and is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.form_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputBinding bind(@NonNull View rootView) {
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

      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested bind casts the error view to LinearLayout and throws on its own if error_icon
      // or error_text is missing.
      FormErrorBinding binding_errorLayout = FormErrorBinding.bind(errorLayout);

      return new FormInputBinding((LinearLayout) rootView, inputLayout, input, binding_errorLayout);
    }
    // id is the failed lookup among input_layout, input and error_layout. For example, an absent
    // input gives a message ending in id/input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the native_smartflow_fontsetting layout, a LinearLayout root holding a SeekBar and two
 * ImageViews, all three required. Either inflate overload produces the layout and passes it to
 * bind. bind resolves am_font_current, am_font_decrease and am_font_increase in turn. The binding
 * only stores the references and sets no listeners on them, so any link between the SeekBar and
 * the two image views has to be made by the code that holds it.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("NullableProblems")
public final class NativeSmartflowFontsettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar amFontCurrent;

  @NonNull
  public final ImageView amFontDecrease;

  @NonNull
  public final ImageView amFontIncrease;

  @NonNull
  public static NativeSmartflowFontsettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeSmartflowFontsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.native_smartflow_fontsetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private NativeSmartflowFontsettingBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar amFontCurrent, @NonNull ImageView amFontDecrease,
      @NonNull ImageView amFontIncrease) {
    this.rootView = rootView;
    this.amFontCurrent = amFontCurrent;
    this.amFontDecrease = amFontDecrease;
    this.amFontIncrease = amFontIncrease;
  }

  @NonNull
  public static NativeSmartflowFontsettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.am_font_current;
      // This cast requires the view with this id to be a SeekBar or a subclass of it; any other
      // type throws ClassCastException instead of reaching the missing-id path.
      SeekBar amFontCurrent = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (amFontCurrent == null) {
        break missingId;
      }

      id = R.id.am_font_decrease;
      ImageView amFontDecrease =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (amFontDecrease == null) {
        break missingId;
      }

      id = R.id.am_font_increase;
      ImageView amFontIncrease =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (amFontIncrease == null) {
        break missingId;
      }

      return new NativeSmartflowFontsettingBinding((LinearLayout) rootView, amFontCurrent,
          amFontDecrease, amFontIncrease);
    }
    // Reached only through a break, with id holding the first of the three ids that was not found;
    // the thrown NullPointerException carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

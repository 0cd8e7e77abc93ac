/*
 * Binds the crash_ocurred layout, a LinearLayout root holding one CheckBox under the id dont_ask.
 * inflate creates the layout, and bind looks the checkbox up, throwing a NullPointerException
 * naming dont_ask if it is absent.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class CrashOcurredBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Bound from R.id.dont_ask; the cast in bind fails with a ClassCastException if that id names a
   * view that is not a CheckBox.
   */
  public final CheckBox dontAsk;

  private CrashOcurredBinding(LinearLayout rootView, CheckBox dontAsk) {
    this.rootView = rootView;
    this.dontAsk = dontAsk;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CrashOcurredBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is added with
   * parent.addView.
   */
  public static CrashOcurredBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the new root rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.crash_ocurred, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CrashOcurredBinding bind(View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // The only lookup, so dont_ask is the only id this can report.
    missingId: {
      id = R.id.dont_ask;
      CheckBox dontAsk = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (dontAsk == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws a ClassCastException.
      return new CrashOcurredBinding((LinearLayout) rootView, dontAsk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

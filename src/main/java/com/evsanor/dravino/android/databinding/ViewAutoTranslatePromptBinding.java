/*
 * Binds the view_auto_translate_prompt layout, whose root is a LinearLayoutCompat holding an
 * AppCompatCheckBox and an AppCompatTextView. Callers either inflate, which builds the tree then
 * calls bind, or bind an existing root; in both cases bind checks check_box before
 * message_text_view and returns only when both exist.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewAutoTranslatePromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatTextView messageTextView;

  @NonNull
  public static ViewAutoTranslatePromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutoTranslatePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false; it is passed only so the inflater can
    // produce layout params, never to attach during inflation.
    View root = inflater.inflate(R.layout.view_auto_translate_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private ViewAutoTranslatePromptBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatTextView messageTextView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.messageTextView = messageTextView;
  }

  @NonNull
  public static ViewAutoTranslatePromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_box;
      // The cast requires an AppCompatCheckBox or a subclass; a plain CheckBox under this id would
      // fail with a ClassCastException instead of the missing-view message.
      AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      // The same holds for the message view: the cast needs an AppCompatTextView or a subclass.
      AppCompatTextView messageTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      return new ViewAutoTranslatePromptBinding((LinearLayoutCompat) rootView, checkBox,
          messageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.accessibility2;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import app.accessibility.TouchExplorationHelper;

public final class FocusChangeDelegate implements View.OnFocusChangeListener {
    public final AccessibilityManager accessibilityManager;
    public final TouchExplorationHelper helper;
    public final View.OnFocusChangeListener delegate;

    public FocusChangeDelegate(View.OnFocusChangeListener onFocusChangeListener, AccessibilityManager accessibilityManager, TouchExplorationHelper touchExplorationHelper) {
        this.delegate = onFocusChangeListener;
        this.accessibilityManager = accessibilityManager;
        this.helper = touchExplorationHelper;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        View.OnFocusChangeListener onFocusChangeListener = this.delegate;
        // The wrapped listener is optional, and when present it always runs before any
        // accessibility handling.
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(view, hasFocus);
        }
        // Virtual focus is only adjusted while accessibility is enabled.
        if (this.accessibilityManager.isEnabled()) {
            TouchExplorationHelper touchExplorationHelper = this.helper;
            // The helper's own focus change: a virtual view holding keyboard focus loses it, and
            // only on gaining focus does the helper move focus, with direction 2 and no rect.
            touchExplorationHelper.onFocusChanged(hasFocus, 2, null);
        }
    }
}

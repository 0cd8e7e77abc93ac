package io.didomi.sdk;

import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import app.accessibility.TouchExplorationHelper;

/**
 * The app's key listener that R8 placed in the consent SDK's package under this name; kind picks
 * the body. Kind 1 (NoticeAccessibilityCallbacks, the consent notice's text): while accessibility
 * is on, key events go to the text's touch-exploration helper, which moves between its links; the
 * event counts as handled only when the helper used it.
 */
public final class jn_2 implements View.OnKeyListener {
    public final int kind;
    public final AccessibilityManager accessibilityManager;
    public final TouchExplorationHelper helper;

    public jn_2(int kind, AccessibilityManager accessibilityManager, TouchExplorationHelper helper) {
        this.kind = kind;
        this.accessibilityManager = accessibilityManager;
        this.helper = helper;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (kind == 1 && accessibilityManager != null && accessibilityManager.isEnabled()) {
            return helper.dispatchKeyEvent(event);
        }
        return false;
    }
}

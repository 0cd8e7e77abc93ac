/*
 * Material floating action button whose no-argument hide() goes straight to hide(null), so hiding
 * runs with no visibility-change listener.
 */
package com.jalrevex.jalrevex.ui.view.uiutil;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FloatingActionButtonCC extends FloatingActionButton {
    public FloatingActionButtonCC(Context context) {
        super(context);
    }

    public FloatingActionButtonCC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButtonCC(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Dynamic dispatch sends every no-argument hide() call to this override, including calls made
     * by superclass code.
     */
    @Override
    public void hide() {
        super.hide(null);
    }
}

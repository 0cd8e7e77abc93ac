package com.evsanor.dravino.android.core;

import android.view.View;

/** A click action handed around as a value (ClickDispatcher runs it before its supplier's dispatch). */
public interface ClickHandler {
    void onClick(View view);
}

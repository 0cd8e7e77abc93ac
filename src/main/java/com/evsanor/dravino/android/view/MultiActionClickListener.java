/*
 * Routes a click to one of eight static handlers picked by the fixed type, passing the single
 * stored object, cast for that handler, along with the clicked view. Because the object is
 * untyped, the type and object paired in the constructor decide whether the cast succeeds; a
 * mismatch throws ClassCastException on click.
 */
package com.evsanor.dravino.android.view;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import kotlin.jvm.functions.Function0;

/**
 * Click listener that forwards to one of several view handlers selected by {@code type}.
 */
public final class MultiActionClickListener implements android.view.View.OnClickListener {
    public final Object object;

    public MultiActionClickListener(Object object, int type) {
        this.type = type;
        this.object = object;
    }

    public final int type;

    @Override
    public void onClick(View v) {
        // Values 0 to 6 each select one handler; 7 and every other value, negatives included,
        // reach the WebViewDialog branch.
        switch (type) {
            case 0:
                CalendarView.onDateCellClick((CalendarView) this.object, v);
                break;
            case 1:
                FilterPopup.hidePopupOnClick((FilterPopup) this.object, v);
                break;
            case 2:
                LinearViewBuilder.handleSwitchClick((SwitchCompat) this.object, v);
                break;
            case 3:
                NavigationBarButton.handleClick((NavigationBarButton) this.object, v);
                break;
            case 4:
                SearchView.invokeClickListener((Function0) this.object, v);
                break;
            case 5:
                VideoView$playVideo$1.onResumeClick((VideoView$playVideo$1) this.object, v);
                break;
            // This case uses the same nested class as case 5 but expects the VideoView itself as
            // the object.
            case 6:
                VideoView$playVideo$1.onFullScreenClick((VideoView) this.object, v);
                break;
            default:
                WebViewDialog.handleClick((WebViewDialog) this.object, v);
                break;
        }
    }
}

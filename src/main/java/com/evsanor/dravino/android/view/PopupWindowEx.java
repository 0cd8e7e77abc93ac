/*
 * A PopupWindow that uses the overlay color as its background, swallows errors thrown while
 * dismissing, and guards its scroll listener. The static block looks up two private PopupWindow
 * fields once. wrapOnScrollChangedListener then replaces the window's stored scroll listener with
 * a delegate that forwards events only while the anchor's weak reference still holds a view. If
 * either field cannot be found, wrapping does nothing.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.di.ServiceLocator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import timber.log.Timber;

public class PopupWindowEx extends PopupWindow {

    // Private PopupWindow fields, accessed by reflection to guard the scroll listener against a cleared anchor
    private static Field fieldAnchor;
    private static Field fieldListener;

    static {
        // Each lookup is tried on its own, so a failure leaves only that field null; the wrapper
        // checks both before doing anything.
        try {
            try {
                fieldAnchor = PopupWindow.class.getDeclaredField("mAnchor");
                fieldAnchor.setAccessible(true);
            } catch (Exception e) {
            }

            try {
                fieldListener = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
                fieldListener.setAccessible(true);
            } catch (Exception e) {
            }
        } catch (Throwable t) {

        }
    }

    public PopupWindowEx(Context context) {
        super(context);
        // Wrapping here captures whatever listener the superclass constructor stored in the field.
        setBackgroundDrawable(new ColorDrawable(context.getColor(R.color.colorOverlays)));

        wrapOnScrollChangedListener(this);
    }

    public PopupWindowEx(View contentView, int width, int height, boolean focusable) {
        this(contentView.getContext());
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        setFocusable(focusable);

        wrapOnScrollChangedListener(this);
    }

    @Override
    public void dismiss() {
        // Any throwable from the platform dismiss is logged and dropped, so callers never see it.
        try {
            super.dismiss();
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    public static void wrapOnScrollChangedListener(PopupWindow menu) {
        try {
            if (fieldAnchor != null && fieldListener != null) {
                // The listener held in the field is captured once, at the time of this call.
                ViewTreeObserver.OnScrollChangedListener origListener = (ViewTreeObserver.OnScrollChangedListener) fieldListener
                        .get(menu);
                // Forwards scroll events only while the anchor view is still alive
                ViewTreeObserver.OnScrollChangedListener delegate = () -> {
                    try {
                        // The anchor is read again on every scroll event; a missing reference or a
                        // cleared referent drops the event.
                        WeakReference<?> wr = (WeakReference<?>) fieldAnchor.get(menu);
                        if (wr != null) {
                            if (wr.get() != null) {
                                origListener.onScrollChanged();
                            }
                        }
                    } catch (Throwable t) {
                        // Failures inside the delegate are logged only in debuggable builds and
                        // never reach the view tree.
                        int flags = ServiceLocator.getInstance().getContext().getApplicationInfo().flags;
                        if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                            Timber.e(t);
                    }
                };
                fieldListener.set(menu, delegate);
            }
        } catch (Throwable t) {
            Timber.Forest.tag("PopupWindowEx");
            Timber.Forest.e(t, "Exception while installing workaround OnScrollChangedListener");
        }
    }

}

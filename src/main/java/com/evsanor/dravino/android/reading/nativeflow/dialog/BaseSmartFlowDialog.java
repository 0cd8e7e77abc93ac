/*
 * Sizes a dialog window to fit the app's usable screen, and sizes it again when its content view's
 * laid-out size or the owner activity's orientation changes. setContentView attaches a
 * layout-change listener to the given view. On each layout pass, handleLayoutChange compares the
 * new bounds with the old ones, and the current orientation with the one stored at the last
 * resize. It calls adjustSize only when one of them differs. adjustSize copies the window's
 * current attributes, replaces the width and height, and writes them back.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.navigation.NavigationController;

public class BaseSmartFlowDialog extends Dialog {
    /**
     * Lower bound for both the width cap and the height cap in adjustSize. It is computed once,
     * when the class loads.
     */
    private static final int MIN_SIZE = GlobalConfiguration.getDimensionSize(600);
    // -1 until the first resize
    private int mLastResizedOrientation = -1;

    public BaseSmartFlowDialog(Context context) {
        super(context);
    }

    /**
     * If no owner activity is found, the orientation stays ORIENTATION_UNDEFINED. The first layout
     * still resizes because the stored orientation starts at -1, which never equals it.
     */
    private void handleLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int currentOrientation = Configuration.ORIENTATION_UNDEFINED;

        Context ownerActivity = NavigationController.getActivity(getContext());
        if (ownerActivity != null) {
            currentOrientation = ownerActivity.getResources().getConfiguration().orientation;
        }

        boolean sameHeight = bottom - top == oldBottom - oldTop;
        boolean sameWidth = right - left == oldRight - oldLeft;
        // resize when the orientation or the laid out size has changed
        if (!(mLastResizedOrientation == currentOrientation &&
                sameHeight && sameWidth)) {
            adjustSize();
            // The orientation is recorded only after a resize. A later pass with the same size and
            // the same orientation is then skipped.
            mLastResizedOrientation = currentOrientation;
        }
    }

    public void adjustSize(){
        Point globalRealSize = GlobalConfiguration.getAppUsableScreenSize(getContext());

        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        // Copying first keeps every other window attribute unchanged when only width and height
        // are replaced.
        attributes.copyFrom(getWindow().getAttributes());

        int maxHeight = (int) (globalRealSize.y * 0.7d);
        int minHeight = MIN_SIZE;
        // Example: a usable height of 800 gives a cap of 560. If MIN_SIZE is larger, the cap is
        // raised to MIN_SIZE, so the cap is never below it.
        maxHeight = maxHeight < minHeight ? minHeight : maxHeight;

        int maxWidth = (int) (globalRealSize.x * 0.7d);
        int minWidth = MIN_SIZE;
        maxWidth = maxWidth < minWidth ? minWidth : maxWidth;

        // Devices that are not big tablets get 90% of each usable dimension, and big tablets get
        // the 70% caps. Example: a usable width of 1000 gives 900 on a smaller device, and 700 (or
        // MIN_SIZE if larger) on a big tablet.
        attributes.width = !GlobalConfiguration.isTabletBig() ? (int) (globalRealSize.x * 0.9d) : maxWidth;
        attributes.height = !GlobalConfiguration.isTabletBig() ? (int) (globalRealSize.y * 0.9d) : maxHeight;

        getWindow().setAttributes(attributes);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        view.addOnLayoutChangeListener(this::handleLayoutChange);
    }
}

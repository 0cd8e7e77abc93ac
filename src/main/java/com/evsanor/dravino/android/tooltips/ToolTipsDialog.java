/*
 * Abstract base that shows tips in a translucent full-screen dialog built around a given layout.
 * Subclasses fill a list of tip keys in prepareTips and set up the layout in configureTips.
 * showDelayed calls both, then shows, postpones or dismisses the dialog. A dismiss listener passes
 * the tip list to user settings, and delayed shows go through one runnable on a shared handler.
 */
package com.evsanor.dravino.android.tooltips;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.evsanor.dravino.android.NavigationBarActivity;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.di.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public abstract class ToolTipsDialog {

    private final Activity mActivity;
    private Dialog mDialog;
    private View mLayout;
    private final List<String> mTipsSettings = new ArrayList<String>();

    /**
     * Kept in a field so removeCallbacks can find the same instance that was posted.
     */
    private final Runnable mTipsRunnable = () -> showDelayed(0L);

    public ToolTipsDialog(Activity activity, View layout) {
        mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mActivity = activity;
        mLayout = layout;

        mDialog.setContentView(layout);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOwnerActivity(activity);
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        layout.setOnClickListener(v -> onClickView());
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public View getView() {
        return mLayout;
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void dismiss(boolean showNextTipOnDismiss) {
        if (!showNextTipOnDismiss) {
            // With false the listener is removed, so this dismissal writes nothing to user
            // settings; it stays removed until showDelayed installs it again.
            mDialog.setOnDismissListener(null);
        }

        mDialog.dismiss();
    }

    @Deprecated
    public boolean getIsDrawerShown() {
        return false;
    }

    public abstract void prepareTips(List<String> tesList);

    public void showDelayed(final long delay) {
        // Removing a pending run first means repeated calls restart the delay instead of stacking.
        HandlerHolder.getHandler().removeCallbacks(mTipsRunnable);

        if (mActivity.isFinishing()) {
            return;
        }

        // The list is rebuilt on each call, and the dismiss listener reads this same field, so it
        // records whatever list is current at dismiss time.
        mTipsSettings.clear();
        prepareTips(mTipsSettings);

        if (!mTipsSettings.isEmpty()) {
            configureTips(mLayout, mTipsSettings);
            mLayout.requestLayout();
        }

        // The listener is dropped before this forced dismissal, so it records nothing.
        if (!canShowTips()) {
            mDialog.setOnDismissListener(null);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            return;
        }

        mDialog.setOnDismissListener(dialog -> {
            ServiceLocator.getInstance().getUserSettings().setShowTips(mTipsSettings, true);
        });

        // A positive delay only posts the runnable, which later calls showDelayed(0) to prepare
        // and show again. The dialog opens only when delay is 0, so a negative delay neither posts
        // nor shows.
        if (delay > 0) {
            HandlerHolder.getHandler().postDelayed(mTipsRunnable, delay);
        }

        if (!mTipsSettings.isEmpty()) {
            if (!mDialog.isShowing() && delay == 0) {
                mDialog.show();
            }
        } else {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    public boolean canShowTips() {
        if (mActivity.isFinishing()) {
            return false;
        }

        // For this activity type, tips show only while its popup is reported visible; any other
        // activity allows them unless finishing.
        if (mActivity instanceof NavigationBarActivity) {
            return ((NavigationBarActivity) mActivity).isPopupVisible();
        }

        return true;
    }

    public abstract void configureTips(View view, List<String> tipsSettings);

    public void onClickView() {
        mDialog.dismiss();
    }

    /** The delayed show's run when its timer ends (TaskDispatchRunnable kind 9): prepares and shows the tips now. */
    public static void notifyDismissedByTimer(ToolTipsDialog dialog) {
        dialog.showDelayed(0L);
    }

    public void clean() {
        // Only cancels a pending delayed show; an open dialog stays open.
        HandlerHolder.getHandler().removeCallbacks(mTipsRunnable);
    }
}

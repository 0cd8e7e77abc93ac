/*
 * A single OnCancelListener serves several dialogs across the app. The cancelType given at
 * construction picks which owner's static cancel handler receives the dialog, and target is cast
 * to that owner's class.
 */
package com.evsanor.dravino.android.banners;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopupPresenter;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.dialog.BookmarkCollectionsDialog;
import com.evsanor.dravino.android.reading.nativeflow.vh.CampaignGiftViewHolder;
import com.urbanairship.actions.RateAppActivity;

public final class TrialDialogCancelListener implements DialogInterface.OnCancelListener {
    public final int cancelType;
    public final Object target;

    public TrialDialogCancelListener(Object obj, int cancelType) {
        this.cancelType = cancelType;
        this.target = obj;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int type = this.cancelType;
        Object obj = this.target;
        // Types 0 to 5 map to fixed handlers, and any other value takes the RateAppActivity path,
        // so a new handler needs its own case above the default.
        switch (type) {
            case 0:
                TrialBannerController.dispatchConfirmTrialDismiss((TrialBannerController) obj, dialogInterface);
                return;
            case 1:
                DeviceAuthorizationChecker.onAuthorizationDialogCancel((DeviceAuthorizationChecker) obj, dialogInterface);
                return;
            case 2:
                ArticlePopupPresenter.handleProgressCancel((ArticlePopupPresenter) obj, dialogInterface);
                return;
            case 3:
                BaseCommentsThreadView.onCommentsDialogCancel((BaseCommentsThreadView) obj, dialogInterface);
                return;
            case 4:
                BookmarkCollectionsDialog.onProgressDialogCancelled((BookmarkCollectionsDialog) obj, dialogInterface);
                return;
            case 5:
                CampaignGiftViewHolder.onGiftDialogCancel((CampaignGiftViewHolder) obj, dialogInterface);
                return;
            default:
                // Reading the static field forces RateAppActivity's class initialization; the
                // value itself is discarded.
                int unused = RateAppActivity.r;
                // Cancels the dialog first, then finishes the RateAppActivity held in target.
                dialogInterface.cancel();
                ((RateAppActivity) obj).finish();
                return;
        }
    }
}

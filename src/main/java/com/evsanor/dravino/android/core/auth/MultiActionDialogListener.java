/*
 * One dialog click listener shared by several screens: kind selects which static handler receives
 * the click, and target and argument are cast to that handler's parameter types. Most kinds
 * forward the dialog and button index unchanged, leaving any dismissal to the handler. Kind 9
 * differs: it starts the store intent itself, then cancels the dialog and finishes the activity.
 */
package com.evsanor.dravino.android.core.auth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription;
import com.evsanor.dravino.android.core.autodelivery.ui.AutoDeliveryFragment;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementFragment;
import com.evsanor.dravino.android.devicemanagement.model.UiAccountDevice;
import com.evsanor.dravino.android.dialogs.AddVideoDialog;
import com.evsanor.dravino.android.dialogs.SelectServiceDialog;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CommentThreadAdapter;
import com.evsanor.dravino.android.settings.SendFeedBack;
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadedNewspaperViewVM;
import com.urbanairship.Airship;
import com.urbanairship.UALog;
import com.urbanairship.actions.RateAppActivity;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import format.DateFormatStyles;

import kotlin.jvm.functions.Function1;

import app.func.ThrowingConsumer;
import app.ui.components.ComposeHelpers;

public final class MultiActionDialogListener implements DialogInterface.OnClickListener {

    /**
     * 0 and 1 are authorization dialogs, 2 auto delivery, 3 device management, 4 the render view,
     * 5 and 6 comment threads, 7 feedback, 8 downloaded newspapers, 9 the rate-app prompt, 10
     * adding a video, and any other value service selection.
     */
    public final int kind;
    public final Object target;
    /**
     * Paired with target by kind; for example kind 3 expects a DeviceManagementFragment target and
     * a UiAccountDevice argument, and a mismatch throws ClassCastException on click.
     */
    public final Object argument;

    public MultiActionDialogListener(int i, Object f, Object s) {
        this.kind = i;
        this.target = f;
        this.argument = s;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Read into locals once so every case below uses the same two references.
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                DeviceAuthorizationChecker.onBundleDialogClick((DeviceAuthorizationChecker) target, (Bundle) argument, dialogInterface, i);
                return;
            case 1:
                DeviceAuthorizationChecker.onServiceChooserDialogClick((NDWrapper) target, (DeviceAuthorizationChecker.ServiceChooserCallback) argument, dialogInterface, i);
                return;
            case 2:
                AutoDeliveryFragment.onSubscriptionDialogClick((AutoDeliveryFragment) target, (AutoDeliverySubscription) argument, dialogInterface, i);
                return;
            case 3:
                DeviceManagementFragment.onDeviceDialogClick((DeviceManagementFragment) target, (UiAccountDevice) argument, dialogInterface, i);
                return;
            case 4:
                BaseRenderView.onRenderDialogClick((NDWrapper) target, (Activity) argument, dialogInterface, i);
                return;
            case 5:
                BaseCommentsThreadView.onCommentInfoDialogClick((BaseCommentsThreadView) target, (CommentThreadAdapter.CommentInfo) argument, dialogInterface, i);
                return;
            case 6:
                BaseCommentsThreadView.onCommentDialogClick((BaseCommentsThreadView) target, (Comment) argument, dialogInterface, i);
                return;
            case 7:
                SendFeedBack.onFeedbackDialogClick((Context) target, (CompositeDisposable) argument, dialogInterface, i);
                return;
            case 8:
                DownloadedNewspaperViewVM.onDownloadDialogClick((DownloadedNewspaperViewVM) target, (Context) argument, dialogInterface, i);
                return;
            case 9:
                int ignored = RateAppActivity.r;
                try {
                    // In this case both target and argument are RateAppActivity: the store intent
                    // is built from target and started from argument.
                    DateFormatStyles formatStyles = Airship.k().g().c();
                    ((RateAppActivity) argument).startActivity(ComposeHelpers.createStoreIntent((RateAppActivity) target, formatStyles, Airship.k().b()));
                } catch (ActivityNotFoundException e) {
                    // If no activity can open the link, the failure is only logged, and the dialog
                    // is still cancelled and the activity finished below.
                    UALog.e(e, "No web browser available to handle request to open the store link.");
                }
                // Runs after either a started intent or a logged ActivityNotFoundException,
                // closing the dialog before the activity is finished.
                dialogInterface.cancel();
                ((RateAppActivity) argument).finish();
                return;
            case 10:
                AddVideoDialog.onAddVideoClick((ThrowingConsumer) target, (EditText) argument, dialogInterface, i);
                return;
            default:
                // Reached for kind 11 and any other unlisted value, so an unknown kind is treated
                // as service selection.
                SelectServiceDialog.onServiceSelected((Function1) target, (List) argument, dialogInterface, i);
                return;
        }
    }
}

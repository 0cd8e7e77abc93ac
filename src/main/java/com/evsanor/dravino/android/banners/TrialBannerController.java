/*
 * Runs the trial sign-up flow: tryTrial either opens registration or starts a billing check, and
 * the check's result decides which dialog is shown. A check chains an eligibility request into
 * four lookups zipped together, runs them on the io scheduler and hands the result or error back
 * on the main thread. Dialog clicks end in private handlers that run the optional callbacks set
 * through the chained on* methods, and every dismiss handler calls clear(). mSubscriptions holds
 * the constructor's sign-in and billing-event subscriptions together with each pending check, so
 * clear() stops all of them at once.
 */
package com.evsanor.dravino.android.banners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.evsanor.dravino.android.DialogExtraClickListener;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.BillingInfoUpdatedEvent;
import com.evsanor.dravino.android.core.events.ManualSignInEvent;
import com.evsanor.dravino.android.core.events.TrialEligibilityStatusChangedEvent;
import com.evsanor.dravino.android.core.net.SubscriptionService;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.registration.Subscription;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.misc.Quadruplet;
import com.evsanor.dravino.android.view.rx.RxProgressDialog;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import timber.log.Timber;

import java.util.List;

/**
 * Controller to show and handle clicks of the trial banner.
 */
public class TrialBannerController {

    /**
     * All three are set by inject(this) in the constructor before anything reads them:
     * mTrialService starts each check, and the two repositories feed fetchBillingInfo.
     */
    TrialEligibilityService mTrialService;
    UserProfileRepository mUserRepository;
    SubscriptionsRepository mSubscriptionsRepository;

    /**
     * Holds the two event subscriptions and every pending billing check.
     * CompositeDisposable.clear() disposes them but keeps the container usable, so a later
     * checkBillingInfo can still add to it.
     */
    private CompositeDisposable mSubscriptions = new io.reactivex.disposables.CompositeDisposable();

    private final Activity mActivity;
    private NavigationController mNavigationController;

    /**
     * Optional callbacks set by the chained on* methods. Each may stay null, and every handler
     * checks for null before running one.
     */
    private Action mCancelCallback;
    private Action mStartedCallback;
    private Action mPurchasePremiumCallback;

    public TrialBannerController(Activity activity) {

        // Injection must come first, because the event handlers and checkBillingInfo read the
        // injected fields.
        ServiceLocator.getInstance().getServiceComponent().inject(this);
        mActivity = activity;
        mNavigationController = ServiceLocator.getInstance().getNavigationController();

        // Both event subscriptions live in mSubscriptions, so any clear() also stops the
        // controller from reacting to later sign-in or billing events.
        mSubscriptions.add(
                RxBus.getDefault().observerFor(ManualSignInEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TrialEventConsumer(this, 0)));

        mSubscriptions.add(
                RxBus.getDefault().observerFor(BillingInfoUpdatedEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TrialEventConsumer(this, 1)));
    }



    /**
     * Builds a new wrapper on each call; every dialog builder and the progress dialog are given
     * this context.
     */
    public Context getThemedContext() {
        return new ContextThemeWrapper(mActivity, R.style.Theme_Dravino);
    }

    /**
     * tryTrial treats a null result like a device account and opens registration.
     */
    public static Service getService() {
        return com.google.android.libraries.places.internal.a_2.f();
    }

    private RouterFragment getDialogRouter() {
        return NavigationController.getDialogRouter(mActivity);
    }

    /**
     * Callback for cancel action
     */
    public TrialBannerController onCanceled(Action cancelCallback) {
        mCancelCallback = cancelCallback;
        // Returning this lets the three on* setters and tryTrial be chained on one controller.
        return this;
    }

    /**
     * Callback for started subscription action
     */
    public TrialBannerController onStarted(Action startedCallback) {
        mStartedCallback = startedCallback;
        return this;
    }

    /**
     * Callback for buying subscription action
     */
    public TrialBannerController onPurchasePremium(Action startedCallback) {
        mPurchasePremiumCallback = startedCallback;
        return this;
    }

    /**
     * Start trial action
     */
    public TrialBannerController tryTrial() {
        Service service = getService();
        if (service == null || service.isDeviceAccount()) {
            mNavigationController.openRegistration(getDialogRouter(), null, true);
        } else {
            checkBillingInfo(true);
        }

        return this;
    }

    /**
     * Call this method to unsubscribe from all subscriptions
     */
    public void clear() {
        // Every dismiss handler and the confirm-trial cancel click end up here.
        mSubscriptions.clear();
    }


    private void checkBillingInfo(boolean realRequest) {

        // The service is read once here and captured by the flatMap lambda, so every lookup in
        // this check uses that same service.
        Service service = getService();
        // eligibility check, then billing info lookup; result delivered on the main thread behind a progress dialog
        Single request = mTrialService.eligible()
                .flatMap(response -> fetchBillingInfo(service, (TrialEligibilityResponse) response))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(new RxProgressDialog<>(getThemedContext()));
        // Success goes to a BillingInfoResultConsumer carrying realRequest. Any error, from the
        // eligibility call or from any zipped lookup, goes to the TrialEventConsumer. The observer
        // is added to mSubscriptions so clear() cancels an in-flight check.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new BillingInfoResultConsumer(realRequest, 0, this),
                new TrialEventConsumer(this, 2));
        request.subscribe(observer);
        mSubscriptions.add(observer);
    }

    // combines profile, eligibility, subscription list and unlimited state into a Quadruplet
    private SingleSource fetchBillingInfo(Service service, TrialEligibilityResponse response) {

        // Single.zip emits only after all four sources succeed; if any one fails, the zip fails
        // with that error and the others are disposed. The eligibility response is wrapped in
        // Single.just so it travels along, and its promoCode is passed to the subscription list
        // request.
        return Single.zip(
                mUserRepository.getUserSocialProfileFlat(service, true, true),
                Single.just(response),
                mSubscriptionsRepository.getSubscriptionList(service, response.promoCode),
                SubscriptionService.isUnlimitedSubscription(service),
                new com.google.gson.internal.c_2(5));
    }

    /**
     * Chooses between the trial confirmation and the not-eligible dialogs from the zipped result.
     * The confirmation path needs both an eligible response and a subscription with a promo
     * campaign; anything else falls to the not-eligible flow.
     */
    private void dispatchBillingInfoResult(
            boolean realRequest, Quadruplet<SparseArray, TrialEligibilityResponse, List<Subscription>, Boolean> data) {

        SparseArray profiles = data.getFirst();
        TrialEligibilityResponse response = data.getSecond();
        List<Subscription> subscriptions = data.getThird();
        Subscription promoSubscription = pickPromoSubscription(subscriptions);
        if (promoSubscription != null && response.eligible){
            if (!realRequest) {
                confirmTrial(promoSubscription, data.getSecond());
            }
        }
        else {
            // Example: for a list [A popular, B with a promo campaign] with eligible false, B is
            // offered. With no promo subscription, A is offered. With neither, null is passed.
            Subscription popularSubscription = promoSubscription != null ? promoSubscription : pickPopularSubscription(subscriptions);
            // The fourth zipped value, the unlimited flag, picks which not-eligible dialog
            // appears.
            accountNotEligible(data.getFourth(), popularSubscription, com.google.android.libraries.places.internal.a_2.f(), response);
        }
    }

    /**
     * Every failure of the check, whatever its cause, shows the same network error dialog; the
     * throwable itself is not inspected.
     */
    private void dispatchBillingInfoError(Throwable throwable) {

        showErrorMessage();
    }

    private void assignSubscription(final Subscription subscription, String promoCode) {
    }

    private void confirmTrial(final Subscription subscription, final TrialEligibilityResponse response) {

        // The body text is built by passing the confirmation resource string through the chosen
        // subscription's getFormatterString.
        String infoText = subscription.getFormatterString(
                mActivity.getString(R.string.dravino_7day_trial_2018_ConfirmationBody));

        AlertDialog.Builder builder = new AlertDialog.Builder(getThemedContext(), R.style.Theme_Dravino_Info_Dialog_Alert);
        builder.setTitle(R.string.dravino_7day_trial_2018_ConfirmationTitle);
        builder.setMessage(infoText);
        AlertDialog.Builder dialog = builder
                .setPositiveButton(R.string.dravino_7day_trial_2018_ConfirmationOK, new DialogExtraClickListener(this, subscription, response, 1))
                .setNegativeButton(R.string.dravino_7day_trial_2018_ConfirmationCancel, new TrialDialogClickListener(this, 5));
        // The cancel listener covers the dialog being closed without either button, such as by the
        // back key.
        dialog.setOnCancelListener(new TrialDialogCancelListener(this, 0));

        dialog.show();
    }

    private void dispatchConfirmTrialPositive(Subscription subscription, TrialEligibilityResponse response, DialogInterface dialog, int i) {

        dialog.dismiss();
        assignSubscription(subscription, response.promoCode);
    }

    private void dispatchConfirmTrialCancelClick(DialogInterface dialog, int i) {

        // clear() runs before dismiss, so the event subscriptions and any pending check are
        // already disposed when the dialog closes.
        clear();
        dialog.dismiss();
    }

    private void dispatchConfirmTrialDismiss(DialogInterface dialog) {

        clear();
    }

    private void showErrorMessage() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getThemedContext());
        builder.setTitle(R.string.error_dialog_title);
        builder.setMessage(R.string.error_network_error);
        // Only a negative button is offered, and the dismiss listener clears subscriptions
        // whichever way the dialog closes.
        AlertDialog.Builder dialog = builder
                .setNegativeButton(R.string.btn_cancel, new TrialDialogClickListener(this, 1));
        dialog.setOnDismissListener(new TrialDialogDismissListener(this, 1));
        dialog.show();
    }

    private void dispatchErrorOk(DialogInterface dialog, int i) {

        // The dialog is dismissed before the cancel callback runs, and a callback exception is
        // logged rather than thrown back into the click handling.
        dialog.dismiss();
        Action callback = mCancelCallback;
        if (callback != null) {
            try {
                callback.run();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    private void dispatchErrorDismiss(DialogInterface dialog) {

        clear();
    }

    private void showTrialSuccessMessage() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getThemedContext(), R.style.Theme_Dravino_Info_Dialog_Alert);
        builder.setTitle(R.string.dravino_7day_trial_2018_BegunTitle);
        builder.setMessage(R.string.dravino_7day_trial_2018_BegunBody);
        AlertDialog.Builder dialog = builder
                .setPositiveButton(R.string.btn_ok, new TrialDialogClickListener(this, 0));
        dialog.setOnDismissListener(new TrialDialogDismissListener(this, 0));

        dialog.show();
    }

    private void dispatchTrialStartedOk(DialogInterface dialog, int button) {

        dialog.dismiss();
        // Same order as the error path: dismiss first, then the started callback, with any failure
        // logged.
        Action callback = mStartedCallback;
        if (callback != null) {
            try {
                callback.run();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    private void dispatchTrialStartedDismiss(DialogInterface dialog) {

        clear();
    }

    /**
     * Account is not eligible for a trial, offer to convert to paid instead
     */
    private void accountNotEligible(
            Boolean unlimitedSubscription,
            final Subscription subscription,
            Service service,
            TrialEligibilityResponse response) {

        // Unboxing the Boolean means a null fourth zipped value would throw NullPointerException
        // here. The unlimited branch offers a single explore button; the other asks a yes or no
        // question.
        if (unlimitedSubscription) {
            int title = R.string.trial_error_eligibility_title;
            int messageId = R.string.trial_error_eligibility_unlimited;

            AlertDialog.Builder builder = new AlertDialog.Builder(getThemedContext());
            builder.setTitle(title);
            builder.setMessage(messageId);
            AlertDialog.Builder dialog = builder
                    .setNegativeButton(R.string.trial_error_eligibility_unlimited_start_exploring, new TrialDialogClickListener(this, 2));
            dialog.setOnDismissListener(new TrialDialogDismissListener(this, 2));
            dialog.show();
        }
        else {
            int title = R.string.trial_error_eligibility_title;
            int messageId = R.string.trial_error_eligibility;

            AlertDialog.Builder builder = new AlertDialog.Builder(getThemedContext());
            builder.setTitle(title);
            builder.setMessage(messageId);
            AlertDialog.Builder dialog = builder
                    .setPositiveButton(R.string.btn_yes, new TrialDialogClickListener(this, 3))
                    .setNegativeButton(R.string.btn_no, new TrialDialogClickListener(this, 4));
            dialog.setOnDismissListener(new TrialDialogDismissListener(this, 3));
            dialog.show();
        }
        // Posted whichever branch ran, right after its dialog is shown.
        RxBus.getDefault().postEvent(new TrialEligibilityStatusChangedEvent());
    }

    private void dispatchAccountNotEligibleDismiss(DialogInterface dialog) {

        clear();
    }

    private void dispatchNotEligiblePurchaseClick(DialogInterface dialog, int button) {

        // The purchase callback runs before the dialog is dismissed and the cancel callback after
        // it, so a caller that sets both gets both, in that order. Each is wrapped separately, so
        // an exception in the first does not stop the second.
        Action purchasePremiumCallback = mPurchasePremiumCallback;
        if (purchasePremiumCallback != null) {
            try {
                purchasePremiumCallback.run();
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        dialog.dismiss();

        Action cancelCallback = mCancelCallback;
        if (cancelCallback != null) {
            try {
                cancelCallback.run();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    private void dispatchNotEligibleCancelClick(DialogInterface dialog, int button) {

        dialog.dismiss();

        Action callback = mCancelCallback;
        if (callback != null) {
            try {
                callback.run();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    private void dispatchUnlimitedExploreClick(DialogInterface dialog, int button) {

        dialog.dismiss();

        // Same steps as the not-eligible cancel: dismiss, then the cancel callback.
        Action callback = mCancelCallback;
        if (callback != null) {
            try {
                callback.run();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }
    private void dispatchNotEligibleDismiss(DialogInterface dialog) {

        clear();
    }

    /**
     * Returns the first popular subscription in list order, or null if none is popular or the list
     * is empty.
     */
    private Subscription pickPopularSubscription(List<Subscription> subscriptions) {

        for (Subscription subscription : subscriptions) {
            if (subscription.isPopular()) {
                return subscription;
            }
        }
        return null;
    }

    /**
     * Returns the first subscription with a promo campaign, or null; the promo check in
     * dispatchBillingInfoResult relies on that null.
     */
    private Subscription pickPromoSubscription(List<Subscription> subscriptions) {

        for (Subscription subscription : subscriptions) {
            if (subscription.getPromoCampaign() != null) {
                return subscription;
            }
        }
        return null;
    }

    private void dispatchManualSignIn(ManualSignInEvent e) {

        // Only a non-null service that is both primary and a registered user starts a check; every
        // other sign-in event is ignored.
        if (e.getService() != null && e.getService().isPrimary() && e.getService().isRegisteredUser()) {
            checkBillingInfo(true);
        }
    }

    private void dispatchBillingInfoUpdated(BillingInfoUpdatedEvent e) {

        // A billing update starts a check with realRequest false, the only caller in this class
        // that passes false.
        checkBillingInfo(false);
    }

    // Entry points of the dialog, event and observer helpers (TrialDialogClickListener,
    // TrialDialogDismissListener, TrialDialogCancelListener, TrialEventConsumer,
    // BillingInfoResultConsumer, DialogExtraClickListener), which call them with the controller.

    static void dispatchManualSignIn(TrialBannerController controller, ManualSignInEvent e) {
        controller.dispatchManualSignIn(e);
    }

    static void dispatchBillingInfoUpdated(TrialBannerController controller, BillingInfoUpdatedEvent e) {
        controller.dispatchBillingInfoUpdated(e);
    }

    static void dispatchBillingInfoError(TrialBannerController controller, Throwable throwable) {
        controller.dispatchBillingInfoError(throwable);
    }

    static void dispatchBillingInfoResult(TrialBannerController controller, boolean realRequest,
            Quadruplet<SparseArray, TrialEligibilityResponse, List<Subscription>, Boolean> data) {
        controller.dispatchBillingInfoResult(realRequest, data);
    }

    /**
     * The only public static entry point; it takes the subscription and response that the confirm
     * handler needs.
     */
    public static void onConfirmTrialPositiveClick(TrialBannerController controller, Subscription subscription,
            TrialEligibilityResponse response, DialogInterface dialog, int which) {
        controller.dispatchConfirmTrialPositive(subscription, response, dialog, which);
    }

    static void dispatchConfirmTrialCancelClick(TrialBannerController controller, DialogInterface dialog, int which) {
        controller.dispatchConfirmTrialCancelClick(dialog, which);
    }

    static void dispatchConfirmTrialDismiss(TrialBannerController controller, DialogInterface dialog) {
        controller.dispatchConfirmTrialDismiss(dialog);
    }

    static void dispatchErrorOk(TrialBannerController controller, DialogInterface dialog, int which) {
        controller.dispatchErrorOk(dialog, which);
    }

    static void dispatchErrorDismiss(TrialBannerController controller, DialogInterface dialog) {
        controller.dispatchErrorDismiss(dialog);
    }

    static void dispatchTrialStartedOk(TrialBannerController controller, DialogInterface dialog, int which) {
        controller.dispatchTrialStartedOk(dialog, which);
    }

    static void dispatchTrialStartedDismiss(TrialBannerController controller, DialogInterface dialog) {
        controller.dispatchTrialStartedDismiss(dialog);
    }

    static void dispatchAccountNotEligibleDismiss(TrialBannerController controller, DialogInterface dialog) {
        controller.dispatchAccountNotEligibleDismiss(dialog);
    }

    static void dispatchNotEligiblePurchaseClick(TrialBannerController controller, DialogInterface dialog, int which) {
        controller.dispatchNotEligiblePurchaseClick(dialog, which);
    }

    static void dispatchNotEligibleCancelClick(TrialBannerController controller, DialogInterface dialog, int which) {
        controller.dispatchNotEligibleCancelClick(dialog, which);
    }

    static void dispatchUnlimitedExploreClick(TrialBannerController controller, DialogInterface dialog, int which) {
        controller.dispatchUnlimitedExploreClick(dialog, which);
    }

    static void dispatchNotEligibleDismiss(TrialBannerController controller, DialogInterface dialog) {
        controller.dispatchNotEligibleDismiss(dialog);
    }
}

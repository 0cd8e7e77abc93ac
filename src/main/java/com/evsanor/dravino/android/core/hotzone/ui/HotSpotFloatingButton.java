/*
 * Floating action button that mirrors the current hot zone status. It hides itself in SDK mode,
 * without a network, or when the status is NOT_AVAILABLE; otherwise it shows the drawable the
 * hotzone controller picks for that status. Attaching to a window registers app-wide activity
 * lifecycle callbacks, subscribes to network changes and to the controller's observer, and renders
 * the last known status at once. Pausing the host activity drops those subscriptions and resuming
 * it rebuilds them, while destroying the host activity or detaching the view drops them and
 * unregisters the callbacks. A tap either requests location fencing or opens the owner's hot zone
 * popup.
 */
package com.evsanor.dravino.android.core.hotzone.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.model.StatusItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.permissions.PermissionHelper;
import io.reactivex.disposables.CompositeDisposable;

public class HotSpotFloatingButton extends FloatingActionButton {

    /**
     * Holds the network and controller subscriptions; once disposed it is replaced, not reused,
     * because a disposed CompositeDisposable immediately disposes anything added to it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;
    private HotzoneController.HotzoneObserver mObserver;
    /**
     * Keeps the lifecycle callbacks from being registered twice with the Application; reset to
     * false when they are unregistered.
     */
    private boolean mCallbacksRegistered = false;

    public HotSpotFloatingButton(Context context) {
        super(context);
        init(context);
    }

    public HotSpotFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotSpotFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOnClickListener(this::handleButtonClick);

        // The controller's result is cast to a pair of status and flag, so the controller must
        // deliver that type; initResource never reads the flag.
        mObserver = result -> initResource((Pair<StatusItem, Boolean>) result);
        mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Lifecycle callbacks arrive for every activity in the app, so only the activity
                // resolved from this button's context is acted on.
                if (activity == NavigationController.getActivity(HotSpotFloatingButton.this.getContext())) {
                    // Resubscribes only when the pause handler has disposed the set; on the first
                    // resume after attach the subscriptions are still live, and adding them again
                    // would duplicate them.
                    if (mCompositeDisposable != null && mCompositeDisposable.isDisposed()) {
                        mCompositeDisposable = new CompositeDisposable();
                        mCompositeDisposable.add(NetworkConnectionManager.subscribe(HotSpotFloatingButton.this::handleNetworkStatusChanged));
                        mCompositeDisposable.add(ServiceLocator.getInstance().getHotzoneController().registerObserver(mObserver));
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == NavigationController.getActivity(HotSpotFloatingButton.this.getContext())) {
                    if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                        // Disposing both subscriptions also leaves the disposed set as the signal
                        // the resume handler checks before rebuilding.
                        mCompositeDisposable.dispose();
                        ServiceLocator.getInstance().getHotzoneController().onUnregisterObserver();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == NavigationController.getActivity(HotSpotFloatingButton.this.getContext())) {
                    // Releases everything tied to an activity that no longer exists, even if the
                    // view is never detached from its window.
                    unregisterCallbacks();
                }
            }
        };
    }

    /**
     * Rereads the controller's last status and renders it with a false flag; used on attach and on
     * every network change.
     */
    private void invalidateStatus() {
        StatusItem lastStatus = ServiceLocator.getInstance().getHotzoneController().getLastStatus();
        initResource(new Pair<StatusItem, Boolean>(lastStatus, Boolean.FALSE));
    }

    public void initResource(StatusItem statusItem) {
        initResource(new Pair<StatusItem, Boolean>(statusItem, Boolean.FALSE));
    }

    /**
     * Example: outside SDK mode, with the network up and any status other than NOT_AVAILABLE, the
     * controller's drawable is set and the button shown; the same status with the network down
     * hides it.
     */
    public void initResource(Pair<StatusItem, Boolean> pair) {
        //handle disabled functionality
        if (!isAllowed() || pair == null || pair.first.getStatus() == StatusItem.StatusValue.NOT_AVAILABLE
                || !NetworkConnectionManager.isNetworkAvailable()) {
            hide();
            return;
        }

        setImageDrawable(ServiceLocator.getInstance().getHotzoneController().getHotzoneResource(pair.first));
        show();
    }

    private boolean isAllowed() {
        // In SDK mode this returns false, so initResource hides the button whatever the status.
        return !ServiceLocator.getInstance().getAppConfiguration().getAppMode().isSdkMode();
    }

    private void handleButtonClick(View view) {
        timber.log.Timber.Forest.tag("HotSpotFloatingButton");
        timber.log.Timber.Forest.d("show popup");

        // The activity resolved from the context must be a BaseActivity or this cast throws.
        BaseActivity baseActivity = (BaseActivity) NavigationController.getActivity(getContext());
        boolean isLocationPermissionGranted = PermissionHelper.INSTANCE.hasPermission(baseActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        HotzoneController hotzoneController = ServiceLocator.getInstance().getHotzoneController();
        StatusItem statusItem = hotzoneController.getLastStatus();

        // Location permission only matters when the status needs validation; in that case the
        // controller's fencing request runs with 22001 and null instead of the popup.
        if (statusItem.isValidationRequired() && !isLocationPermissionGranted) {
            hotzoneController.requestFencing(baseActivity, 22001, null);
        } else {
            // Nothing happens if the activity is not a popup owner or has no presenter yet.
            if (baseActivity instanceof HotzonePopupOwner) {
                HotzonePopupPresenter hotzonePopupPresenter = ((HotzonePopupOwner) baseActivity).getHotzonePopupPresenter();
                if (hotzonePopupPresenter != null) {
                    // Passes false as the auto-opened flag, marking the popup as opened by a tap.
                    hotzonePopupPresenter.showHotZonePopup(ServiceLocator.getInstance().getHotzoneController().getLastStatus(), false);
                }
            }
        }
    }

    /**
     * The reported availability is ignored because initResource queries the network state itself.
     */
    private void handleNetworkStatusChanged(Boolean isNetworkAvailable) {
        invalidateStatus();
    }

    /**
     * Shared by the detach path and the host activity's destroy callback; the flag keeps the
     * Application from being asked to unregister twice.
     */
    private void unregisterCallbacks() {
        mCompositeDisposable.dispose();
        ServiceLocator.getInstance().getHotzoneController().onUnregisterObserver();

        if (mCallbacksRegistered) {
            ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            mCallbacksRegistered = false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A set disposed by a pause or an earlier detach is replaced so the subscriptions added
        // below take effect.
        if (mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }

        //register activity lifecycle callbacks once; they are unregistered when the activity is destroyed
        if (!mCallbacksRegistered) {
            ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            // The network subscription is made only together with the callback registration,
            // keeping one network subscription per registration.
            mCallbacksRegistered = true;
            mCompositeDisposable.add(NetworkConnectionManager.subscribe(this::handleNetworkStatusChanged));
        }

        // Renders the last status now instead of waiting for the observer's first result.
        invalidateStatus();

        //register observer with the current subscriptions
        mCompositeDisposable.add(ServiceLocator.getInstance().getHotzoneController().registerObserver(mObserver));
    }

    @Override
    public void onDetachedFromWindow() {
        // Subscriptions and lifecycle callbacks are released before the superclass detach runs.
        unregisterCallbacks();

        super.onDetachedFromWindow();
    }

    /** TargetClickRouter's kind 5: the button's tap. */
    public static void onButtonClick(HotSpotFloatingButton button, View view) {
        // Delegates to the private handler, so routed taps take the same permission check and
        // popup path as direct clicks.
        button.handleButtonClick(view);
    }
}

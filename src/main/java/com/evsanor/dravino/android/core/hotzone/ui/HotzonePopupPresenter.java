/*
 * Decides when the hot zone welcome popup appears for one owner, and shows it. start subscribes to
 * ServiceAdded events on the main thread and to height changes of a given view, then refreshes;
 * each of these routes the controller's last status into onHotzoneChanged. A status that is
 * active, with a network available and not yet welcomed according to the controller, is shown at
 * once if the owner allows popups, or stored until showDeferredHotZonePopup. Showing opens the
 * navigation welcome screen for expired statuses or native-dialog configurations, and otherwise a
 * SmartPopupWindow that is reused while its service stays the same. stop clears the subscriptions
 * and destroys the popup.
 */
package com.evsanor.dravino.android.core.hotzone.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.hotzone.model.StatusItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.smartflow.SmartPopupWindow;
import com.evsanor.dravino.android.rx.RxBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;

public class HotzonePopupPresenter {

    private Context mContext;
    private HotzonePopupOwner mOwner;

    private SmartPopupWindow mHotZonePopupWindow;
    private CompositeDisposable mSubscriptions = new CompositeDisposable();

    /**
     * Latest status held back while the owner disallows popups; each new deferral overwrites the
     * previous one.
     */
    private StatusItem mDeferredHotZonePopupStatus;

    public HotzonePopupPresenter(Context context, HotzonePopupOwner owner) {
        mContext = context;
        mOwner = owner;
    }

    private void handleLayoutSettled() {
        refresh();
        if (mHotZonePopupWindow != null) {
            mHotZonePopupWindow.onConfigurationChanged();
        }
    }

    // v is the observed view, rootView the view reported by the layout listener
    private void handleLayoutChanged(View v, View rootView, int left, int top, int right,
                                     int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only height changes count: with top 0 and bottom 800 against an old bottom of 1000, the
        // heights 800 and 1000 differ and a refresh is posted; a width-only change is ignored.
        if ((bottom - top) != (oldBottom - oldTop)) {
            // Posting lets the current layout pass finish before the popup is refreshed and told
            // that the configuration changed.
            v.post(this::handleLayoutSettled);
        }
    }

    private void handlePopupDismissed(DialogInterface dialog) {
        // A dismissed window is forgotten so the next show builds a new one.
        mHotZonePopupWindow = null;
    }

    private void handleServiceAdded(ServiceAdded event) {
        refresh();
    }

    private void listenLayoutChanges(View airView) {
        // The wrapper hands the observed view to handleLayoutChanged for posting, and the same
        // listener instance is kept so it can be removed later.
        View.OnLayoutChangeListener listener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                handleLayoutChanged(airView, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        airView.addOnLayoutChangeListener(listener);
        // Removed with the other subscriptions when stop clears them.
        mSubscriptions.add(Disposables.fromAction(() -> airView.removeOnLayoutChangeListener(listener)));
    }

    private void subscribeOnServiceAdded() {
        // Delivered on the main thread because refresh may open or update the popup.
        mSubscriptions.add(RxBus.getDefault()
            .observerFor(ServiceAdded.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleServiceAdded));
    }

    public void hide() {
        if (mHotZonePopupWindow != null) {
            mHotZonePopupWindow.destroy();
            mHotZonePopupWindow = null;
        }
    }

    public boolean isVisible() {
        return (mHotZonePopupWindow != null && mHotZonePopupWindow.isShowing());
    }

    public void onHotzoneChanged(StatusItem statusItem) {
        // The single & evaluates shouldShowWelcomeDialog even when the status is inactive or the
        // network is down.
        boolean shouldShow = (statusItem.isActive() && NetworkConnectionManager.isNetworkAvailable()) &
                ServiceLocator.getInstance().getHotzoneController().shouldShowWelcomeDialog(statusItem.getId());

        //show popup for active hotzone, if wasn't shown before
        if (shouldShow) {
            if (mOwner.isHotZonePopupAllowed()) {
                timber.log.Timber.Forest.tag("HotzonePopupPresenter");
                timber.log.Timber.Forest.d("show popup");
                showHotZonePopup(statusItem, true);
            }
            else {
                // Shown later through showDeferredHotZonePopup, once the owner allows it.
                mDeferredHotZonePopupStatus = statusItem;
            }
        }
    }

    public void refresh() {
        onHotzoneChanged(ServiceLocator.getInstance().getHotzoneController().getLastStatus());
    }

    public void showDeferredHotZonePopup() {
        if (mDeferredHotZonePopupStatus != null) {
            timber.log.Timber.Forest.tag("HotzonePopupPresenter");
            timber.log.Timber.Forest.d("show deferred popup");
            showHotZonePopup(mDeferredHotZonePopupStatus, true);
            // Cleared after showing so the deferred popup appears only once.
            mDeferredHotZonePopupStatus = null;
        }
    }

    public void showHotZonePopup(StatusItem hotzoneItem, boolean bAutoOpened){

        NavigationController navigationController = ServiceLocator.getInstance().getNavigationController();
        ServiceReachability serviceReachability = ServiceLocator.getInstance().getServiceReachability();

        AppConfiguration appConfiguration = ServiceLocator.getInstance().getAppConfiguration();

        // With no network, or with notifications disabled, nothing opens and the controller is not
        // told the welcome was shown.
        if (NetworkConnectionManager.isNetworkAvailable() && hotzoneItem.getNotificationEnabled()) {
        // The preferred online service decides whether the existing popup window can be kept.
        Service service = serviceReachability.getPreferredOnlineService(null);

            if (appConfiguration.getOemParams().getUseNativeHotspotDialog() || hotzoneItem.getStatus() == StatusItem.StatusValue.EXPIRED) {
                navigationController.openHotspotWelcome(NavigationController.getDialogRouter(mContext), hotzoneItem.getStatus() == StatusItem.StatusValue.EXPIRED);

            }
            else {
                if (mHotZonePopupWindow == null) {
                    mHotZonePopupWindow = new SmartPopupWindow(NavigationController.getActivity(mContext), null, service);
                } else if (service != mHotZonePopupWindow.getService()) {
                    mHotZonePopupWindow.destroy();
                    mHotZonePopupWindow = new SmartPopupWindow(NavigationController.getActivity(mContext), null, service);
                }

                // The dismiss listener is set on every show, including for a reused window.
                mHotZonePopupWindow.setOnDismissListener(this::handlePopupDismissed);
                mHotZonePopupWindow.showHotZone(bAutoOpened);
            }
            // Recorded for both the welcome screen route and the popup route.
            ServiceLocator.getInstance().getHotzoneController().onWelcomeDialogShown(hotzoneItem.getId());
        }
    }

    public void start(View airView) {
        subscribeOnServiceAdded();
        listenLayoutChanges(airView);
        refresh();
    }

    public void stop() {
        // clear disposes each subscription, including the action that removes the layout listener,
        // but leaves the set usable so start can run again.
        mSubscriptions.clear();
        hide();
    }
}

/*
 * Keeps the screen awake for a user-chosen time after the last touch or key press, finishes the
 * activity when an exit event arrives on the bus (only if the SDK settings enable the exit
 * button), records the class of whichever app activity was last resumed, and asks for confirmation
 * before a download over mobile data. onResume and every interaction call setScreenOn, which sets
 * FLAG_KEEP_SCREEN_ON and schedules mScreenChecker on the shared handler. The checker reposts
 * itself until the idle time reaches the postpone value, then clears the flag. onPause clears the
 * flag and dismisses the download dialog; the sleep feature stays off unless a subclass overrides
 * isSupportsLockScreen.
 */
package com.evsanor.dravino.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.evsanor.dravino.android.core.CheckLicenseHelper;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Session;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.view.ListPopupWindowEx;
import com.evsanor.dravino.android.view.listview.CommonListItem;

import java.util.List;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Subclasses change behaviour by overriding isSupportsLockScreen, forcePortraitMode and
 * splashPopupsFinished.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Marker posted on RxBus; every BaseActivity subscribed in onCreate finishes when one arrives.
     */
    public static class ExitEvent {
    }

    /**
     * Static and shared by all activities: each BaseActivity registers its own lifecycle callback,
     * and any of them writes here when any activity in the application resumes.
     */
    public static Class topActivityClass;
    /**
     * Time of the last touch or key press; starting at construction makes the first idle period
     * count from creation.
     */
    private long mClickOnScreenTime = System.currentTimeMillis();
    /**
     * Whether setScreenOn last turned the keep-on flag on; lets setScreenOn ignore calls that
     * change nothing.
     */
    private boolean mIsScreenOn;
    /**
     * True between onPause and onResume; blocks the large-download dialog while set.
     */
    private boolean mInPause;

    private Disposable sdkExitAppReceiver;
    private Dialog mLargeFileDownloadDialog;

    /**
     * Both setTitle overloads copy the title into the support action bar, if there is one, so the
     * window title and toolbar match.
     */
    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /** The exit-event consumer, in the static form NewspaperViewCallbacks calls. */
    public static void onExitEvent(BaseActivity activity, ExitEvent event) {
        activity.onExitEvent(event);
    }

    /**
     * The isFinishing check makes a repeated exit event harmless.
     */
    private void onExitEvent(ExitEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Phones are locked to portrait, tablets may rotate.
     */
    public boolean forcePortraitMode() {
        return !GlobalConfiguration.isTablet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the ServiceLocator.getInstance calls below and in every later callback.
        ServiceLocator.initInstance(getApplicationContext());
        addLifecycleCallbacks();
        if (forcePortraitMode()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The subscription exists only when the exit button is enabled and is disposed in
        // onDestroy; observing on the main thread lets finish run there.
        if (ServiceLocator.getInstance().getAppConfiguration().getSdkSettings().getShowExitButton()) {
            // Close this activity when the SDK requests an app exit
            sdkExitAppReceiver = RxBus.getDefault().observerFor(ExitEvent.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(newspaperViewEvent -> onExitEvent(newspaperViewEvent));
        }
    }

    private void addLifecycleCallbacks() {
        // Callbacks registered on the Application see every activity, not just this one; removing
        // them when this activity is destroyed stops them outliving it.
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                topActivityClass = activity.getClass();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (activity == BaseActivity.this) {
                    BaseActivity.this.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /**
     * Zero unless the subclass supports the lock screen; zero means no sleep timer at all.
     */
    private long getLockScreenTimeMilliseconds() {
        return isSupportsLockScreen() ? ServiceLocator.getInstance().getUserSettings().getPostponeSleep() : 0;
    }

    /**
     * Remaining idle time: last touch at 10,000 ms, postpone 60,000, now 40,000 gives 30,000 ms;
     * if the time has already passed, the 1 ms floor makes the checker run almost at once.
     */
    private long getSleepCheckDelay() {
        return Math.max(1, mClickOnScreenTime + getLockScreenTimeMilliseconds() - System.currentTimeMillis());
    }

    /**
     * Acts only on a real change; removing pending callbacks first keeps at most one checker
     * queued.
     */
    private void setScreenOn(boolean on) {
        if (on != mIsScreenOn) {
            mIsScreenOn = on;

            HandlerHolder.getHandler().removeCallbacks(mScreenChecker);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (mIsScreenOn) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // With a forced wake lock the screen stays on without timeout checks
                if (!ServiceLocator.getInstance().getAppConfiguration().getSdkSettings().getForceWakeLock()) {
                    // The checker fires when the remaining idle time runs out.
                    HandlerHolder.getHandler().postDelayed(mScreenChecker, getSleepCheckDelay());
                }
            }
        }
    }

    /**
     * The postpone-sleep item is added only when the lock screen is supported and no wake lock is
     * forced; its counter shows the label for the current choice.
     */
    public void addSettingsPopup(ListPopupWindowEx mSettingsPopup, List<CommonListItem> mSettingsItems) {
        if (isSupportsLockScreen()
                && !ServiceLocator.getInstance().getAppConfiguration().getSdkSettings().getForceWakeLock()) {
            CommonListItem sleepItem = new CommonListItem(0, R.drawable.am_sleep, getString(R.string.postpone_sleep),
                    null, false, (view, clickedItem, position) -> {
                        mSettingsPopup.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this,
                                R.style.Theme_Dravino_Info_Dialog_Alert);
                        builder.setTitle(R.string.postpone_sleep);
                        // The chosen position goes to applyPostponeSleep, which indexes
                        // POSTPONE_SLEEP_VALUES, so that array and getPostponeValues must line up
                        // position for position.
                        builder.setSingleChoiceItems(ServiceLocator.getInstance().getUserSettings().getPostponeValues(),
                                ServiceLocator.getInstance().getUserSettings().getPostponeSleepIndex(),
                                this::applyPostponeSleep);
                        builder.setNegativeButton(R.string.btn_cancel, BaseActivity::dismissDialog);
                        Dialog dialog = builder.create();
                        dialog.show();
                    });

            sleepItem.setCounter(
                    "" + ServiceLocator.getInstance().getUserSettings().getPostponeValues()[ServiceLocator.getInstance()
                            .getUserSettings().getPostponeSleepIndex()]);
            mSettingsItems.add(sleepItem);
        }
    }

    /**
     * Default false turns off the idle timer and the settings item.
     */
    public boolean isSupportsLockScreen() {
        return false;
    }

    public void splashPopupsFinished(boolean showMessage) {
    }

    @Override
    public void onResume() {
        super.onResume();
        mInPause = false;

        ServiceLocator.getInstance().getServiceReachability().check();

        supportInvalidateOptionsMenu();

        // Screen stays on when a postpone time is set or a wake lock is forced.
        setScreenOn(getLockScreenTimeMilliseconds() > 0
                || ServiceLocator.getInstance().getAppConfiguration().getSdkSettings().getForceWakeLock());
    }

    @Override
    public void onPause() {
        // Clearing the flag and the pending checker before super.onPause keeps a paused activity
        // from holding the screen on.
        setScreenOn(false);

        mInPause = true;
        if (mLargeFileDownloadDialog != null) {
            mLargeFileDownloadDialog.dismiss();
            mLargeFileDownloadDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Disposing stops the bus from calling a destroyed activity.
        if (sdkExitAppReceiver != null)
            sdkExitAppReceiver.dispose();
        // NullPointerException and IllegalStateException from super.onDestroy are logged, not
        // rethrown.
        try {
            super.onDestroy();
        } catch (NullPointerException | IllegalStateException exception) {
            timber.log.Timber.Forest.tag("SuppressedException");
            timber.log.Timber.Forest.e(exception);
        }
    }

    @Override
    public void onStart() {
        // The session starts before super.onStart and stops after super.onStop; the license
        // last-used time is recorded at both points.
        Session.get().start();
        CheckLicenseHelper.snapshotlastTimeUsed(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        CheckLicenseHelper.snapshotlastTimeUsed(this);
        Session.get().stop();
    }

    /**
     * Picks the e-ink or day/night base style, then maps the stored theme ordinal to a night mode:
     * LIGHT to off, DARK to on, anything else to follow the system. setTheme affects only views
     * inflated afterwards.
     */
    public void applyTheme() {
        if (ServiceLocator.getInstance().getUserSettings().isEinkMode()) {
            setTheme(R.style.Theme_Dravino_Eink);
        } else {
            setTheme(R.style.Theme_Dravino_Base_DayNight);
        }
        int theme = ServiceLocator.getInstance().getUserSettings().getThemeSelected();
        if (theme == UserSettings.ThemeValues.LIGHT.ordinal()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (theme == UserSettings.ThemeValues.DARK.ordinal()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /**
     * Every key press restarts the idle time; an IllegalStateException from super is logged and
     * the key reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        updateClickTime();

        try {
            return super.onKeyDown(keyCode, event);
        } catch (IllegalStateException exception) {
            Timber.e(exception);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch restarts the idle time before normal dispatch.
        updateClickTime();

        return super.dispatchTouchEvent(ev);
    }

    // Turns the screen-on flag off once no interaction happened within the lock screen time
    private Runnable mScreenChecker = new Runnable() {
        // With postpone 60,000 ms and 45,000 ms idle, it reposts for the remaining 15,000; at
        // 61,000 ms idle it clears the flag. Math.abs makes a clock turned back count as elapsed
        // time.
        public void run() {
            if (isFinishing() || getLockScreenTimeMilliseconds() <= 0)
                return;

            HandlerHolder.getHandler().removeCallbacks(mScreenChecker);

            if (Math.abs(System.currentTimeMillis() - mClickOnScreenTime) < getLockScreenTimeMilliseconds()) {
                HandlerHolder.getHandler().postDelayed(mScreenChecker, getSleepCheckDelay());
            } else {
                setScreenOn(false);
            }
        }
    };

    /**
     * When the screen is already on, setScreenOn does nothing, so the pending checker is not
     * moved; it reads the new time when it runs and reposts.
     */
    private void updateClickTime() {
        mClickOnScreenTime = System.currentTimeMillis();
        setScreenOn(getLockScreenTimeMilliseconds() > 0
                || ServiceLocator.getInstance().getAppConfiguration().getSdkSettings().getForceWakeLock());
    }

    /**
     * True means the dialog is showing and the callback waits for Proceed; false means the
     * callback has already run here, with any throwable logged and sent to crash reporting.
     */
    public boolean showLargeFileDownloadDialog(Runnable callback, final MyLibraryItem contentToDownload) {
        boolean result = showLargeFileDownloadDialogInternal(callback, contentToDownload);

        // Without a dialog the callback runs right away
        if (!result && callback != null) {
            try {
                callback.run();
            } catch (Throwable exception) {
                Timber.e(exception);
                ServiceLocator.getInstance().getCrashReportService().sendHandledException(exception);
            }
        }

        return result;
    }

    private boolean showLargeFileDownloadDialogInternal(Runnable callback, final MyLibraryItem contentToDownload) {
        // Each early false means no dialog, so the caller runs the callback at once; this covers
        // finishing or paused activities, a null item, a dialog already showing, offline mode, no
        // mobile network, the warning turned off, and an item already cleared for mobile.
        if (isFinishing() || mInPause || contentToDownload == null) {
            return false;
        }

        if (mLargeFileDownloadDialog != null && mLargeFileDownloadDialog.isShowing()) {
            return false;
        }

        // A dialog that exists but is no longer showing is dropped before a new one is built.
        if (mLargeFileDownloadDialog != null) {
            mLargeFileDownloadDialog.dismiss();
            mLargeFileDownloadDialog = null;
        }

        if (ServiceLocator.getInstance().getAppConfiguration().getAppMode().isOfflineMode()) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null) {
            return false;
        }

        if (!ServiceLocator.getInstance().getUserSettings().needDisplayLargeFileDownloading()) {
            return false;
        }

        if (contentToDownload.isAllowMobileInternetDownload()) {
            return false;
        }

        // Inflation uses the app theme through a wrapper; the checkbox starts at the current
        // wifi-only setting.
        final Context themeWrapper = new ContextThemeWrapper(this, R.style.Theme_Dravino);
        LayoutInflater inflate = LayoutInflater.from(themeWrapper);
        @SuppressLint("InflateParams")
        View layoutView = inflate.inflate(R.layout.download_using_wifi_only, null);
        final CheckBox wifiOnly = (CheckBox) layoutView.findViewById(R.id.checkbox);
        wifiOnly.setChecked(ServiceLocator.getInstance().getUserSettings().isWifiOnly());

        AlertDialog.Builder builder = new AlertDialog.Builder(themeWrapper,
                R.style.Theme_Dravino_Info_Dialog_Alert);
        builder.setTitle(R.string.downloading_large_file);
        mLargeFileDownloadDialog = builder.setView(layoutView)
                .setNegativeButton(R.string.btn_cancel,
                        (dialog, which) -> stopDownloadIfNeeded(contentToDownload, dialog, which))
                .setPositiveButton(R.string.proceed,
                        (dialog, which) -> applyWifiOnlyAndProceed(wifiOnly, contentToDownload, callback, dialog, which))
                .create();

        mLargeFileDownloadDialog.show();
        return true;
    }

    /**
     * Cancel stops the item only if it is not cleared for mobile data, network settings call for a
     * pause, and it is downloading.
     */
    private static void stopDownloadIfNeeded(@NonNull MyLibraryItem contentToDownload, final DialogInterface dialog,
            int which) {
        if (!contentToDownload.isAllowMobileInternetDownload()
                && NetworkConnectionManager.needPauseItemDueNetworkSettings()) {
            if (contentToDownload.isDownloading()) {
                contentToDownload.stopDownloading();
            }
        }
    }

    /** The large-download dialog's Proceed (the merged DialogExtraClickListener's entry). */
    public static void onItemCheckBoxDialogClick(CheckBox wifiOnly, MyLibraryItem contentToDownload,
            Runnable callback, DialogInterface dialog, int which) {
        applyWifiOnlyAndProceed(wifiOnly, contentToDownload, callback, dialog, which);
    }

    private static void applyWifiOnlyAndProceed(CheckBox wifiOnly, MyLibraryItem contentToDownload,
            Runnable callback, DialogInterface dialog, int which) {
        // Computed before the setting is written so the catalog event is posted only on a real
        // change, such as unchecking a box that was stored as checked.
        final boolean changed = (wifiOnly.isChecked() != ServiceLocator.getInstance().getUserSettings().isWifiOnly());

        ServiceLocator.getInstance().getUserSettings().setWifiOnly(wifiOnly.isChecked());
        // Clearing the item for mobile data makes later calls skip the dialog.
        contentToDownload.setAllowMobileInternetDownload(true);

        if (changed) {
            RxBus.getDefault().postEvent(new MyLibraryCatalog.MyLibraryEvent());
        }

        if (callback != null) {
            try {
                callback.run();
            } catch (Throwable exception) {
                Timber.e(exception);
                ServiceLocator.getInstance().getCrashReportService().sendHandledException(exception);
            }
        }
    }

    /** The large-download dialog's Cancel, in the static form DialogTargetClickListener calls. */
    public static void onLibraryItemDialogClick(MyLibraryItem contentToDownload, DialogInterface dialog, int which) {
        stopDownloadIfNeeded(contentToDownload, dialog, which);
    }

    /** The postpone-sleep choice, in the static form DialogTargetClickListener calls. */
    public static void onPostponeSleepClick(BaseActivity activity, DialogInterface dialog, int which) {
        activity.applyPostponeSleep(dialog, which);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Stores the chosen value and resets the click time; turning the screen off and then on again
     * defeats setScreenOn's change check, so the checker is rescheduled with the new delay even if
     * the screen was already on.
     */
    private void applyPostponeSleep(DialogInterface dialog, int which) {
        dialog.dismiss();
        ServiceLocator.getInstance().getUserSettings()
                .setPostponeSleep(UserSettings.POSTPONE_SLEEP_VALUES[which]);
        updateClickTime();
        setScreenOn(false);
        setScreenOn(getLockScreenTimeMilliseconds() > 0);
    }

}

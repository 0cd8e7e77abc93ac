/*
 * Fluent builder for the article smart popup. Setters gather an issue, library item, service,
 * mode, config and listener. build then picks the native SmartPopupWindow, using either the
 * library item or the issue with its config, or the smartflow window when native is off. The
 * service starts from a static call in the constructor and is replaced by setService or by setting
 * a library item.
 */
package com.evsanor.dravino.android.reading;

import android.app.Activity;

import com.google.android.libraries.places.internal.a_2;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow;

public class SmartPopupBuilder {
    private final Activity activity;
    private Issue issue;
    private MyLibraryItem libraryItem;
    private SmartPopupListener listener;
    private FlowMode mMode;
    private Service service;
    private boolean useNative;
    private SmartPopupActionsConfig config;

    public SmartPopupBuilder(Activity activity) {
        this.activity = activity;
        this.useNative = true;
        this.service = a_2.f();
    }

    public SmartPopup build() {
        SmartPopup smartPopup;
        if (useNative) {
            // When only an issue is given, with no item and no config, the issue's library item
            // and its service are used. Setting a config blocks this, so the issue-and-config
            // constructor runs instead.
            if (libraryItem == null && config == null && issue != null && issue.getMyLibraryItem() != null) {
                libraryItem = issue.getMyLibraryItem();
                service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(libraryItem.getServiceName());
            }
            if (libraryItem != null) {
                smartPopup = new SmartPopupWindow(activity, mMode, libraryItem, service);
            } else {
                smartPopup = new SmartPopupWindow(activity, mMode, issue, service, config);
            }
        } else {
            // The non-native window receives only the library item and service; issue, mode and
            // config are not passed.
            smartPopup = new com.evsanor.dravino.android.reading.smartflow.SmartPopupWindow(activity, libraryItem, service);
        }
        // The listener is attached in every branch and stays null if setListener was never called.
        smartPopup.setArticlePopupListener(listener);
        return smartPopup;
    }

    public SmartPopupBuilder setConfig(SmartPopupActionsConfig config) {
        this.config = config;
        return this;
    }

    public SmartPopupBuilder setIssue(Issue issue) {
        this.issue = issue;
        return this;
    }

    public SmartPopupBuilder setListener(SmartPopupListener listener) {
        this.listener = listener;
        return this;
    }

    public SmartPopupBuilder setMode(FlowMode mode) {
        this.mMode = mode;
        return this;
    }

    /**
     * Setting a non-null item also replaces the service with the one named by the item. A
     * setService call made before this is overwritten, while one made after it takes effect.
     */
    public SmartPopupBuilder setMylibraryItem(MyLibraryItem myLibraryItem) {
        this.libraryItem = myLibraryItem;
        if (libraryItem != null) {
            this.service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(libraryItem.getServiceName());
        }
        return this;
    }

    public SmartPopupBuilder setService(Service service) {
        this.service = service;
        return this;
    }

    /**
     * Only switches to the non-native popup, the same effect as useHtml(true) or useNative(false);
     * the last of these calls wins.
     */
    public SmartPopupBuilder showInvalidSubscriptionDialog() {
        this.useNative = false;
        return this;
    }

    public SmartPopupBuilder useHtml(boolean html) {
        this.useNative = !html;
        return this;
    }

    public SmartPopupBuilder useNative(boolean use) {
        this.useNative = use;
        return this;
    }
}

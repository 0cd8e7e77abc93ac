/*
 * Reads and stores a view mode per preference key in the custom user settings, saved under the
 * enum constant's name.
 */
package com.evsanor.dravino.android.localstore.settings;

import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.localstore.ViewMode;

import timber.log.Timber;

public class UserSettings {

    public static ViewMode getNewspapersViewMode(String viewModeKey, ViewMode defaultValue) {
        try {
            String viewModeStr = ServiceLocator.getInstance().getUserSettings().getCustom().getString(viewModeKey, defaultValue.name());
            return ViewMode.valueOf(viewModeStr);
        } catch (Throwable ex) {
            Timber.e(ex);
            ServiceLocator.getInstance().getUserSettings().getCustom().edit().remove(viewModeKey).apply();
            return defaultValue;
        }
    }

    public static void setNewspapersViewMode(ViewMode viewMode, String viewModeKey) {
        ServiceLocator.getInstance().getUserSettings().getCustom().edit().putString(viewModeKey, viewMode.name()).apply();
    }

}

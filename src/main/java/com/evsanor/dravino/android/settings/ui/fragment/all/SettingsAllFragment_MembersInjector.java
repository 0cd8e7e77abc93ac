/*
 * Fills five fields of a SettingsAllFragment from stored providers. injectMembers(Object) casts
 * its argument and forwards to the typed overload. That overload pulls one value from each
 * provider and writes it through the matching static setter. Each setter can also be called alone
 * to set a single field, and a fragment whose injection is skipped keeps whatever those fields
 * held before.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.settings.ui.fragment.all.helper.DebugCommandHelper;
import com.evsanor.dravino.android.settings.ui.fragment.all.helper.SettingsStorageHelper;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class SettingsAllFragment_MembersInjector implements MembersInjector {
    private final Provider debugCommandHelperProvider;
    private final Provider hotzoneControllerProvider;
    private final Provider permissionHelperProvider;
    private final Provider settingsStorageHelperProvider;
    private final Provider viewModelProvider;

    /**
     * The providers are raw types, so only their order maps them to fields. The order is view
     * model factory, storage helper, debug command helper, hotzone controller, permission helper,
     * and create must pass them the same way.
     */
    public SettingsAllFragment_MembersInjector(Provider viewModelProvider, Provider settingsStorageHelperProvider, Provider debugCommandHelperProvider, Provider hotzoneControllerProvider, Provider permissionHelperProvider) {
        this.viewModelProvider = viewModelProvider;
        this.settingsStorageHelperProvider = settingsStorageHelperProvider;
        this.debugCommandHelperProvider = debugCommandHelperProvider;
        this.hotzoneControllerProvider = hotzoneControllerProvider;
        this.permissionHelperProvider = permissionHelperProvider;
    }

    public static MembersInjector create(Provider viewModelProvider, Provider settingsStorageHelperProvider, Provider debugCommandHelperProvider, Provider hotzoneControllerProvider, Provider permissionHelperProvider) {
        return new SettingsAllFragment_MembersInjector(viewModelProvider, settingsStorageHelperProvider, debugCommandHelperProvider, hotzoneControllerProvider, permissionHelperProvider);
    }

    /**
     * Each static setter writes straight to a field of the fragment, so those fields must be
     * visible from this package. No setter checks for null.
     */
    public static void injectDebugCommandHelper(SettingsAllFragment settingsAllFragment, DebugCommandHelper debugCommandHelper) {
        settingsAllFragment.debugCommandHelper = debugCommandHelper;
    }

    public static void injectHotzoneController(SettingsAllFragment settingsAllFragment, HotzoneController hotzoneController) {
        settingsAllFragment.hotzoneController = hotzoneController;
    }

    public static void injectPermissionHelper(SettingsAllFragment settingsAllFragment, PermissionHelperWrapper permissionHelperWrapper) {
        settingsAllFragment.permissionHelper = permissionHelperWrapper;
    }

    public static void injectSettingsStorageHelper(SettingsAllFragment settingsAllFragment, SettingsStorageHelper settingsStorageHelper) {
        settingsAllFragment.settingsStorageHelper = settingsStorageHelper;
    }

    public static void injectViewModelProvider(SettingsAllFragment settingsAllFragment, ViewModelProvider.Factory viewModelProvider) {
        settingsAllFragment.viewModelProvider = viewModelProvider;
    }

    public void injectMembers(Object instance) {
        // An argument that is not a SettingsAllFragment throws ClassCastException here.
        injectMembers((SettingsAllFragment) instance);
    }

    public void injectMembers(SettingsAllFragment settingsAllFragment) {
        // The fields are set one after another, each with its own get() call. If a get() or cast
        // fails partway, the fields before it are already set and the later ones stay unchanged.
        injectViewModelProvider(settingsAllFragment, (ViewModelProvider.Factory) this.viewModelProvider.get());
        injectSettingsStorageHelper(settingsAllFragment, (SettingsStorageHelper) this.settingsStorageHelperProvider.get());
        injectDebugCommandHelper(settingsAllFragment, (DebugCommandHelper) this.debugCommandHelperProvider.get());
        injectHotzoneController(settingsAllFragment, (HotzoneController) this.hotzoneControllerProvider.get());
        injectPermissionHelper(settingsAllFragment, (PermissionHelperWrapper) this.permissionHelperProvider.get());
    }
}

/*
 * Builds CommentsThreadDialogViewModel instances for Dagger: get creates one with the no-argument
 * constructor, then sets its serviceManager through the view model's members injector, using a
 * value fetched from the held provider.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments.ui;

import com.evsanor.dravino.android.core.ServiceManager;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class CommentsThreadDialogViewModel_Factory implements Factory<CommentsThreadDialogViewModel> {
    private final Provider<ServiceManager> serviceManagerProvider;

    public CommentsThreadDialogViewModel_Factory(Provider<ServiceManager> provider) {
        this.serviceManagerProvider = provider;
    }

    public static CommentsThreadDialogViewModel_Factory create(Provider<ServiceManager> provider) {
        return new CommentsThreadDialogViewModel_Factory(provider);
    }

    public static CommentsThreadDialogViewModel newInstance() {
        return new CommentsThreadDialogViewModel();
    }

    @Override
    public CommentsThreadDialogViewModel get() {
        // Because the constructor takes nothing, the ServiceManager is only set by the assignment
        // below. A caller using newInstance alone gets an object this class has not filled.
        CommentsThreadDialogViewModel newInstance = newInstance();
        CommentsThreadDialogViewModel_MembersInjector.injectServiceManager(newInstance, (ServiceManager) this.serviceManagerProvider.get());
        return newInstance;
    }
}

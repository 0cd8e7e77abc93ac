/*
 * Sets the view model's serviceManager field from a Provider of ServiceManager. The static
 * injectServiceManager does the field write and is also called by the view model factory's get.
 * injectMembers fetches a fresh value from the provider on each call and forwards it there.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments.ui;

import com.evsanor.dravino.android.core.ServiceManager;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class CommentsThreadDialogViewModel_MembersInjector implements MembersInjector<CommentsThreadDialogViewModel> {
    private final Provider<ServiceManager> serviceManagerProvider;

    public CommentsThreadDialogViewModel_MembersInjector(Provider<ServiceManager> provider) {
        this.serviceManagerProvider = provider;
    }

    public static MembersInjector<CommentsThreadDialogViewModel> create(Provider<ServiceManager> provider) {
        return new CommentsThreadDialogViewModel_MembersInjector(provider);
    }

    public static void injectServiceManager(CommentsThreadDialogViewModel commentsThreadDialogViewModel, ServiceManager serviceManager) {
        commentsThreadDialogViewModel.serviceManager = serviceManager;
    }

    public void injectMembers(CommentsThreadDialogViewModel commentsThreadDialogViewModel) {
        // The cast only narrows the provider's result; a null from the provider would be stored as
        // is.
        injectServiceManager(commentsThreadDialogViewModel, (ServiceManager) this.serviceManagerProvider.get());
    }
}

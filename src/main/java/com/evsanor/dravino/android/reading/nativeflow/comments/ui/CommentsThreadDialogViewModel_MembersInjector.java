package com.evsanor.dravino.android.reading.nativeflow.comments.ui;

import com.evsanor.dravino.android.core.ServiceManager;

import j30.a_2;

import q10.b_2;

/**
 * Injects the view model's serviceManager field; the field must stay non-private and in this
 * package for the assignment to compile.
 */
public final class CommentsThreadDialogViewModel_MembersInjector implements b_2<CommentsThreadDialogViewModel> {
    private final a_2<ServiceManager> serviceManagerProvider;

    public CommentsThreadDialogViewModel_MembersInjector(a_2<ServiceManager> provider) {
        this.serviceManagerProvider = provider;
    }

    public static b_2<CommentsThreadDialogViewModel> create(a_2<ServiceManager> provider) {
        return new CommentsThreadDialogViewModel_MembersInjector(provider);
    }

    public static void injectServiceManager(CommentsThreadDialogViewModel commentsThreadDialogViewModel, ServiceManager serviceManager) {
        commentsThreadDialogViewModel.serviceManager = serviceManager;
    }

    public void injectMembers(CommentsThreadDialogViewModel commentsThreadDialogViewModel) {
        // The provider is read on every injection, not once at construction.
        injectServiceManager(commentsThreadDialogViewModel, (ServiceManager) this.serviceManagerProvider.get());
    }
}

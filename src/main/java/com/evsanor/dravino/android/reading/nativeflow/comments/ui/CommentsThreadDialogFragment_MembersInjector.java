/*
 * Fills the fragment's viewModelProvider field with a ViewModelProvider.Factory taken from a
 * Provider. injectMembers asks the provider for a value on every call and passes it to the static
 * injectViewModelProvider. That method writes the field directly, so the field cannot be private.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments.ui;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class CommentsThreadDialogFragment_MembersInjector implements MembersInjector<CommentsThreadDialogFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public CommentsThreadDialogFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<CommentsThreadDialogFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new CommentsThreadDialogFragment_MembersInjector(provider);
    }

    public static void injectViewModelProvider(CommentsThreadDialogFragment commentsThreadDialogFragment, ViewModelProvider.Factory viewModelProvider) {
        commentsThreadDialogFragment.viewModelProvider = viewModelProvider;
    }

    public void injectMembers(CommentsThreadDialogFragment commentsThreadDialogFragment) {
        // The provider is queried at injection time, not at construction, so each fragment gets
        // whatever the provider yields at that moment.
        injectViewModelProvider(commentsThreadDialogFragment, (ViewModelProvider.Factory) this.viewModelProvider.get());
    }
}

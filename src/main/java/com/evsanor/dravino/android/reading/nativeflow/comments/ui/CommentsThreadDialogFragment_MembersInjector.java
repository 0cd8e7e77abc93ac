package com.evsanor.dravino.android.reading.nativeflow.comments.ui;

import androidx.lifecycle.v1_2;

import javax.inject.Provider;
import dagger.MembersInjector;
/**
 * Fills the fragment's viewModelProvider field after the fragment is constructed, since fragments
 * are created without constructor arguments.
 */
public final class CommentsThreadDialogFragment_MembersInjector implements MembersInjector<CommentsThreadDialogFragment> {
    private final Provider<v1_2> viewModelProvider;

    public CommentsThreadDialogFragment_MembersInjector(Provider<v1_2> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<CommentsThreadDialogFragment> create(Provider<v1_2> provider) {
        return new CommentsThreadDialogFragment_MembersInjector(provider);
    }

    public static void injectViewModelProvider(CommentsThreadDialogFragment commentsThreadDialogFragment, v1_2 viewModelProvider) {
        commentsThreadDialogFragment.viewModelProvider = viewModelProvider;
    }

    public void injectMembers(CommentsThreadDialogFragment commentsThreadDialogFragment) {
        // Asks the provider again on every call, so each injection may receive a different
        // instance.
        injectViewModelProvider(commentsThreadDialogFragment, (v1_2) this.viewModelProvider.get());
    }
}

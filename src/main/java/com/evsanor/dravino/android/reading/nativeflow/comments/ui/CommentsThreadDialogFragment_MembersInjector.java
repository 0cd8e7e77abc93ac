package com.evsanor.dravino.android.reading.nativeflow.comments.ui;

import androidx.lifecycle.v1_2;

import j30.a_2;

import q10.b_2;

/**
 * Fills the fragment's viewModelProvider field after the fragment is constructed, since fragments
 * are created without constructor arguments.
 */
public final class CommentsThreadDialogFragment_MembersInjector implements b_2<CommentsThreadDialogFragment> {
    private final a_2<v1_2> viewModelProvider;

    public CommentsThreadDialogFragment_MembersInjector(a_2<v1_2> provider) {
        this.viewModelProvider = provider;
    }

    public static b_2<CommentsThreadDialogFragment> create(a_2<v1_2> provider) {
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

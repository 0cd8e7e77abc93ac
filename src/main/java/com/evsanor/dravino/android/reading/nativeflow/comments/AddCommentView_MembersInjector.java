/*
 * A Dagger MembersInjector fills AddCommentView's mCommentService from a Provider. The view's
 * constructor triggers it through the service component. A new value is fetched from the provider
 * on every injectMembers call.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService;

import dagger.MembersInjector;
import javax.inject.Provider;
public final class AddCommentView_MembersInjector implements MembersInjector<AddCommentView> {

    private final Provider<CommentDataService> mCommentServiceProvider;

    public AddCommentView_MembersInjector(Provider<CommentDataService> commentServiceProvider) {
        mCommentServiceProvider = commentServiceProvider;
    }

    @Override
    public void injectMembers(AddCommentView instance) {
        injectMCommentService(instance, mCommentServiceProvider.get());
    }

    public static MembersInjector<AddCommentView> create(Provider<CommentDataService> commentServiceProvider) {
        return new AddCommentView_MembersInjector(commentServiceProvider);
    }

    /**
     * Writes the field directly; this works because mCommentService is package-private and both
     * classes share a package.
     */
    public static void injectMCommentService(AddCommentView instance, CommentDataService mCommentService) {
        instance.mCommentService = mCommentService;
    }
}

/*
 * Sets the mSocialService field of ArticleVotePresenter. injectMembers takes a value from the
 * provider on each call, while injectMSocialService assigns a given instance directly to the
 * package-visible field.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import com.evsanor.dravino.android.reading.nativeflow.dataservice.SocialDataService;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class ArticleVotePresenter_MembersInjector implements MembersInjector<ArticleVotePresenter> {
  private final Provider<SocialDataService> mSocialServiceProvider;

  public ArticleVotePresenter_MembersInjector(
      Provider<SocialDataService> mSocialServiceProvider) {
    this.mSocialServiceProvider = mSocialServiceProvider;
  }

  public static MembersInjector<ArticleVotePresenter> create(
      Provider<SocialDataService> mSocialServiceProvider) {
    return new ArticleVotePresenter_MembersInjector(mSocialServiceProvider);
  }

  public static void injectMSocialService(ArticleVotePresenter instance, SocialDataService mSocialService) {
    instance.mSocialService = mSocialService;
  }

  @Override
  public void injectMembers(ArticleVotePresenter instance) {
    injectMSocialService(instance, mSocialServiceProvider.get());
  }
}

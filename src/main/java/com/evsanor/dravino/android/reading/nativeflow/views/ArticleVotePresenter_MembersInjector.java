package com.evsanor.dravino.android.reading.nativeflow.views;

import com.evsanor.dravino.android.reading.nativeflow.dataservice.SocialDataService;

import j30.a_2;

import q10.b_2;

/**
 * Sets mSocialService directly, so the field must stay non-private and in this package.
 */
public final class ArticleVotePresenter_MembersInjector implements b_2<ArticleVotePresenter> {
  private final a_2<SocialDataService> mSocialServiceProvider;

  public ArticleVotePresenter_MembersInjector(
      a_2<SocialDataService> mSocialServiceProvider) {
    this.mSocialServiceProvider = mSocialServiceProvider;
  }

  public static b_2<ArticleVotePresenter> create(
      a_2<SocialDataService> mSocialServiceProvider) {
    return new ArticleVotePresenter_MembersInjector(mSocialServiceProvider);
  }

  public static void injectMSocialService(ArticleVotePresenter instance, SocialDataService mSocialService) {
    instance.mSocialService = mSocialService;
  }

  @Override
  public void injectMembers(ArticleVotePresenter instance) {
    // Pulls a value from the provider on every call, not once per injector.
    injectMSocialService(instance, mSocialServiceProvider.get());
  }
}

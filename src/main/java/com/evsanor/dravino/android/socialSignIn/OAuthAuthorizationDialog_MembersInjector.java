/*
 * Dagger MembersInjector that fills OAuthAuthorizationDialog.deepLinking. injectMembers takes a
 * DeepLinking from the provider on each call and assigns it through injectDeepLinking, which can
 * also be called directly and overwrites any earlier value. The dialog needs this field before a
 * bridge call reaches processDeeplink.
 */
package com.evsanor.dravino.android.socialSignIn;

import com.evsanor.dravino.android.deeplinking.DeepLinking;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class OAuthAuthorizationDialog_MembersInjector implements MembersInjector<OAuthAuthorizationDialog> {
  private final Provider<DeepLinking> deepLinkingProvider;

  public OAuthAuthorizationDialog_MembersInjector(Provider<DeepLinking> deepLinkingProvider) {
    this.deepLinkingProvider = deepLinkingProvider;
  }

  public static MembersInjector<OAuthAuthorizationDialog> create(
      Provider<DeepLinking> deepLinkingProvider) {
    return new OAuthAuthorizationDialog_MembersInjector(deepLinkingProvider);
  }

  @Override
  public void injectMembers(OAuthAuthorizationDialog instance) {
    injectDeepLinking(instance, deepLinkingProvider.get());
  }

  public static void injectDeepLinking(OAuthAuthorizationDialog instance,
      DeepLinking deepLinking) {
    instance.deepLinking = deepLinking;
  }
}

/*
 * Dagger members injector that fills three fields of a TrialBannerController from javax.inject
 * providers. The constructor or create stores the providers, and injectMembers calls get() on each
 * provider once per injection. It then assigns the results through the static inject methods,
 * which can also be called directly with ready instances.
 */
package com.evsanor.dravino.android.banners;

import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;

public final class TrialBannerController_MembersInjector implements dagger.MembersInjector {
    private final javax.inject.Provider mTrialServiceProvider;
    private final javax.inject.Provider mSubscriptionsRepositoryProvider;
    private final javax.inject.Provider mUserRepositoryProvider;

    public TrialBannerController_MembersInjector(javax.inject.Provider trialServiceProvider,
            javax.inject.Provider subscriptionsRepositoryProvider, javax.inject.Provider userRepositoryProvider) {
        this.mTrialServiceProvider = trialServiceProvider;
        this.mSubscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
        this.mUserRepositoryProvider = userRepositoryProvider;
    }

    public static dagger.MembersInjector create(javax.inject.Provider trialServiceProvider,
            javax.inject.Provider subscriptionsRepositoryProvider, javax.inject.Provider userRepositoryProvider) {
        return new TrialBannerController_MembersInjector(trialServiceProvider, subscriptionsRepositoryProvider,
                userRepositoryProvider);
    }

    /**
     * Untyped entry point for the MembersInjector interface; it casts, so any argument that is not
     * a TrialBannerController throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((TrialBannerController) instance);
    }

    /**
     * Fields are set in a fixed order: trial service, then subscriptions repository, then user
     * repository; each provider result is cast, so a provider returning the wrong type fails here.
     */
    public void injectMembers(TrialBannerController instance) {
        injectMTrialService(instance, (TrialEligibilityService) mTrialServiceProvider.get());
        injectMSubscriptionsRepository(instance, (SubscriptionsRepository) mSubscriptionsRepositoryProvider.get());
        injectMUserRepository(instance, (UserProfileRepository) mUserRepositoryProvider.get());
    }
    /**
     * Assigns the field directly with no null check, so a null argument leaves the controller's
     * field null.
     */
    public static void injectMTrialService(TrialBannerController instance, TrialEligibilityService trialService) {
        instance.mTrialService = trialService;
    }

    public static void injectMSubscriptionsRepository(TrialBannerController instance,
            SubscriptionsRepository subscriptionsRepository) {
        instance.mSubscriptionsRepository = subscriptionsRepository;
    }

    public static void injectMUserRepository(TrialBannerController instance, UserProfileRepository userRepository) {
        instance.mUserRepository = userRepository;
    }
}

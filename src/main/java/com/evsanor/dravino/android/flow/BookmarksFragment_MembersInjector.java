/*
 * Injects a UserSettings instance into the userSettings field of a BookmarksFragment. create()
 * wraps a provider, and injectMembers asks that provider for a value on each call. It assigns the
 * value through the static injectUserSettings, which callers can also use directly when they
 * already hold an instance.
 */
package com.evsanor.dravino.android.flow;

import com.evsanor.dravino.android.core.configuration.UserSettings;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class BookmarksFragment_MembersInjector implements MembersInjector<BookmarksFragment> {
    private final Provider<UserSettings> userSettingsProvider;

    public BookmarksFragment_MembersInjector(Provider<UserSettings> provider) {
        this.userSettingsProvider = provider;
    }

    public static MembersInjector<BookmarksFragment> create(Provider<UserSettings> provider) {
        return new BookmarksFragment_MembersInjector(provider);
    }

    public static void injectUserSettings(BookmarksFragment bookmarksFragment, UserSettings userSettings) {
        bookmarksFragment.userSettings = userSettings;
    }

    public void injectMembers(BookmarksFragment bookmarksFragment) {
        injectUserSettings(bookmarksFragment, this.userSettingsProvider.get());
    }
}

/*
 * Sets the viewModelProvider field of a CategoryFragment to a ViewModelProvider.Factory. The
 * provider given to create() or the constructor is queried again on every injectMembers call, so
 * whether fragments share one factory depends on what that provider returns.
 * injectViewModelProvider does the bare field assignment.
 */
package com.evsanor.dravino.android.flow;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class CategoryFragment_MembersInjector implements MembersInjector<CategoryFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public CategoryFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<CategoryFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new CategoryFragment_MembersInjector(provider);
    }

    public static void injectViewModelProvider(CategoryFragment categoryFragment, ViewModelProvider.Factory viewModelProvider) {
        categoryFragment.viewModelProvider = viewModelProvider;
    }

    public void injectMembers(CategoryFragment categoryFragment) {
        injectViewModelProvider(categoryFragment, this.viewModelProvider.get());
    }
}

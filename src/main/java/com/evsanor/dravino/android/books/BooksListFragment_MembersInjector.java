/*
 * Sets BooksListFragment's viewModel field from a provider each time injectMembers runs. The
 * static injectViewModel lets a caller assign it directly.
 */
package com.evsanor.dravino.android.books;

public final class BooksListFragment_MembersInjector implements dagger.MembersInjector<BooksListFragment> {
  private final javax.inject.Provider<BooksListViewModel> viewModelProvider;

  public BooksListFragment_MembersInjector(javax.inject.Provider<BooksListViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static dagger.MembersInjector<BooksListFragment> create(
      javax.inject.Provider<BooksListViewModel> viewModelProvider) {
    return new BooksListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BooksListFragment instance) {
    // Takes a new value from the provider on each injection; the field must be non-private.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(BooksListFragment instance, BooksListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}

package com.evsanor.dravino.android.books;

/**
 * Sets BooksListFragment.viewModel by a direct field write, so that field cannot be private. The
 * provider is asked once per injection.
 */
public final class BooksListFragment_MembersInjector implements q10.b_2<BooksListFragment> {
  private final j30.a_2<BooksListViewModel> viewModelProvider;

  public BooksListFragment_MembersInjector(j30.a_2<BooksListViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static q10.b_2<BooksListFragment> create(
      j30.a_2<BooksListViewModel> viewModelProvider) {
    return new BooksListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BooksListFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(BooksListFragment instance, BooksListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}

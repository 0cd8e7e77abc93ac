/*
 * Fills the injectable fields of a PuzzlesListFragment for Dagger: a ViewModelProvider.Factory and
 * a PuzzleListViewModel. injectMembers() resolves both providers and writes the results straight
 * into the fragment's fields through the two static helpers. Those helpers also let other code set
 * a single field without going through the providers.
 */
package com.evsanor.dravino.android.puzzles;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
public final class PuzzlesListFragment_MembersInjector implements MembersInjector<PuzzlesListFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelProvider;
    private final Provider<PuzzleListViewModel> puzzleListViewModelProvider;

    public PuzzlesListFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider, Provider<PuzzleListViewModel> puzzleListViewModelProvider) {
        this.viewModelProvider = viewModelProvider;
        this.puzzleListViewModelProvider = puzzleListViewModelProvider;
    }

    public static MembersInjector<PuzzlesListFragment> create(Provider<ViewModelProvider.Factory> viewModelProvider, Provider<PuzzleListViewModel> puzzleListViewModelProvider) {
        return new PuzzlesListFragment_MembersInjector(viewModelProvider, puzzleListViewModelProvider);
    }

    public static void injectViewModel(PuzzlesListFragment puzzlesListFragment, PuzzleListViewModel puzzleListViewModel) {
        // Assigns the field directly, so the fragment's viewModel field must be visible within
        // this package.
        puzzlesListFragment.viewModel = puzzleListViewModel;
    }

    public static void injectViewModelProvider(PuzzlesListFragment puzzlesListFragment, ViewModelProvider.Factory viewModelProvider) {
        puzzlesListFragment.viewModelProvider = viewModelProvider;
    }

    public void injectMembers(PuzzlesListFragment puzzlesListFragment) {
        injectViewModelProvider(puzzlesListFragment, viewModelProvider.get());
        // Sets the factory before the view model, and each call pulls fresh values from both
        // providers.
        injectViewModel(puzzlesListFragment, puzzleListViewModelProvider.get());
    }
}

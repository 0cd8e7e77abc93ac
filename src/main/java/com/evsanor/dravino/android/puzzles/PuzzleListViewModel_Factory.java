/*
 * Supplies PuzzleListViewModel instances for Dagger by resolving a puzzles repository provider and
 * a resources manager provider and passing both values to the view model constructor. create()
 * builds the factory around the providers, and newInstance() lets callers build the view model
 * from values they already hold.
 */
package com.evsanor.dravino.android.puzzles;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class PuzzleListViewModel_Factory implements Factory<PuzzleListViewModel> {
    private final Provider<PuzzlesRepository> puzzlesRepositoryProvider;
    private final Provider<ResourcesManager> resourcesManagerProvider;

    public PuzzleListViewModel_Factory(Provider<PuzzlesRepository> puzzlesRepositoryProvider, Provider<ResourcesManager> resourcesManagerProvider) {
        this.puzzlesRepositoryProvider = puzzlesRepositoryProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
    }

    public static PuzzleListViewModel_Factory create(Provider<PuzzlesRepository> puzzlesRepositoryProvider, Provider<ResourcesManager> resourcesManagerProvider) {
        return new PuzzleListViewModel_Factory(puzzlesRepositoryProvider, resourcesManagerProvider);
    }

    public static PuzzleListViewModel newInstance(PuzzlesRepository puzzlesRepository, ResourcesManager resourcesManager) {
        return new PuzzleListViewModel(puzzlesRepository, resourcesManager);
    }

    @Override
    public PuzzleListViewModel get() {
        // Both providers are resolved on each call, so every call returns a freshly constructed
        // view model.
        return newInstance(puzzlesRepositoryProvider.get(), resourcesManagerProvider.get());
    }
}

/*
 * Builds an IssueRepository by passing an IssueDataSource, an XmlNodeToGetIssuesMapper and an
 * XmlNodeToIssueAccessStatusMapper to ServiceModule.provideIssueRepository and rejecting a null
 * result. Each get() call resolves the data source provider first and then both mappers, so a
 * repository request also pulls in whatever the IssueDataSource binding needs. The class keeps no
 * state beyond the module and the three providers, and it caches no repository.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.core.net.datasource.IssueDataSource;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToGetIssuesMapper;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToIssueAccessStatusMapper;
import com.evsanor.dravino.android.core.net.repository.IssueRepository;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ServiceModule_ProvideIssueRepositoryFactory implements Factory<IssueRepository> {

    /**
     * Resolved on every get() call, before either mapper.
     */
    private final javax.inject.Provider<IssueDataSource> dqDataSourceProvider;

    private final javax.inject.Provider<XmlNodeToGetIssuesMapper> xmlNodeToGetIssuesMapperProvider;

    private final javax.inject.Provider<XmlNodeToIssueAccessStatusMapper> xmlNodeToIssueAccessStatusMapperProvider;

    private final ServiceModule module;

    public ServiceModule_ProvideIssueRepositoryFactory(
            ServiceModule module,
            javax.inject.Provider<IssueDataSource> dqDataSourceProvider,
            javax.inject.Provider<XmlNodeToGetIssuesMapper> xmlNodeToGetIssuesMapperProvider,
            javax.inject.Provider<XmlNodeToIssueAccessStatusMapper> xmlNodeToIssueAccessStatusMapperProvider) {
        this.module = module;
        this.dqDataSourceProvider = dqDataSourceProvider;
        this.xmlNodeToGetIssuesMapperProvider = xmlNodeToGetIssuesMapperProvider;
        this.xmlNodeToIssueAccessStatusMapperProvider = xmlNodeToIssueAccessStatusMapperProvider;
    }

    public static ServiceModule_ProvideIssueRepositoryFactory create(
            ServiceModule module,
            javax.inject.Provider<IssueDataSource> dqDataSourceProvider,
            javax.inject.Provider<XmlNodeToGetIssuesMapper> xmlNodeToGetIssuesMapperProvider,
            javax.inject.Provider<XmlNodeToIssueAccessStatusMapper> xmlNodeToIssueAccessStatusMapperProvider) {
        return new ServiceModule_ProvideIssueRepositoryFactory(
                module, dqDataSourceProvider, xmlNodeToGetIssuesMapperProvider, xmlNodeToIssueAccessStatusMapperProvider);
    }

    /**
     * The parameter order is data source, issues mapper, then access status mapper, the same as
     * ServiceModule.provideIssueRepository. If the module returns null, checkNotNullFromProvides
     * throws a NullPointerException rather than letting a null repository be injected.
     */
    public static IssueRepository provideIssueRepository(
            ServiceModule instance,
            IssueDataSource dqDataSource,
            XmlNodeToGetIssuesMapper mapper,
            XmlNodeToIssueAccessStatusMapper accessStatusMapper) {
        IssueRepository repository = instance.provideIssueRepository(dqDataSource, mapper, accessStatusMapper);
        Preconditions.checkNotNullFromProvides(repository);
        return repository;
    }

    @Override
    public IssueRepository get() {
        // Each provider is asked once per call, in argument order. A provider scoped to return the
        // same object gives every repository the same instance; an unscoped one gives each
        // repository a new one.
        return provideIssueRepository(
                module, dqDataSourceProvider.get(), xmlNodeToGetIssuesMapperProvider.get(), xmlNodeToIssueAccessStatusMapperProvider.get());
    }
}

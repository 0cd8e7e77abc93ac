package com.jalrevex.jalrevex.data.repository.datasource

import com.jalrevex.jalrevex.data.cache.AuthorizationCache
import com.jalrevex.jalrevex.data.net.restapi.RestApi

/**
 * The factory of the authorization data stores, built by Dagger (AuthorizationDataStoreFactory_Factory)
 * from the REST api and the authorization cache it chooses between. Nothing in the sources asks it
 * for a store, so only its constructor is here.
 */
class AuthorizationDataStoreFactory(
    private val restApi: RestApi,
    private val cache: AuthorizationCache
)

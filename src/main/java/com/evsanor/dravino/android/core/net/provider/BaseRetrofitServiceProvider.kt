/*
 * Subclasses supply the OkHttp client and Retrofit. initServiceProvider must run before
 * provideOkHttpClient or getService, because until then their lateinit fields are unset.
 */
package com.evsanor.dravino.android.core.net.provider

import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class BaseRetrofitServiceProvider {

    lateinit var retrofit: Retrofit
    lateinit var client: OkHttpClient

    abstract fun configureOkHttpClient(): OkHttpClient

    abstract fun configureRetrofit(): Retrofit

    fun initServiceProvider() {
        // The client is built first because configureRetrofit may read it back through
        // provideOkHttpClient.
        client = configureOkHttpClient()
        retrofit = configureRetrofit()
    }

    fun provideOkHttpClient(): OkHttpClient {
        return client
    }

    fun <T> getService(clazz: Class<T>): T = retrofit.create(clazz)
}

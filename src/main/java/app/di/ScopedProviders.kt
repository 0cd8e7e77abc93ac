package app.di

import dagger.internal.DoubleCheck
import javax.inject.Provider

/** Dagger's scoped provider of a singleton binding of [AppModule]: the binding [id] is built on the first get() and kept. */
object ScopedProviders {
    @JvmStatic
    fun create(component: AppModule, id: Int): Provider<Any> =
        DoubleCheck.provider(SingletonSwitchingProvider(component, id))
}

package com.evsanor.dravino.android.di

/**
 * Holds the service component DependencyLocator builds, for the components and classes that are
 * created later and take their dependencies from it.
 */
object ServiceInjection {

    var component: ServiceComponent? = null
        private set

    fun setComponent(component: ServiceComponent) {
        this.component = component
    }
}

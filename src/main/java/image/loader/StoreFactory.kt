/*
 * Collects the saved-state handle and the ViewModel lifecycle through chained setters, then build
 * wraps the app module, the app component and the handle in a ViewModelModule. Both setters must
 * run before build, in either order.
 */
package image.loader

import androidx.lifecycle.SavedStateHandle
import app.di.AppComponent
import app.di.AppModule
import app.di.ViewModelModule
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.components.ViewModelComponent
import dagger.internal.Preconditions

/**
 * Builds the ViewModel component for one ViewModel: the SavedStateHandle Hilt hands in becomes
 * the module's owner.
 */
class StoreFactory(val appModule: AppModule, val appComponent: AppComponent) : ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null
    private var viewModelLifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
        // Preconditions.checkNotNull throws a NullPointerException on a null handle, so the field
        // stays null only until a setter runs.
        savedStateHandle = Preconditions.checkNotNull(handle)
        return this
    }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle)
        return this
    }

    override fun build(): ViewModelComponent {
        // Build throws IllegalStateException naming the missing type when either setter has not
        // run; only the handle goes on to the module.
        val handle = checkNotNull(savedStateHandle) { SavedStateHandle::class.java.canonicalName + " must be set" }
        checkNotNull(viewModelLifecycle) { ViewModelLifecycle::class.java.canonicalName + " must be set" }
        return ViewModelModule(appModule, appComponent, handle)
    }
}

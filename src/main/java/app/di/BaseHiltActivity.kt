package app.di

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.l_2
import androidx.lifecycle.ViewModelProvider
import app.lifecycle.ActivityOwner
import app.screens.ComposeHelpers
import com.jalrevex.jalrevex.MainActivity
import image.loader.StoreFactory
import java.util.Objects

abstract class BaseHiltActivity : AppCompatActivity(), w10.b_2 {

    var savedStateHandleHolder: q1.b_2? = null

    @Volatile
    @JvmField
    var componentManager: u10.b_2? = null

    val componentLock = Any()

    var injected = false

    /**
     * Because of this cast, only MainActivity can extend this class. Any other subclass throws
     * ClassCastException during construction.
     */
    init {
        addOnContextAvailableListener(
            l_2(
                this as MainActivity, 1
            )
        )
    }

    override fun F(): Any {
        return getComponentManager().F()
    }

    fun getComponentManager(): u10.b_2 {
        if (componentManager == null) {
            synchronized(componentLock) { if (componentManager == null) {

                    componentManager = u10.b_2(this)
                }
            }
        }

        return componentManager!!
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val defaultFactory = super.getDefaultViewModelProviderFactory()
        val component = ComposeHelpers.findComponent(t10.a_2::class.java, this) as SetupComponent
        val viewModelKeys = component.viewModelKeys()
        val storeFactory = StoreFactory(component.appModule, component.appComponent)
        return t10.f_2(
            viewModelKeys,
            Objects.requireNonNull(defaultFactory),
            storeFactory
        )
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        // This is skipped when the application does not implement w10.b_2. savedStateHandleHolder
        // then stays null and onDestroy does nothing.
        if (application is w10.b_2) {
            val retainedManager = getComponentManager().e as u10.b_2

            val storeOwner = retainedManager.d

            val activityOwner = retainedManager.e as ActivityOwner

            val factory = t10.c_2(activityOwner, 1)

            val viewModelStore = storeOwner.viewModelStore

            val creationExtras = storeOwner.defaultViewModelCreationExtras

            val provider = StoreFactory(viewModelStore, factory, creationExtras)

            val modelClass = u10.d_2::class

            val canonicalName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")

            // The key matches ViewModelProvider's default key, so this returns the same instance
            // as an unkeyed lookup of u10.d_2.
            val holder = (provider.getViewModel(
                    modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName)
                ) as u10.d_2).Z

            savedStateHandleHolder = holder

            // The retained holder only receives extras once.
            if (holder.b == null) {
                holder.b = defaultViewModelCreationExtras
            }
        }
    }

    /**
     * Clearing b stops the retained holder from keeping this activity's extras. A recreated
     * activity sets them again because b is null.
     */
    override fun onDestroy() {
        super.onDestroy()

        val holder = savedStateHandleHolder
        if (holder != null) {
            holder.b = null
        }
    }
}

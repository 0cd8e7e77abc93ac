package app.di

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.jalrevex.jalrevex.MainActivity
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import image.loader.StoreFactory
import java.util.Objects

abstract class BaseHiltActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    var savedStateHandleHolder: SavedStateHandleHolder? = null

    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null

    val componentLock = Any()

    var injected = false

    /**
     * Because of this cast, only MainActivity can extend this class. Any other subclass throws
     * ClassCastException during construction.
     */
    init {
        val activity = this as MainActivity
        addOnContextAvailableListener { inject(activity) }
    }

    /**
     * Runs once, when the context becomes available: the activity component sets the injected
     * members of [activity].
     */
    fun inject(activity: MainActivity) {
        if (!injected) {
            injected = true
            (generatedComponent() as SetupComponent).injectMainActivity(activity)
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) { if (componentManager == null) {

                    componentManager = ActivityComponentManager(this)
                }
            }
        }

        return componentManager!!
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val defaultFactory = super.defaultViewModelProviderFactory
            val component = EntryPoints.get(this, DefaultViewModelFactories.ActivityEntryPoint::class.java) as SetupComponent
            val viewModelKeys = component.viewModelKeys
            val storeFactory = StoreFactory(component.appModule, component.appComponent)
            return HiltViewModelFactory(
                viewModelKeys,
                Objects.requireNonNull(defaultFactory),
                storeFactory
            )
        }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        // This is skipped when the application is no GeneratedComponentManager. savedStateHandleHolder
        // then stays null and onDestroy does nothing.
        if (application is GeneratedComponentManager<*>) {
            // The holder lives in the activity-retained component's ViewModel, so a recreated
            // activity gets the same one.
            val holder = componentManager().savedStateHandleHolder

            savedStateHandleHolder = holder

            // The retained holder only receives extras once.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    /**
     * Clearing stops the retained holder from keeping this activity's extras. A recreated
     * activity sets them again because the holder is then invalid.
     */
    override fun onDestroy() {
        super.onDestroy()

        val holder = savedStateHandleHolder
        if (holder != null) {
            holder.clear()
        }
    }
}

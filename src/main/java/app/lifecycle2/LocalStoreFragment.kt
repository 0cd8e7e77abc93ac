/*
 * Hosts a Compose screen inside a fragment whose view model is created lazily from an injected
 * factory. onAttach injects the factory. The ViewModelLazy built at construction resolves owner,
 * store, factory and extras through small function classes only when its value is first read, and
 * onViewCreated forces that first read. The order matters: reading the view model before injection
 * reaches the uninitialized factory.
 */
package app.lifecycle2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.navigation.NavigationBarController
import di.LocalStoreComponent
import kotlin.LazyThreadSafetyMode

@Suppress("UNCHECKED_CAST")
class LocalStoreFragment : BaseFragment() {

    /**
     * Read through ViewModelProviderLambda with id 1 whenever the lazy view model is created; it
     * stays unset until onAttach injects it.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    val viewModel: ViewModelLazy<BaseViewModel2>

    init {
        val factoryProducer = ViewModelProviderLambda(this, 1)
        val ownerProducer = ViewModelProviderLambda(this, 0)
        // LazyThreadSafetyMode.NONE adds no synchronization, so concurrent first reads are not
        // guarded.
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer.invoke() as ViewModelStoreOwner }
        viewModel = ViewModelLazy(
            BaseViewModel2::class,
            ViewModelStoreLambda(owner, 0) as () -> ViewModelStore,
            factoryProducer as () -> ViewModelProvider.Factory,
            ViewModelStoreLambda(owner, 1) as () -> CreationExtras
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injects viewModelProvider from the shared component; fails while it is not initialized
        LocalStoreComponent.component.inject(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                LocalStoreContentLambda(this@LocalStoreFragment, 1).Content()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        navController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.LOCAL_STORE)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onAttach, so the factory is already injected when creation happens.
        requireViewModel()
    }

    fun requireViewModel() {
        // Throws only when the created view model does not have the expected type
        viewModel.value as? BaseViewModel2 ?: throw ClassCastException()
    }

    companion object
}

package app.lifecycle;

import androidx.lifecycle.p_2;
import androidx.lifecycle.w_2;
import androidx.lifecycle.y_2;

/**
 * Lifecycle observer that makes sure the owner's view model store exists.
 */
public final class ViewModelStoreInitializer implements w_2 {
    public final HostActivity owner;

    public ViewModelStoreInitializer(HostActivity viewModelStoreOwner) {
        this.owner = viewModelStoreOwner;
    }

    @Override
    public final void a(y_2 source, p_2 event) {
        HostActivity viewModelStoreOwner;
        viewModelStoreOwner = this.owner;
        // The store is ensured before this observer is passed back to the owner's lifecycle.
        HostActivity._access$ensureViewModelStore(viewModelStoreOwner);
        viewModelStoreOwner.getLifecycle().c(this);
    }
}

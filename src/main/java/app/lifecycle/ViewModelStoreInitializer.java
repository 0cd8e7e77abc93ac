package app.lifecycle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer that makes sure the owner's view model store exists.
 */
public final class ViewModelStoreInitializer implements LifecycleEventObserver {
    public final ComponentActivity owner;

    public ViewModelStoreInitializer(ComponentActivity viewModelStoreOwner) {
        this.owner = viewModelStoreOwner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ComponentActivity viewModelStoreOwner;
        viewModelStoreOwner = this.owner;
        // The store is ensured before this observer is passed back to the owner's lifecycle.
        // ComponentActivity's own ensureViewModelStore (private; its accessor is synthetic).
        try {
            java.lang.reflect.Method ensure = ComponentActivity.class.getDeclaredMethod("ensureViewModelStore");
            ensure.setAccessible(true);
            ensure.invoke(viewModelStoreOwner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        viewModelStoreOwner.getLifecycle().removeObserver(this);
    }
}

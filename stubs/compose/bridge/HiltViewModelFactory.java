// Bridge for androidx.hilt.navigation.compose.createHiltViewModelFactory(viewModelStoreOwner): a published-API composable that Kotlin may not name; Java can.
package compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public final class HiltViewModelFactory {
    private HiltViewModelFactory() {
    }

    public static ViewModelProvider.Factory createHiltViewModelFactory(ViewModelStoreOwner owner, Composer composer, int changed) {
        return HiltViewModelKt.createHiltViewModelFactory(owner, composer, changed);
    }
}

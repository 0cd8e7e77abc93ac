package app.ui.binding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The live feed's MPU ad slot: a LinearLayout with no views of its own looked up.
 */
public final class MpuItemBinding implements ViewBinding {
    public final LinearLayout root;

    public MpuItemBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

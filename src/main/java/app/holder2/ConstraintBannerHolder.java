/*
 * Holds a banner binding for a list row whose root view must be a ConstraintLayout; any other root
 * type makes the cast throw.
 */
package app.holder2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BannerBinding;

public final class ConstraintBannerHolder extends RecyclerView.ViewHolder {

    public final BannerBinding binding;

    public ConstraintBannerHolder(BannerBinding bannerBinding) {
        super((ConstraintLayout) bannerBinding.root);
        this.binding = bannerBinding;
    }
}

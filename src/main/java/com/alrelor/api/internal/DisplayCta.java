/*
 * Builds a transparent image button for one asset, sized and placed from the asset's rectangle,
 * whose background depends on the asset type. It hands clicks to the shared action handler when
 * the asset has an action.
 */
package com.alrelor.api.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;

class DisplayCta extends ImageButton {

    /**
     * Set once in the constructor and read back through getAsset.
     */
    private Asset asset;

    DisplayCta(Context context, Asset asset) {
        super(context);
        this.asset = asset;

        final Rect rect = asset.getRect();
        setLayoutParams(MiAPILayout.getLayoutParams(rect.width(), rect.height(),
                rect.left, rect.top));

        // The default is transparent, so types other than 1 and 3, and a type 1 asset with no
        // image path, keep no visible background.
        setBackgroundColor(Color.TRANSPARENT);
        switch (asset.getAssetType()) {
            case 1: {

                // build a state list drawable for the normal and pressed
                // states
                String assetPath = asset.getPath(false);
                if (assetPath != null) {
                    StateListDrawable stateDrawable = new StateListDrawable();
                    Drawable normal = new BitmapDrawable(assetPath);
                    // The normal image matches only the not-pressed state, and the pressed image
                    // is added only when a click image path exists.
                    stateDrawable
                            .addState(
                                    new int[]{-android.R.attr.state_pressed},
                                    normal);

                    String clickImage = asset.getPath(true);
                    if (clickImage != null) {
                        Drawable pressed = new BitmapDrawable(
                                clickImage);
                        stateDrawable
                                .addState(
                                        new int[]{android.R.attr.state_pressed},
                                        pressed);
                    }
                    setBackgroundDrawable(stateDrawable);
                }

                break;
            }
            case 3: {
                // Type 3 fills with the asset colour merged with its alpha by getComputedColor.
                // Without a colour, the transparent default stays.
                if (asset.getColor() != null)
                    setBackgroundColor(Color.parseColor(miAPIUtils
                            .getComputedColor(asset.getColor(),
                                    asset.getAlpha())));
                break;
            }
            default:
                break;
        }

        // Only assets with an action get the shared CtaActionHandler instance as their click
        // listener.
        if (asset.hasAction())
            setOnClickListener(CtaActionHandler.getInstance());

    }

    /**
     * The background is dropped when the view leaves the window, before the superclass detach
     * runs.
     */
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void recycle() {
        setBackgroundDrawable(null);
    }

    Asset getAsset() {
        return asset;
    }

}

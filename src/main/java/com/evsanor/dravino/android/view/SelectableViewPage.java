/*
 * An image view for one page thumbnail, with a checked or unchecked icon painted over one bottom
 * corner. setPageNumber picks the corner, and setChecked picks the icon. setImageDrawable resizes
 * the view's layout params to fit the bitmap before showing the drawable. The background is chosen
 * once, at construction, from the e-ink user setting.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.ui.ContextUtilsKt;

public class SelectableViewPage extends AppCompatImageView {
    private boolean mIsChecked;
    private boolean mIsLeftPage;

    private Drawable mUnchecked;

    private Drawable mChecked;

    public SelectableViewPage(Context context) {
        super(context);
        // Theme attributes are resolved so that the icons can be styled; the named drawables are
        // used when a theme does not define them.
        int unchecked = ContextUtilsKt.resolveAttributeResourceId(context,
                R.attr.icUnchecked, R.drawable.circle_transparent);
        int checked = ContextUtilsKt.resolveAttributeResourceId(context,
                R.attr.icChecked, R.drawable.circle_checked_green);

        mUnchecked = context.getDrawable(unchecked);
        mChecked = context.getDrawable(checked);

        boolean isEinkMode = ServiceLocator.getInstance().getUserSettings().isEinkMode();
        if (isEinkMode) {
            setBackgroundResource(R.drawable.imagepreview_bg_eink);
        } else {
            setBackgroundResource(R.color.white);
        }
    }

    private Drawable getDrawableIcon() {
        return mIsChecked ? mChecked : mUnchecked;
    }

    /**
     * The icon is drawn after the image, so it sits on top. All offsets are in units from
     * GlobalConfiguration.getDimensionSize. The icon is a 24-unit square whose top edge is 30
     * units above the bottom. It is 10 units from the left on left pages, and starts 34 units from
     * the right otherwise, which leaves a 10-unit margin.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int h = canvas.getHeight();
        int w;
        if (mIsLeftPage) {
            w = GlobalConfiguration.getDimensionSize(10);
        } else {
            w = canvas.getWidth() - GlobalConfiguration.getDimensionSize(34);
        }
        h = h - GlobalConfiguration.getDimensionSize(30);
        getDrawableIcon().setBounds(w, h, w + GlobalConfiguration.getDimensionSize(24),
                h + GlobalConfiguration.getDimensionSize(24));
        getDrawableIcon().draw(canvas);
    }

    /**
     * Only stores the flag; the icon changes on the next onDraw.
     */
    public void setChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        // The cast requires a BitmapDrawable; any other non-null drawable throws
        // ClassCastException. Layout params must already be set, because their height drives the
        // scaling.
        Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
        if (bmp == null) {
            return;
        }
        ViewGroup.LayoutParams vp = getLayoutParams();
        int h = vp.height;
        // A portrait bitmap is scaled to the layout height while keeping its aspect ratio. For
        // example, 600x800 with height 400 gives a ratio of 0.5 and a width of 300. Otherwise, a
        // bitmap wider than 250 units is halved in each dimension.
        if (bmp.getHeight() > bmp.getWidth()) {
            float ratio = 1f * h / bmp.getHeight();
            int w = (int) (bmp.getWidth() * ratio);
            bmp = Bitmap.createScaledBitmap(bmp, w, h, false);
        } else if (bmp.getWidth() > GlobalConfiguration.getDimensionSize(250)) {
            bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 2, bmp.getHeight() / 2, false);
        }
        // The view is resized to the scaled bitmap's dimensions.
        vp.width = bmp.getWidth();
        vp.height = bmp.getHeight();
        setLayoutParams(vp);
        super.setImageDrawable(drawable);
    }

    public void setPageNumber(int position) {
        // Position 0 and every odd position count as left pages; for example 0, 1 and 3 are left,
        // and 2 and 4 are right.
        mIsLeftPage = (position == 0 || position % 2 == 1);
    }
}

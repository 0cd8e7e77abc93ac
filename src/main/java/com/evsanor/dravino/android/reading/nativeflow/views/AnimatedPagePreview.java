/*
 * Shows an article page preview in two stacked image views and switches between images with a
 * horizontal slide-and-fade. animatePagePreview starts a Glide load for a new URL and hands the
 * result to a PreviewRequestListener. That listener crops the drawable with topCropTransformation,
 * then either sets it directly or animates the containers using buildAnimation.
 * changePreviewVisibility fades both containers and this view in or out, and hide and hideAnimated
 * call it. The listeners read and write currentUrl and the preview fields, so those fields stay
 * package-visible.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory;
import com.evsanor.dravino.android.core.layout.Article;

import com.bumptech.glide.request.FutureTarget;

import app.download.pdf.PdfDocumentController;

public class AnimatedPagePreview extends FrameLayout {
    private static final int ANIMATION_DURATION = 400;

    /**
     * Preview 2 receives an incoming image first; preview 1 gets the same image once its outgoing
     * animation ends, or at once when no animation runs.
     */
    ImageView mPreview1;
    ImageView mPreview2;
    View mPreviewContainer1;
    View mPreviewContainer2;

    /**
     * URL of the last started load; a repeat of the same URL is ignored until a failed load resets
     * this to null.
     */
    String currentUrl;
    private PdfDocumentController mPdfDocumentController;

    /**
     * Pending Glide request, kept so a newer URL can cancel it before it delivers.
     */
    private FutureTarget<Drawable> mLoadingTarget;

    public AnimatedPagePreview(@NonNull Context context) {
        super(context);
        init();
    }

    public AnimatedPagePreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimatedPagePreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Moves along x only, from `from` to `to` in pixels, while fading alpha; the
     * shared-interpolator set applies the one duration to both parts.
     */
    AnimationSet buildAnimation(float from, float to, float startAlpha, float endAlpha, int duration) {
        AnimationSet mySet = new AnimationSet(true);

        TranslateAnimation translate = new TranslateAnimation(from, to, 0, 0);
        AlphaAnimation fade = new AlphaAnimation(startAlpha, endAlpha);

        mySet.addAnimation(translate);
        mySet.addAnimation(fade);

        mySet.setDuration(duration);

        return mySet;
    }

    /**
     * `floats` are alpha keyframes for both containers, for example 1.0f then 0 to fade out.
     * VISIBLE is applied when the animation starts so the fade-in can be seen. GONE is applied
     * only at the end so the fade-out runs first. Any other visibility value changes only alpha.
     */
    void changePreviewVisibility(final int visibility, int duration, float ... floats) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(floats);
        valueAnimator.setDuration(duration).
                setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            float progress = (float) valueAnimator1.getAnimatedValue();
            mPreviewContainer1.setAlpha(progress);
            mPreviewContainer2.setAlpha(progress);
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (visibility == VISIBLE) {
                    setVisibility(visibility);
                    mPreviewContainer1.setVisibility(visibility);
                    mPreviewContainer2.setVisibility(visibility);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (visibility == GONE) {
                    mPreviewContainer1.setVisibility(visibility);
                    mPreviewContainer2.setVisibility(visibility);
                    AnimatedPagePreview.this.setVisibility(visibility);
                }
            }
        });
        valueAnimator.start();
    }

    private void init() {
        // Inflation must come first, because the findViewById calls below look inside the inflated
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.animated_page_preview, this);

        mPreview1 = findViewById(R.id.page_preview_1);
        mPreview2 = findViewById(R.id.page_preview_2);
        mPreviewContainer1 = findViewById(R.id.page_preview_container_1);
        mPreviewContainer2 = findViewById(R.id.page_preview_container_2);
    }

    /**
     * Scales the bitmap to cover the size of preview 1 and keeps the top edge. For a 1000x2000
     * source in a 500x500 view, the scale is 0.5 and the lower half is cut off. For a 2000x1000
     * source, the scale is 0.5 and dx is (500-1000)*0.5 = -250, which centres the source
     * horizontally. Before layout the view size is 0, so the drawable is returned unchanged.
     * Otherwise it must be a BitmapDrawable.
     */
    Drawable topCropTransformation(Drawable drawable) {
        int dWidth = mPreview1.getWidth();
        int dHeight = mPreview1.getHeight();
        if (dWidth == 0 || dHeight == 0) {
            return drawable;
        }

        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        float scale;
        float dx = 0;
        Matrix m = new Matrix();
        // Cross-multiplied aspect check: true when the source is relatively wider than the view,
        // so height decides the scale.
        if (source.getWidth() * dHeight > dWidth * source.getHeight()) {
            scale = (float) dHeight / (float) source.getHeight();
            dx = (dWidth - source.getWidth() * scale) * 0.5f;
        } else {
            scale = (float) dWidth / (float) source.getWidth();
        }

        m.setScale(scale, scale);
        m.postTranslate((int) (dx + 0.5f), 0);
        // A bitmap with no reported config falls back to RGB_565.
        Bitmap result = Bitmap.createBitmap(dWidth, dHeight, source.getConfig() != null ? source.getConfig() : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, m, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        canvas.setBitmap(null);

        return new BitmapDrawable(mPreview1.getResources(), result);
    }

    /**
     * `refresh` decides whether the new image slides in, and `backward` becomes the listener's
     * `next` flag: true sends the old image left. Both images are requested at original size
     * because the crop happens later in the listener.
     */
    public void animatePagePreview(Article article, String url, boolean backward, boolean refresh) {
        if (url != null && !url.equals(currentUrl)) {
            if (mLoadingTarget != null) {
                mLoadingTarget.cancel(true);
            }

            currentUrl = url;
            mLoadingTarget = Glide.with(mPreview2.getContext())
                    .load(ArticleImageLoaderFactory.create(mPdfDocumentController, article, url))
                    .listener(new PreviewRequestListener(this, refresh, backward))
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
    }

    public void hide() {
        // Zero duration still runs the end callback, so the view is set GONE almost at once.
        changePreviewVisibility(GONE, 0, 1.0f, 0);
    }

    public void hideAnimated() {
        changePreviewVisibility(GONE, 500, 1.0f, 0);
    }

    public void setPdfDocumentController(PdfDocumentController pdfDocumentController) {
        mPdfDocumentController = pdfDocumentController;
    }
}

/*
 * Routes each frame of a ValueAnimator to one of three static handlers, chosen by the integer
 * fixed at construction. The four Object fields carry that handler's arguments untyped and are
 * cast only in onAnimationUpdate. The caller must therefore pass objects whose runtime types match
 * the branch the selector picks, or the casts throw ClassCastException on the first frame.
 */
package com.evsanor.dravino.android.view;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

import app.net.VideoArgsSupplier;

/**
 * Animator update listener that forwards to a video or app bar handler selected by {@code collapsed}.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    public final Object coordinator;
    public final Object videoCoordinate;
    public final int collapsed;
    public final Object video;
    public final Object animator;

    public AnimatorUpdateDispatcher(Object coordinate, Object videoCoordinate, Object video, Object animator, int collapsed) {
        this.collapsed = collapsed;
        this.coordinator = coordinate;
        this.videoCoordinate = videoCoordinate;
        this.video = video;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 0 runs the expand handler, 1 runs the collapse handler, and every other value, negatives
        // included, falls to the default; the updating animation is always passed last.
        switch (collapsed) {
            case 0:
                VideoView.expandAnimatedUpdate((ValueAnimator) this.coordinator, (ViewGroup.MarginLayoutParams) this.videoCoordinate, (VideoView) this.video, (Point) this.animator, animation);
                break;
            case 1:
                VideoView.collapseAnimatedUpdate((ValueAnimator) this.coordinator, (ViewGroup.MarginLayoutParams) this.videoCoordinate, (VideoView) this.video, (Point) this.animator, animation);
                break;
            default:
                // Here the same fields are read differently: coordinator must be an AppBarLayout,
                // videoCoordinate a ColorStateList, video a VideoArgsSupplier and animator an
                // Integer.
                AppBarLayout.b((AppBarLayout) this.coordinator, (ColorStateList) this.videoCoordinate, (VideoArgsSupplier) this.video, (Integer) this.animator, animation);
                break;
        }
    }
}

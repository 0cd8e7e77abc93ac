/*
 * Binds the article image gallery layout: a required ViewPager, a required playback bar with
 * previous, play and next buttons, and three views that may be absent. bind checks the required
 * views in order and throws, naming the first one missing, while each optional lookup simply
 * stores null. The root FrameLayout is kept twice: in rootLayout, which backs getRoot, and in the
 * public rootView field.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.dravino.android.newspaperview.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ArticleImageGalleryBinding implements ViewBinding {
    /**
     * Backs getRoot and holds the same FrameLayout as the public rootView field.
     */
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ViewPager articleGallery;

    /**
     * Null when the inflated layout has no view with this id; callers must check before use, as
     * with dialogBackground and ivClose below.
     */
    @Nullable
    public final TextView closedCaption;

    @Nullable
    public final View dialogBackground;

    @Nullable
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout playbackControlBar;

    @NonNull
    public final ImageView playbackControlNext;

    @NonNull
    public final ImageView playbackControlPlay;

    @NonNull
    public final ImageView playbackControlPrev;

    /**
     * Public, unlike rootLayout, yet always the same FrameLayout object.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public static ArticleImageGalleryBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(
            inflater,
            null,
            false);
    }

    @NonNull
    public static ArticleImageGalleryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup root,
            boolean attachToRoot
    ) {
        // Inflated detached so that bind receives this layout's own root; when attachToRoot is
        // true, root must be non-null for the addView call below.
        View root2 = inflater.inflate(
            R.layout.article_image_gallery,
            root,
            false);
        if (attachToRoot) {
            root.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    @Override
    public FrameLayout getRoot(
    ) {
        return rootLayout;
    }

    private ArticleImageGalleryBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull ViewPager articleGallery,
            @Nullable TextView closedCaption,
            @Nullable View dialogBackground,
            @Nullable ImageView ivClose,
            @NonNull LinearLayout playbackControlBar,
            @NonNull ImageView playbackControlNext,
            @NonNull ImageView playbackControlPlay,
            @NonNull ImageView playbackControlPrev,
            @NonNull FrameLayout rootView
    ) {
        this.rootLayout = rootLayout;
        this.articleGallery = articleGallery;
        this.closedCaption = closedCaption;
        this.dialogBackground = dialogBackground;
        this.ivClose = ivClose;
        this.playbackControlBar = playbackControlBar;
        this.playbackControlNext = playbackControlNext;
        this.playbackControlPlay = playbackControlPlay;
        this.playbackControlPrev = playbackControlPrev;
        this.rootView = rootView;
    }

    @NonNull
    public static ArticleImageGalleryBinding bind(
            @NonNull View rootView
    ) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Only the required lookups write id. For example, with playback_control_play missing, id
        // is set to it just before the null check and the break reports that name, even if
        // closed_caption is also absent.
        missingId: {
            id = R.id.article_gallery;
            ViewPager articleGallery = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (articleGallery == null) {
                break missingId;
            }

            // These views are optional and may be absent from the layout.
            TextView closedCaption = (TextView) ViewBindings.findChildViewById(rootView, R.id.closed_caption);

            View dialogBackground = ViewBindings.findChildViewById(rootView, R.id.dialog_background);

            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_close);

            id = R.id.playback_control_bar;
            LinearLayout playbackControlBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (playbackControlBar == null) {
                break missingId;
            }

            id = R.id.playback_control_next;
            ImageView playbackControlNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (playbackControlNext == null) {
                break missingId;
            }

            id = R.id.playback_control_play;
            ImageView playbackControlPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (playbackControlPlay == null) {
                break missingId;
            }

            id = R.id.playback_control_prev;
            ImageView playbackControlPrev = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (playbackControlPrev == null) {
                break missingId;
            }

            // Same object as the first constructor argument, so rootLayout and rootView end up
            // holding one FrameLayout; the cast throws ClassCastException if the root is another
            // type.
            FrameLayout rootView2 = (FrameLayout) rootView;

            return new ArticleImageGalleryBinding((FrameLayout) rootView, articleGallery, closedCaption, dialogBackground, ivClose, playbackControlBar, playbackControlNext, playbackControlPlay, playbackControlPrev, rootView2);
        }
        // Only a missing required view can reach this point; the message carries the full resource
        // name of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

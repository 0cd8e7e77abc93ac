/*
 * Wraps the video_view layout in an object holding its InsetsDispatchingRelativeLayout root and
 * nine typed child views. The inflate overloads create the layout and hand it to bind. bind looks
 * up each child by ID in a fixed order, casts it and passes the set to the private constructor.
 * Every child is required: the first one not found stops binding with a NullPointerException that
 * names its ID, so a constructed binding has no null fields.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.view.InsetsDispatchingRelativeLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Created only through bind; the fields are final and refer to views inside the one tree that was
 * passed to bind.
 */
public final class VideoViewBinding implements ViewBinding {
    /**
     * Kept as the custom root type so getRoot can return it without a cast; bind casts the
     * incoming view to this class, so a root of any other class fails.
     */
    @NonNull
    private final InsetsDispatchingRelativeLayout rootView;

    @NonNull
    public final LinearLayout controlPanel;

    @NonNull
    public final ImageView floatPlay;

    @NonNull
    public final ImageView fullScreen;

    @NonNull
    public final ProgressBar loadingIndicator;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final ImageView play;

    @NonNull
    public final SeekBar progressSeekbar;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final VideoView videoView;

    private VideoViewBinding(
            @NonNull InsetsDispatchingRelativeLayout rootView,
            @NonNull LinearLayout controlPanel,
            @NonNull ImageView floatPlay,
            @NonNull ImageView fullScreen,
            @NonNull ProgressBar loadingIndicator,
            @NonNull ImageView logo,
            @NonNull ImageView play,
            @NonNull SeekBar progressSeekbar,
            @NonNull TextView progressText,
            @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.controlPanel = controlPanel;
        this.floatPlay = floatPlay;
        this.fullScreen = fullScreen;
        this.loadingIndicator = loadingIndicator;
        this.logo = logo;
        this.play = play;
        this.progressSeekbar = progressSeekbar;
        this.progressText = progressText;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public InsetsDispatchingRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent goes to the inflater only so it can build layout params; attaching happens
        // separately below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.video_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a tree inflated elsewhere, provided its root is an
     * InsetsDispatchingRelativeLayout and each ID is present among the root's children or their
     * descendants.
     */
    @NonNull
    public static VideoViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Setting id before each lookup keeps the failing step's ID available after the break;
            // for example, if play is absent, id holds R.id.play and the lookups after it never
            // run.
            id = R.id.control_panel;
            LinearLayout controlPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (controlPanel == null) {
                break missingId;
            }

            id = R.id.float_play;
            ImageView floatPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (floatPlay == null) {
                break missingId;
            }

            id = R.id.full_screen;
            ImageView fullScreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fullScreen == null) {
                break missingId;
            }

            id = R.id.loading_indicator;
            ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.play;
            ImageView play = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.progress_seekbar;
            SeekBar progressSeekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (progressSeekbar == null) {
                break missingId;
            }

            id = R.id.progress_text;
            TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.video_view;
            // A view with a matching ID but a different class throws ClassCastException at the
            // cast rather than counting as missing.
            VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a root of the wrong type
            // fails here with ClassCastException.
            return new VideoViewBinding((InsetsDispatchingRelativeLayout) rootView, controlPanel,
                    floatPlay, fullScreen, loadingIndicator, logo, play, progressSeekbar,
                    progressText, videoView);
        }
        // getResourceName gives the package:type/entry form of the failing ID, which becomes the
        // end of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

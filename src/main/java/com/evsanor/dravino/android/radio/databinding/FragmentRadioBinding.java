/*
 * Holds typed references to the views of the fragment_radio layout, so the playback screen code
 * can reach them without repeated id lookups. inflate() expands the layout, optionally attaches it
 * to a parent, and hands the new view tree to bind(). bind() looks up each of the twenty-one
 * required child views by id in a fixed order and builds the binding only when every one is found.
 * The root is kept as a FrameLayout and returned by getRoot(). If any child is absent, bind()
 * stops at that view and throws with its resource name instead of returning a partial binding.
 */
package com.evsanor.dravino.android.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;

import com.evsanor.dravino.android.radio.R;
import com.evsanor.dravino.android.view.DotPager;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * All public view fields are final and set once in the private constructor, so a binding never
 * changes which views it points to.
 */
public final class FragmentRadioBinding implements ViewBinding {
    /**
     * Root of the inflated layout, cast to FrameLayout in bind() and exposed only through
     * getRoot().
     */
    private final FrameLayout rootView;
    public final ViewSwitcher articlePreviewSwitcher;
    public final DotPager dotPager;
    public final ImageView playbackControlNext;
    public final ImageView playbackControlPlay;
    public final ImageView playbackControlPrev;
    public final ImageView playbackControlRewind15;
    public final ImageView playbackControlSkip15;
    public final ImageView playbackControlSpeed;
    public final ProgressBar playbackControlStatus;
    public final LinearLayout radioLoading;
    public final RelativeLayout radioPlaybackContainer;
    public final TextView radioPlaybackLeft;
    public final TextView radioPlaybackPlayed;
    public final SeekBar radioPlaybackProgress;
    public final LinearLayout radioToolbar;
    public final ImageView radioToolbarClose;
    public final TextView radioToolbarCurrentPosition;
    public final ImageView radioToolbarMasthead;
    public final TextView radioToolbarTitle;
    public final ImageView radioToolbarToc;
    public final Toolbar toolbar;

    /**
     * Private, so bind() is the only way to create a binding, which means every argument reaching
     * here was found and is non-null.
     */
    private FragmentRadioBinding(FrameLayout rootView, ViewSwitcher articlePreviewSwitcher, DotPager dotPager, ImageView playbackControlNext, ImageView playbackControlPlay, ImageView playbackControlPrev, ImageView playbackControlRewind15, ImageView playbackControlSkip15, ImageView playbackControlSpeed, ProgressBar playbackControlStatus, LinearLayout radioLoading, RelativeLayout radioPlaybackContainer, TextView radioPlaybackLeft, TextView radioPlaybackPlayed, SeekBar radioPlaybackProgress, LinearLayout radioToolbar, ImageView radioToolbarClose, TextView radioToolbarCurrentPosition, ImageView radioToolbarMasthead, TextView radioToolbarTitle, ImageView radioToolbarToc, Toolbar toolbar) {
        this.rootView = rootView;
        this.articlePreviewSwitcher = articlePreviewSwitcher;
        this.dotPager = dotPager;
        this.playbackControlNext = playbackControlNext;
        this.playbackControlPlay = playbackControlPlay;
        this.playbackControlPrev = playbackControlPrev;
        this.playbackControlRewind15 = playbackControlRewind15;
        this.playbackControlSkip15 = playbackControlSkip15;
        this.playbackControlSpeed = playbackControlSpeed;
        this.playbackControlStatus = playbackControlStatus;
        this.radioLoading = radioLoading;
        this.radioPlaybackContainer = radioPlaybackContainer;
        this.radioPlaybackLeft = radioPlaybackLeft;
        this.radioPlaybackPlayed = radioPlaybackPlayed;
        this.radioPlaybackProgress = radioPlaybackProgress;
        this.radioToolbar = radioToolbar;
        this.radioToolbarClose = radioToolbarClose;
        this.radioToolbarCurrentPosition = radioToolbarCurrentPosition;
        this.radioToolbarMasthead = radioToolbarMasthead;
        this.radioToolbarTitle = radioToolbarTitle;
        this.radioToolbarToc = radioToolbarToc;
        this.toolbar = toolbar;
    }

    /**
     * Looks up each required view under the given root by id and casts it to the type the layout
     * declares. Because the checks are nested, a lookup runs only when all earlier lookups
     * succeeded. The root itself must be a FrameLayout, or the cast in the final constructor call
     * throws ClassCastException.
     */
    public static FragmentRadioBinding bind(View view) {
        // id is reassigned before each lookup, so after a failed null check it still holds the id
        // of the view that was missing, which the exception message needs.
        int id = R.id.article_preview_switcher;
        // If a widget of a different type sits under this id, the cast raises ClassCastException
        // here rather than the missing-view exception below.
        ViewSwitcher articlePreviewSwitcher = (ViewSwitcher) ViewBindings.findChildViewById(view, id);
        if (articlePreviewSwitcher != null) {
            id = R.id.dotPager;
            DotPager dotPager = (DotPager) ViewBindings.findChildViewById(view, id);
            if (dotPager != null) {
                id = R.id.playback_control_next;
                ImageView playbackControlNext = (ImageView) ViewBindings.findChildViewById(view, id);
                if (playbackControlNext != null) {
                    id = R.id.playback_control_play;
                    ImageView playbackControlPlay = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (playbackControlPlay != null) {
                        id = R.id.playback_control_prev;
                        ImageView playbackControlPrev = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (playbackControlPrev != null) {
                            id = R.id.playback_control_rewind15;
                            ImageView playbackControlRewind15 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (playbackControlRewind15 != null) {
                                id = R.id.playback_control_skip15;
                                ImageView playbackControlSkip15 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (playbackControlSkip15 != null) {
                                    id = R.id.playback_control_speed;
                                    ImageView playbackControlSpeed = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (playbackControlSpeed != null) {
                                        id = R.id.playback_control_status;
                                        ProgressBar playbackControlStatus = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                        if (playbackControlStatus != null) {
                                            id = R.id.radio_loading;
                                            LinearLayout radioLoading = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (radioLoading != null) {
                                                id = R.id.radio_playback_container;
                                                RelativeLayout radioPlaybackContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                if (radioPlaybackContainer != null) {
                                                    id = R.id.radio_playback_left;
                                                    TextView radioPlaybackLeft = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (radioPlaybackLeft != null) {
                                                        id = R.id.radio_playback_played;
                                                        TextView radioPlaybackPlayed = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (radioPlaybackPlayed != null) {
                                                            id = R.id.radio_playback_progress;
                                                            SeekBar radioPlaybackProgress = (SeekBar) ViewBindings.findChildViewById(view, id);
                                                            if (radioPlaybackProgress != null) {
                                                                id = R.id.radio_toolbar;
                                                                LinearLayout radioToolbar = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                if (radioToolbar != null) {
                                                                    id = R.id.radio_toolbar_close;
                                                                    ImageView radioToolbarClose = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                    if (radioToolbarClose != null) {
                                                                        id = R.id.radio_toolbar_current_position;
                                                                        TextView radioToolbarCurrentPosition = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (radioToolbarCurrentPosition != null) {
                                                                            id = R.id.radio_toolbar_masthead;
                                                                            ImageView radioToolbarMasthead = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                            if (radioToolbarMasthead != null) {
                                                                                id = R.id.radio_toolbar_title;
                                                                                TextView radioToolbarTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (radioToolbarTitle != null) {
                                                                                    id = R.id.radio_toolbar_toc;
                                                                                    ImageView radioToolbarToc = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                    if (radioToolbarToc != null) {
                                                                                        id = R.id.toolbar;
                                                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                                                                        // Reached only when all twenty-one lookups returned
                                                                                        // non-null views.
                                                                                        if (toolbar != null) {
                                                                                            // Passes the views in the constructor's parameter
                                                                                            // order. The root is cast only here, so a root that
                                                                                            // is not a FrameLayout fails only after every child
                                                                                            // was found.
                                                                                            return new FragmentRadioBinding((FrameLayout) view, articlePreviewSwitcher, dotPager, playbackControlNext, playbackControlPlay, playbackControlPrev, playbackControlRewind15, playbackControlSkip15, playbackControlSpeed, playbackControlStatus, radioLoading, radioPlaybackContainer, radioPlaybackLeft, radioPlaybackPlayed, radioPlaybackProgress, radioToolbar, radioToolbarClose, radioToolbarCurrentPosition, radioToolbarMasthead, radioToolbarTitle, radioToolbarToc, toolbar);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the switcher and dot pager are
        // found but playback_control_next is missing, id was last set to
        // R.id.playback_control_next, so the message names that resource and no later lookups run.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attachment, so the returned root has no parent until the
     * caller adds it somewhere.
     */
    public static FragmentRadioBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        // Returns the same FrameLayout that bind() received as its root view.
        return rootView;
    }

    /**
     * Inflates fragment_radio and binds it. The layout is always inflated with attachToRoot false,
     * so layout params come from viewGroup when one is given, and any attaching is done by an
     * explicit addView() call instead.
     */
    public static FragmentRadioBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_radio, viewGroup, false);
        if (attachToParent) {
            // Attaching needs a non-null viewGroup; with attachToParent true and a null parent,
            // this call throws NullPointerException.
            viewGroup.addView(view);
        }
        // bind() runs after any attachment, so a missing view throws even though the view has
        // already been added to the parent.
        return bind(view);
    }
}

/*
 * Binds the thumbnail_view layout, exposing ten child views plus the LinearLayout root. Both
 * inflate overloads end in bind, which looks up each child by ID in a fixed order and builds the
 * binding only if all are found. On the first missing child it throws NullPointerException naming
 * that child's ID. The root appears in two fields, root and rootView, both set to the same view.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ThumbnailViewBinding implements ViewBinding {
    public final TextView author;
    public final ConstraintLayout controlPanel;
    public final TextView date;
    public final DownloadProgressView downloadProgress;
    /**
     * Private root and public rootView are filled with the same LinearLayout by bind, so getRoot
     * and rootView yield one object.
     */
    private final LinearLayout root;
    public final TextView ribbon;
    public final LinearLayout rootView;
    public final ImageView thumbnail;
    public final TextView thumbnailAuthor;
    public final ConstraintLayout thumbnailFrame;
    public final TextView thumbnailTitle;
    public final TextView title;

    public static ThumbnailViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ThumbnailViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false; the view is added to viewGroup afterwards only when z
        // is true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.thumbnail_view, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        // Returns root, which is the same object as the public rootView field.
        return this.root;
    }

    private ThumbnailViewBinding(LinearLayout linearLayout, TextView textView, ConstraintLayout constraintLayout, TextView textView2, DownloadProgressView downloadProgressView, TextView textView3, LinearLayout linearLayout2, ImageView imageView, TextView textView4, ConstraintLayout constraintLayout2, TextView textView5, TextView textView6) {
        // The first and seventh parameters receive the same LinearLayout from bind, so root and
        // rootView always match.
        this.root = linearLayout;
        this.author = textView;
        this.controlPanel = constraintLayout;
        this.date = textView2;
        this.downloadProgress = downloadProgressView;
        this.ribbon = textView3;
        this.rootView = linearLayout2;
        this.thumbnail = imageView;
        this.thumbnailAuthor = textView4;
        this.thumbnailFrame = constraintLayout2;
        this.thumbnailTitle = textView5;
        this.title = textView6;
    }

    public static ThumbnailViewBinding bind(View view) {
        // The ten children are checked in this order: author, control_panel, date,
        // download_progress, ribbon, thumbnail, thumbnail_author, thumbnail_frame,
        // thumbnail_title, title. Each lookup runs only if the one before it succeeded, and i is
        // reassigned before every lookup. So if author, control_panel and date exist but
        // download_progress does not, i holds download_progress when the throw runs.
        int i = com.evsanor.dravino.android.publications.R.id.author;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = com.evsanor.dravino.android.publications.R.id.control_panel;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout != null) {
                i = com.evsanor.dravino.android.publications.R.id.date;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = com.evsanor.dravino.android.publications.R.id.download_progress;
                    // The cast needs the view with this ID to be a DownloadProgressView; a
                    // different type raises ClassCastException rather than reaching the
                    // missing-view message.
                    DownloadProgressView downloadProgressView = (DownloadProgressView) ViewBindings.findChildViewById(view, i);
                    if (downloadProgressView != null) {
                        i = com.evsanor.dravino.android.publications.R.id.ribbon;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            // The root is cast only after the first five children are found, so a
                            // missing author is reported by ID before any wrong root type could
                            // raise ClassCastException.
                            LinearLayout linearLayout = (LinearLayout) view;
                            i = com.evsanor.dravino.android.publications.R.id.thumbnail;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView != null) {
                                i = com.evsanor.dravino.android.publications.R.id.thumbnail_author;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView4 != null) {
                                    i = com.evsanor.dravino.android.publications.R.id.thumbnail_frame;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                    if (constraintLayout2 != null) {
                                        i = com.evsanor.dravino.android.publications.R.id.thumbnail_title;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView5 != null) {
                                            i = com.evsanor.dravino.android.publications.R.id.title;
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView6 != null) {
                                                // linearLayout is passed twice, once for root and
                                                // once for rootView.
                                                return new ThumbnailViewBinding(linearLayout, textView, constraintLayout, textView2, downloadProgressView, textView3, linearLayout, imageView, textView4, constraintLayout2, textView5, textView6);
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
        // Reached from whichever nested check failed first; getResourceName turns i into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

/*
 * Binds the tablet search-result article layout to typed view references, so callers use fields
 * such as title, image and tagsPanel instead of looking views up by ID. Both inflate overloads end
 * in bind. bind finds the eleven required children under the root in a fixed order. It then either
 * builds the binding or throws, naming the first ID it could not find. The binding holds only
 * these final view references, so each instance matches exactly one inflated tree.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SearchTabletArticleBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. bind casts the passed view to LinearLayout
     * to fill it, so a root of another type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView downloadedIcon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RoundedFrameLayout imageContainer;

    @NonNull
    public final ImageView imageContextMenu;

    /**
     * Kept as a plain View because bind takes it without a cast, so any view type carrying this ID
     * is accepted.
     */
    @NonNull
    public final View paralaxPlaceholder;

    @NonNull
    public final TextView status;

    @NonNull
    public final AvatarView statusAvatar;

    @NonNull
    public final LinearLayout statusFrame;

    @NonNull
    public final TagsPanel tagsPanel;

    @NonNull
    public final TextView title;

    /**
     * Inflates with no parent, so the root's layout_ attributes get no LayoutParams until a
     * container that adds it supplies them.
     */
    @NonNull
    public static SearchTabletArticleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchTabletArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attachment is refused here. The inflater still builds
        // LayoutParams from the parent, yet it returns the inflated root rather than the parent,
        // which is what bind needs. A non-null parent is required whenever attachToParent is true.
        View root = inflater.inflate(R.layout.search_tablet_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private SearchTabletArticleBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
            @NonNull ImageView downloadedIcon, @NonNull ImageView image,
            @NonNull RoundedFrameLayout imageContainer, @NonNull ImageView imageContextMenu,
            @NonNull View paralaxPlaceholder, @NonNull TextView status, @NonNull AvatarView statusAvatar,
            @NonNull LinearLayout statusFrame, @NonNull TagsPanel tagsPanel, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.downloadedIcon = downloadedIcon;
        this.image = image;
        this.imageContainer = imageContainer;
        this.imageContextMenu = imageContextMenu;
        this.paralaxPlaceholder = paralaxPlaceholder;
        this.status = status;
        this.statusAvatar = statusAvatar;
        this.statusFrame = statusFrame;
        this.tagsPanel = tagsPanel;
        this.title = title;
    }

    @NonNull
    public static SearchTabletArticleBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching. When a lookup returns null, the
        // remaining nested ifs are skipped and control leaves the labeled block with id still
        // holding the missing ID. For example, if description and downloadedIcon are found but
        // image is not, id ends as R.id.image and the exception names that resource.
        missingId: {
            id = R.id.description;
            // findChildViewById searches below the root. The cast throws ClassCastException if the
            // view with this ID in the layout is not a TextView.
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description != null) {
                id = R.id.downloadedIcon;
                ImageView downloadedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (downloadedIcon != null) {
                    id = R.id.image;
                    ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        id = R.id.image_container;
                        RoundedFrameLayout imageContainer = (RoundedFrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (imageContainer != null) {
                            id = R.id.image_contextMenu;
                            ImageView imageContextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (imageContextMenu != null) {
                                id = R.id.paralax_placeholder;
                                View paralaxPlaceholder = ViewBindings.findChildViewById(rootView, id);
                                if (paralaxPlaceholder != null) {
                                    id = R.id.status;
                                    TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (status != null) {
                                        id = R.id.status_avatar;
                                        AvatarView statusAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
                                        if (statusAvatar != null) {
                                            id = R.id.status_frame;
                                            LinearLayout statusFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (statusFrame != null) {
                                                id = R.id.tags_panel;
                                                TagsPanel tagsPanel = (TagsPanel) ViewBindings.findChildViewById(rootView, id);
                                                if (tagsPanel != null) {
                                                    id = R.id.title;
                                                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (title != null) {
                                                        // Reached only when all eleven lookups succeeded.
                                                        return new SearchTabletArticleBinding((LinearLayout) rootView, description,
                                                                downloadedIcon, image, imageContainer, imageContextMenu,
                                                                paralaxPlaceholder, status, statusAvatar, statusFrame,
                                                                tagsPanel, title);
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
            break missingId;
        }
        // getResourceName turns the numeric ID into its readable name, of the form
        // package:id/entry, so the message shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

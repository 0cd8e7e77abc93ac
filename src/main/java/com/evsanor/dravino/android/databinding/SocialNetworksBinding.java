/*
 * Binds a LinearLayout holding six ImageView icons, each exposed through its own communicate
 * field. Both inflate overloads end in bind, which requires all six by ID in declaration order. It
 * builds the binding only when each is present and otherwise throws, naming the first one missing.
 * The binding sets no listeners or visibility itself; it only holds the view references.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SocialNetworksBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * All six icon fields are ImageView. bind casts each lookup, so a view of another type under
     * one of these IDs fails with ClassCastException.
     */
    @NonNull
    public final ImageView communicateEmail;

    @NonNull
    public final ImageView communicateFacebook;

    @NonNull
    public final ImageView communicateGoogle;

    @NonNull
    public final ImageView communicatePhone;

    @NonNull
    public final ImageView communicateTwitter;

    @NonNull
    public final ImageView communicateWeb;

    @NonNull
    public static SocialNetworksBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes produce no LayoutParams here; they come
        // from whichever container later adds the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SocialNetworksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the LinearLayout itself. addView below attaches
        // it and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.social_networks, parent, false);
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

    private SocialNetworksBinding(@NonNull LinearLayout rootView, @NonNull ImageView communicateEmail,
            @NonNull ImageView communicateFacebook, @NonNull ImageView communicateGoogle,
            @NonNull ImageView communicatePhone, @NonNull ImageView communicateTwitter,
            @NonNull ImageView communicateWeb) {
        this.rootView = rootView;
        this.communicateEmail = communicateEmail;
        this.communicateFacebook = communicateFacebook;
        this.communicateGoogle = communicateGoogle;
        this.communicatePhone = communicatePhone;
        this.communicateTwitter = communicateTwitter;
        this.communicateWeb = communicateWeb;
    }

    @NonNull
    public static SocialNetworksBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go in the order email, facebook, google, phone, twitter, web. A null at any step
        // skips the rest, breaks out of the block and leaves that step's ID in id. For example, a
        // layout lacking both communicate_phone and communicate_web reports only
        // communicate_phone.
        missingId: {
            id = R.id.communicate_email;
            ImageView communicateEmail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (communicateEmail != null) {
                id = R.id.communicate_facebook;
                ImageView communicateFacebook = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (communicateFacebook != null) {
                    id = R.id.communicate_google;
                    ImageView communicateGoogle = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (communicateGoogle != null) {
                        id = R.id.communicate_phone;
                        ImageView communicatePhone = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (communicatePhone != null) {
                            id = R.id.communicate_twitter;
                            ImageView communicateTwitter = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (communicateTwitter != null) {
                                id = R.id.communicate_web;
                                ImageView communicateWeb = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (communicateWeb != null) {
                                    // Reached only when all six icons were found. The root cast
                                    // throws ClassCastException if the root is not a LinearLayout.
                                    return new SocialNetworksBinding((LinearLayout) rootView, communicateEmail,
                                            communicateFacebook, communicateGoogle, communicatePhone,
                                            communicateTwitter, communicateWeb);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // The numeric ID is turned into its resource name so the message identifies the missing
        // icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * A RequestManager subclass that adds no members, so its requests behave as Glide's RequestManager
 * makes them.
 */
package com.evsanor.sdk.graphics.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The RequestManager that GlideApp hands out.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Passes all four arguments through unchanged; the parent uses the lifecycle to start and
        // stop its requests.
        super(glide, lifecycle, treeNode, context);
    }
}

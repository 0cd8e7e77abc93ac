/*
 * Static facade over Glide in which each method forwards its arguments unchanged to the Glide
 * method with the same name and parameters. The with overloads cast the RequestManager that Glide
 * returns to GlideRequests. That cast succeeds only when the returned manager really is a
 * GlideRequests, and otherwise throws ClassCastException. The private constructor prevents
 * instances, so the class is used only through its static methods.
 */
package com.evsanor.sdk.graphics.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideApp {

    private GlideApp() { }

    /**
     * @see Glide#get(Context)
     */
    @NonNull
    public static Glide get(@NonNull Context context) {
        // Returns the process-wide Glide singleton, which Glide creates on first use.
        return Glide.get(context);
    }

    /**
     * @see Glide#with(Context)
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The returned requests follow the lifecycle of the given context; the other overloads
        // bind instead to an activity, a fragment or a view.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * @see Glide#with(Activity)
     */
    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @see Glide#with(FragmentActivity)
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @see Glide#with(Fragment)
     */
    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        // Takes the framework android.app.Fragment; the next overload takes the AndroidX Fragment.
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @see Glide#with(androidx.fragment.app.Fragment)
     */
    @NonNull
    public static GlideRequests with(@NonNull androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @see Glide#with(View)
     */
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }

    /**
     * @see Glide#enableHardwareBitmaps()
     */
    public static void enableHardwareBitmaps() {
        Glide.enableHardwareBitmaps();
    }

    /**
     * @see Glide#init(Glide)
     */
    @Deprecated
    public static void init(@NonNull Glide glide) {
        // Installs an already built Glide instance as the singleton, in place of one built on
        // first use.
        Glide.init(glide);
    }

    /**
     * @see Glide#init(Context, GlideBuilder)
     */
    public static void init(
            @NonNull Context context,
            @NonNull GlideBuilder builder) {
        // Builds the singleton from the given GlideBuilder, so its options apply to later get and
        // with calls.
        Glide.init(context, builder);
    }

    /**
     * @see Glide#tearDown()
     */
    public static void tearDown() {
        // Releases the singleton, so the next get or with call builds a new instance.
        Glide.tearDown();
    }

    /**
     * @see Glide#getPhotoCacheDir(Context)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Can return null when no cache directory is available, so callers must check the result.
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * @see Glide#getPhotoCacheDir(Context, String)
     */
    @Nullable
    public static File getPhotoCacheDir(
            @NonNull Context context,
            @NonNull String cacheName) {
        // Same as the previous method, but uses the named subdirectory instead of the default
        // cache name.
        return Glide.getPhotoCacheDir(context, cacheName);
    }
}

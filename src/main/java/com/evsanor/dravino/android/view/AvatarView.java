/*
 * Shows a circular avatar built from three inflated views: an image view for the picture, a text
 * view for the name's initials, and an image view for an optional placeholder drawable taken from
 * XML. Each load() first shows the placeholder and then loads either a drawable resource directly
 * or a remote URL through Glide. Both kinds of load are posted until the view has a width, and for
 * URLs that width becomes the requested image size. mUrl holds the URL being shown so that a
 * repeat call with the same URL does nothing. It is cleared on failure, by clear(), and on the
 * resource and empty-URL paths.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class AvatarView extends RelativeLayout {

    private ImageView avatar;
    private TextView avatar_placeholder;

    /**
     * Read from the placeholderDrawable attribute. When it is set, showPlaceholder shows this
     * image instead of the initials text.
     */
    private Drawable mAvatarPlaceholderDrawable;

    private ImageView avatar_image_placeholder;
    /**
     * URL of the current request. An equal URL passed to load() is skipped, and clearing this
     * field on failure allows the same URL to be tried again.
     */
    private String mUrl;

    /**
     * Created from ServiceLocator's context in initView. The load paths recreate it if it is null.
     */
    private RequestManager mRequestManager;

    public AvatarView(Context context) {
        super(context, null);
        baseInit(context, null, 0, 0);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseInit(context, attrs, 0, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseInit(context, attrs, defStyleAttr, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        baseInit(context, attrs, defStyleAttr, defStyleRes);
    }

    private void baseInit(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Attributes are read only when the view comes from XML. A view created in code has no
        // placeholder drawable and therefore shows initials.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarView, defStyleAttr, defStyleRes);

            mAvatarPlaceholderDrawable = a.getDrawable(R.styleable.AvatarView_placeholderDrawable);

            a.recycle();
        }

        initView();
    }

    /**
     * Protocol-relative URLs gain https, and paths that do not start with http gain the configured
     * avatar base. A square size is then appended unless the URL already contains "width" or the
     * size is not positive. With size 64, a URL without a query gets "?&width=64&height=64", and
     * one that already has "?" gets "&width=64&height=64". A null or empty URL is returned
     * unchanged.
     */
    public static String buildProfileUrl(String url, int size) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("//")) {
                url = "https:" + url;
            }
            if (!url.startsWith("http")) {
                url = ClientConfigService.getImageAvatarUrl() + url;
            }

            if (!url.contains("width") && size > 0) {
                if (!url.contains("?")) {
                    url += "?";
                }
                url += "&width=" + size + "&height=" + size;
            }
        }
        return url;
    }

    /**
     * Takes the uppercased first letters of the first two whitespace-separated words, so "ada
     * lovelace" gives "AL", and a single word gives its first letter. A leading space makes the
     * first word empty, so its substring throws. The exception is logged and the first character
     * of the full name is returned instead.
     */
    private static String getAuthorShortNickName(String fullName) {
        if (TextUtils.isEmpty(fullName)) return "";

        try {
            String[] splitted = fullName.split("\\s+");
            if (splitted.length > 1) {
                return splitted[0].substring(0, 1).toUpperCase() + splitted[1].substring(0, 1)
                        .toUpperCase();
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        return fullName.substring(0, 1).toUpperCase();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.pr_avatar, this);
        avatar = (ImageView) findViewById(R.id.avatar_image);

        avatar_placeholder = (TextView) findViewById(R.id.avatar_placeholder);
        avatar_image_placeholder = (ImageView) findViewById(R.id.avatar_image_placeholder);

        if (mRequestManager == null) {
            mRequestManager = Glide.with(ServiceLocator.getInstance().getContext());
        }

        // Posted so that the placeholder request runs from the view's message queue, after
        // construction has finished.
        avatar_image_placeholder.post(() -> setPlaceholderImage());

        // Starts from a blank state: no image and an empty initials placeholder.
        clear();
    }

    private void setPlaceholderImage() {
        mRequestManager.load(mAvatarPlaceholderDrawable)
                .apply(new RequestOptions().circleCrop())
                .into(avatar_image_placeholder);
    }

    public void load(String name, int stringResourceIdtringResourceId) {
        String fullNameShort = getAuthorShortNickName(name);
        // -1 means there is no image resource, and only the initials are shown. Both branches
        // reset mUrl.
        if (stringResourceIdtringResourceId != -1) {
            showPlaceholder(fullNameShort);
            mUrl = null;
            if (mRequestManager != null) {
                mRequestManager.clear(avatar);
            } else {
                mRequestManager = Glide.with(ServiceLocator.getInstance().getContext());
            }

            // A resource drawable is set directly, not through Glide. Like a URL load, it waits
            // for a posted run when no layout has given the view a width yet.
            final int resId = stringResourceIdtringResourceId;
            if (getWidth() > 0) {
                loadImage(resId);
            } else {
                AvatarView.this.post(() -> loadImage(resId));
            }
        } else {
            showPlaceholder(fullNameShort);
            mUrl = null;
            if (mRequestManager != null) {
                mRequestManager.clear(avatar);
            }
        }

    }

    /**
     * The resource drawable is shown as it is, without the circle crop that URL images get.
     */
    private void loadImage(int resId) {
        avatar.setVisibility(VISIBLE);
        avatar.setImageDrawable(getResources().getDrawable(resId));
    }

    /**
     * Requests the image at the view's current width. On success the picture becomes visible over
     * the placeholder, and on failure mUrl is cleared so a later load of the same URL is tried
     * again. Both callbacks return false, so Glide carries on with its normal handling.
     */
    private void loadImage(String profileUrl) {
        profileUrl = buildProfileUrl(profileUrl, getWidth());

        RequestBuilder requestBuilder = mRequestManager.load(profileUrl)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        avatar.setVisibility(VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        mUrl = null;
                        return false;
                    }
                })
                .apply(new RequestOptions().circleCrop());

        // Plays the popup_out_scale animation as the loaded picture appears.
        TransitionOptions transitionOptions = GenericTransitionOptions.with(R.anim.popup_out_scale);

        requestBuilder.transition(transitionOptions).into(avatar);

    }


    public void load(String name, String profileUrl) {
        String fullNameShort = getAuthorShortNickName(name);
        if (!TextUtils.isEmpty(profileUrl)) {
            // When the URL equals the current one, nothing is redone, and the placeholder and any
            // loaded picture stay as they are.
            if (!profileUrl.equals(mUrl)) {
                showPlaceholder(fullNameShort);
                mUrl = profileUrl;
                if (mRequestManager != null) {
                    mRequestManager.clear(avatar);
                } else {
                    mRequestManager = Glide.with(ServiceLocator.getInstance().getContext());
                }

                final String url = profileUrl;
                // Width is zero before the first layout. Posting the load lets buildProfileUrl
                // receive a real size instead of leaving the size parameters out.
                if (getWidth() > 0) {
                    loadImage(url);
                } else {
                    AvatarView.this.post(() -> loadImage(url));
                }
            }
        } else {
            showPlaceholder(fullNameShort);
            mUrl = null;
            if (mRequestManager != null) {
                mRequestManager.clear(avatar);
            }
        }
    }

    private void showPlaceholder(String s) {
        // The picture is hidden, and exactly one of the two placeholders is shown, depending on
        // whether a placeholder drawable was configured. The initials text is set in both cases.
        avatar.setVisibility(View.INVISIBLE);
        if (mAvatarPlaceholderDrawable != null) {
            avatar_placeholder.setVisibility(View.INVISIBLE);
            avatar_image_placeholder.setVisibility(View.VISIBLE);
        } else {
            avatar_placeholder.setVisibility(View.VISIBLE);
            avatar_image_placeholder.setVisibility(View.INVISIBLE);
        }
        avatar_placeholder.setText(s);
    }

    /**
     * Drops any Glide request and image and shows an empty placeholder. Afterwards load() fetches
     * any URL again, including the one shown before.
     */
    public void clear() {
        mUrl = null;
        if (mRequestManager != null) {
            mRequestManager.clear(avatar);
        }
        if (avatar != null) {
            avatar.setImageDrawable(null);
        }
        showPlaceholder("");
    }
}

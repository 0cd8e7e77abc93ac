/*
 * A loader panel that inflates a logo image and two progress bars from its own layout and hands
 * them out to callers. Every constructor runs init, so the child references are set before any
 * getter is used.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evsanor.dravino.android.R;

public class LogoLoaderLayout extends LinearLayout {

    private ImageView logoImage;
    private ProgressBar logoProgress;
    private ProgressBar logoProgress2;

    public LogoLoaderLayout(Context context) {
        super(context);
        init(context);
    }

    public LogoLoaderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public LogoLoaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LogoLoaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.pr_logoloader, this);

        logoImage = findViewById(R.id.logoImage);
        logoProgress = findViewById(R.id.logoProgress);
        logoProgress2 = findViewById(R.id.logoProgress2);
    }

    public int getLogoWidth() {
        // Returns the width from the image's layout params, not its measured width, so it can be
        // the negative MATCH_PARENT or WRAP_CONTENT constant rather than pixels.
        return logoImage.getLayoutParams().width;
    }

    public ProgressBar getProgressBar() {
        return logoProgress;
    }

    public ProgressBar getProgressBar2() {
        return logoProgress2;
    }

    /**
     * Affects only the first progress bar; the second is reached through getProgressBar2.
     */
    public void setLogoProgressVisibility(int visibility) {
        logoProgress.setVisibility(visibility);
    }

    public void setLogoVisibility(int visibility) {
        logoImage.setVisibility(visibility);
    }
}

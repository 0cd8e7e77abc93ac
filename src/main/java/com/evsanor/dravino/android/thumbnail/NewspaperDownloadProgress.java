/*
 * Shows a library item's download status as one of several icon combinations plus a progress bar,
 * inside a layout inflated into itself. setMylibraryGroup stores the group and calls
 * invalidateProgress, which reads the item's flags, picks a StateEnum and a progress value, and
 * passes both to setState. setState changes child visibility and the content description only when
 * the state differs from the stored one. It pushes progress to the bar only when the value changed
 * and is not negative. The constructor looks the child views up once, so the layout must contain
 * all five ids.
 */
package com.evsanor.dravino.android.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evsanor.dravino.android.mylibrary.MyLibraryGroup;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.thumbnail.NewspaperItemViewDownloadInterface;

public class NewspaperDownloadProgress extends RelativeLayout implements NewspaperItemViewDownloadInterface {
    //region enum
    public enum StateEnum {
        /**
         * None, Stopped and Error have no case in setState and all get its default look: the
         * download icon at full opacity with everything else hidden.
         */
        None,
        Stopped,
        Downloading,
        Cloud,
        Ready,
        Disabled,
        Error
    }
    //endregion

    private MyLibraryGroup mMyLibraryGroup;
    /**
     * Last state applied by setState; it is compared against to skip redundant visibility updates.
     */
    private StateEnum mState;
    private int mProgress;

    private final ProgressBar mDrawableProgress;
    private final View mDrawableDownload;
    private final View mDrawableCompleted;
    private final View mDrawableCloud;
    private final View mDrawableStop;

    //region constructor
    public NewspaperDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        mState = StateEnum.None;
        mProgress = 0;

        // Inflation must come before the lookups below, because findViewById searches this view's
        // own children.
        inflate(context, R.layout.newspaper_download_progress, this);

        mDrawableProgress = findViewById(R.id.progress);
        mDrawableDownload = findViewById(R.id.icon_download);
        mDrawableCompleted = findViewById(R.id.icon_downloaded);
        mDrawableCloud = findViewById(R.id.icon_cloud);
        mDrawableStop = findViewById(R.id.icon_stop);

        setState(mState, 0);
    }

    //endregion

    //region properties

    @Override
    public MyLibraryGroup getMyLibraryGroupItem() {
        return mMyLibraryGroup;
    }

    /**
     * Returns current state.
     */
    public StateEnum getState() {
        return mState;
    }

    //endregion

    @Override
    public void invalidateProgress() {
        // Checks run in this order and the first match wins, so an item that reports both ready
        // and paused shows Ready. Only the Downloading branch passes the item's progress; every
        // other branch passes 0, which also resets the stored progress.
        if (mMyLibraryGroup == null || mMyLibraryGroup.item == null) {
            setState(StateEnum.Stopped, 0);
        } else if (mMyLibraryGroup.item.isReady()) {
            setState(StateEnum.Ready, 0);
        } else if (mMyLibraryGroup.item.isAdvice()) {
            setState(StateEnum.Stopped, 0);
        } else if (mMyLibraryGroup.item.isPaused()) {
            setState(StateEnum.Cloud, 0);
        } else {
            setState(StateEnum.Downloading, mMyLibraryGroup.item.getProgress());
        }
    }

    @Override
    public void setMylibraryGroup(MyLibraryGroup mylibraryGroup) {
        // Replaces the group and refreshes the display at once, so callers need no separate
        // invalidateProgress call after binding.
        mMyLibraryGroup = mylibraryGroup;
        invalidateProgress();
    }


    /**
     * Sets current state and progress values.
     */
    public void setState(StateEnum state, int progress) {
        // Update state
        if (!state.equals(mState)) {
            mState = state;

            switch (state) {
                case Downloading:
                    mDrawableProgress.setVisibility(View.VISIBLE);
                    mDrawableStop.setVisibility(View.VISIBLE);
                    mDrawableDownload.setVisibility(View.GONE);
                    mDrawableCompleted.setVisibility(View.GONE);
                    mDrawableCloud.setVisibility(View.GONE);
                    setContentDescription(null);
                    break;
                case Cloud:
                    mDrawableProgress.setVisibility(View.GONE);
                    mDrawableStop.setVisibility(View.GONE);
                    mDrawableDownload.setVisibility(View.GONE);
                    mDrawableCompleted.setVisibility(View.GONE);
                    mDrawableCloud.setVisibility(View.VISIBLE);
                    setContentDescription(null);
                    break;
                case Ready:
                    mDrawableProgress.setVisibility(View.GONE);
                    mDrawableStop.setVisibility(View.GONE);
                    mDrawableDownload.setVisibility(View.GONE);
                    mDrawableCompleted.setVisibility(View.VISIBLE);
                    mDrawableCloud.setVisibility(View.GONE);

                    // Only Ready sets a content description; every other state clears it to null.
                    setContentDescription(getContext().getString(R.string.newspaper_download_progress_content_description_downloaded));
                    break;
                case Disabled:
                    mDrawableProgress.setVisibility(View.GONE);
                    mDrawableStop.setVisibility(View.GONE);
                    mDrawableDownload.setVisibility(View.VISIBLE);
                    // Disabled dims the shared download icon, so the default branch sets alpha
                    // back to 1 when leaving it for None, Stopped or Error.
                    mDrawableDownload.setAlpha(0.3f);
                    mDrawableCompleted.setVisibility(View.GONE);
                    mDrawableCloud.setVisibility(View.GONE);

                    setContentDescription(null);
                    break;
                default:
                    mDrawableProgress.setVisibility(View.GONE);
                    mDrawableStop.setVisibility(View.GONE);
                    mDrawableDownload.setVisibility(View.VISIBLE);
                    mDrawableDownload.setAlpha(1f);
                    mDrawableCompleted.setVisibility(View.GONE);
                    mDrawableCloud.setVisibility(View.GONE);
                    setContentDescription(null);
                    break;
            }
        }

        // Update progress value
        if (mProgress != progress && progress >= 0) {
            mProgress = progress;
            mDrawableProgress.setProgress(mProgress);
        }
    }
}

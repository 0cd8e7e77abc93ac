/*
 * Holds the shared state of the local store screen: the library controller, a scroll listener, and
 * a set of keys that mark newspapers whose latest issue was recently read. setRecentlyNewspapers
 * fills that set, and isRecentlyRead tests against it. Both build the key the same way, so the two
 * must stay in step. Online services are fetched from the service locator on every call.
 */
package com.evsanor.dravino.android.localstore;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.mylibrary.MyLibraryController;
import com.evsanor.dravino.android.view.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class LocalStoreController {
    /**
     * Formats issue dates as eight digits, so a key is the cid followed directly by year, month
     * and day.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private MyLibraryController mMyLibraryController;
    private ViewUtils.ScrollListener mScrollListener;

    private HashSet<String> recentlyNewspapers = new HashSet<>();


    public MyLibraryController getMyLibraryController() {
        return mMyLibraryController;
    }

    public ViewUtils.ScrollListener getScrollListener() {
        return mScrollListener;
    }

    public List<Service> getServices() {
        return ServiceLocator.getInstance().getServiceReachability().getOnlineServices(true);
    }

    public boolean isRecentlyRead(@Nullable String cid, @Nullable Date latestIssueDate) {
        // Returns false for an empty or null cid or a null date, without looking at the set.
        if (!TextUtils.isEmpty(cid) && latestIssueDate != null) {
            return recentlyNewspapers.contains(new StringBuilder(cid).append(dateFormat.format(latestIssueDate)).toString());
        }
        return false;
    }

    public void setMyLibraryController(MyLibraryController myLibraryController) {
        // Destroys the previous controller only when a different one, null included, replaces it;
        // setting the same instance again keeps it alive.
        if (mMyLibraryController != null && mMyLibraryController != myLibraryController)
            mMyLibraryController.onDestroy();
        this.mMyLibraryController = myLibraryController;
    }

    public void setRecentlyNewspapers(List<Newspaper> newspapers) {
        // A new set drops every key from the previous call. Newspapers with no latest issue date
        // get no key, so they never count as recently read.
        recentlyNewspapers = new HashSet<>();
        for (Newspaper newspaper : newspapers) {
            if (newspaper.latestIssueDate == null) continue;

            recentlyNewspapers.add(newspaper.getCid() + dateFormat.format(newspaper.latestIssueDate));
        }
    }

    public void setScrollListener(ViewUtils.ScrollListener mScrollListener) {
        this.mScrollListener = mScrollListener;
    }
}

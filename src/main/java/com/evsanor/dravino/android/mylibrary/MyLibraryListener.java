package com.evsanor.dravino.android.mylibrary;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.publications.thumbnail.NewspaperItemViewDownloadInterface;

/**
 * What a library screen's items call on their controller: pause or resume a download, and
 * register a view to show an item's download progress.
 */
public interface MyLibraryListener {
    void pauseChange(MyLibraryItem item, boolean force);

    void addDownloadState(MyLibraryGroup item, NewspaperItemViewDownloadInterface view);
}

/*
 * Connects a NewspaperView to the download interface used by newspaper item views. Progress
 * updates redraw the view's progress bar unless the activity is finishing. The library group is
 * created lazily from the view's mItem on first request.
 */
package com.evsanor.dravino.android;

import com.evsanor.dravino.android.mylibrary.MyLibraryGroup;
import com.evsanor.dravino.android.publications.thumbnail.NewspaperItemViewDownloadInterface;

class NewspaperViewDownloadInterface implements NewspaperItemViewDownloadInterface {
    private MyLibraryGroup myLibraryGroup;
    final NewspaperView newspaperView;

    public NewspaperViewDownloadInterface(NewspaperView newspaperView) {
        this.newspaperView = newspaperView;
    }

    @Override
    public void invalidateProgress() {
        if (!this.newspaperView.isFinishing()) {
            this.newspaperView.updateDownloadProgressBar();
        }
    }

    @Override
    public MyLibraryGroup getMyLibraryGroupItem() {
        // Returns null while mItem is still null. Once created, the group is kept and returned on
        // later calls until setMylibraryGroup replaces it. Setting it to null allows a fresh build
        // on the next call.
        if (this.myLibraryGroup == null && this.newspaperView.mItem != null) {
            this.myLibraryGroup = new MyLibraryGroup(this.newspaperView.mItem);
        }
        return this.myLibraryGroup;
    }

    @Override
    public void setMylibraryGroup(MyLibraryGroup myLibraryGroup) {
        this.myLibraryGroup = myLibraryGroup;
    }
}

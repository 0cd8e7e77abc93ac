/*
 * Pairs one MyLibraryItem with a mutable selection flag; clone copies field by field, so a clone
 * shares the same item object, and getSortIssueDate supplies the issue-date key used by
 * ByIssueDateComparator.
 */
package com.evsanor.dravino.android.mylibrary;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.util.Date;

import timber.log.Timber;

public class MyLibraryGroup implements Cloneable {

    public final MyLibraryItem item;
    public boolean isSelected;

    public MyLibraryGroup(MyLibraryItem item) {
        this.item = item;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Timber.e(e);
            return null;
        }
    }

    public Date getSortIssueDate() {
        return item.getIssueDate();
    }
}

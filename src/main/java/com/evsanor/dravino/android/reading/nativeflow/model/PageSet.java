/*
 * Keeps a saved set of page numbers of one issue in ascending order, together with its owner
 * account, its service, the collections it is bookmarked in, and its creation date. The page
 * numbers are copied into a new TreeSet on construction and on rebuildPages. The comparison
 * methods check pages and collections by value, so callers can tell whether an edit changed
 * anything. The model Collection has to be written with its full name because java.util.Collection
 * is imported.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import com.evsanor.dravino.android.core.Service;

import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * A saved set of pages of one issue ("page set"), with the collections it is bookmarked in and
 * the account that owns it.
 */
public class PageSet {
    private final String mId;
    private final Service mService;
    private final String mEnAccountNumber;
    /**
     * A TreeSet orders the pages ascending. getPages returns this live set.
     */
    private Set<Integer> mPages;
    /**
     * Null until setCollections is called; isTheSameCollections treats null as no collections.
     */
    private Set<BookmarkedCollection> mCollections;
    private Date mCreatedDate;

    public PageSet(String id, Service service, Set<Integer> pages, String enAccountNumber) {
        mId = id;
        mService = service;
        // Copied, so the caller's set can change without affecting this one. A null set, or a null
        // page inside it, makes the TreeSet throw NullPointerException.
        mPages = new TreeSet<>(pages);
        mEnAccountNumber = enAccountNumber;
    }

    public PageSet(BookmarkedPageSet bookmarkedPageSet, Service service) {
        // Page numbers of null become an empty set, so the page set is empty rather than failing.
        this(bookmarkedPageSet.getPageSetId(), service,
                bookmarkedPageSet.getPageNumbers() != null ? bookmarkedPageSet.getPageNumbers() : new HashSet<>(),
                bookmarkedPageSet.getEnAccountNumber());
    }

    public String getId() {
        return mId;
    }

    public Service getService() {
        return mService;
    }

    public String getEnAccountNumber() {
        return mEnAccountNumber;
    }

    public Set<Integer> getPages() {
        return mPages;
    }

    public int getPagesCount() {
        return mPages.size();
    }

    public boolean isEmpty() {
        return mPages.isEmpty();
    }

    /** Replaces the pages, e.g. after the set was edited while its issue is not open. */
    public void rebuildPages(Set<Integer> pages) {
        mPages = new TreeSet<>(pages);
    }

    public boolean isTheSamePages(Set<Integer> pages) {
        // Compared as sets, so order does not matter: {3, 1} matches pages 1 and 3. Null gives
        // false.
        return pages != null && mPages.equals(new HashSet<>(pages));
    }

    public boolean intersects(Set<Integer> pages) {
        // True on the first shared page; for example {2, 5} against pages {1, 2} is true. An empty
        // argument gives false, and null throws NullPointerException.
        for (Integer page : pages) {
            if (mPages.contains(page)) {
                return true;
            }
        }
        return false;
    }

    /** True when the set is bookmarked in exactly the given collections (compared by id). */
    public boolean isTheSameCollections(Collection<com.evsanor.dravino.android.reading.nativeflow.model.Collection> collections) {
        // Only ids are compared. A null collection set here and a null argument both count as
        // empty, so they compare as equal.
        Set<String> own = new HashSet<>();
        if (mCollections != null) {
            for (BookmarkedCollection collection : mCollections) {
                own.add(collection.getCollectionId());
            }
        }
        Set<String> other = new HashSet<>();
        if (collections != null) {
            for (com.evsanor.dravino.android.reading.nativeflow.model.Collection collection : collections) {
                other.add(collection.getId());
            }
        }
        return own.equals(other);
    }

    public Set<BookmarkedCollection> getCollections() {
        return mCollections;
    }

    public void setCollections(Set<BookmarkedCollection> collections) {
        mCollections = collections;
    }

    public Date getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(Date createdDate) {
        mCreatedDate = createdDate;
    }

    public String getCreatedDateFormatted() {
        // No date gives an empty string; otherwise the date is formatted in the device's default
        // locale, in medium style.
        return mCreatedDate == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(mCreatedDate);
    }
}

/*
 * Sorts lists of MyLibraryGroup in place by one of three modes, and carries an optional cid that
 * MyLibrarySorter.filter uses to keep only matching items. sortBy picks a comparator from the
 * mode, and sort applies the instance's own mode. Each comparator breaks ties with further keys,
 * mostly newest first.
 */
package com.evsanor.dravino.android.mylibrary;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class MyLibraryFilter implements Cloneable {

    public Mode mode;
    /**
     * When non-empty, MyLibrarySorter.filter keeps only items whose cid equals this value; null or
     * empty keeps every item.
     */
    public String cid; //filter by cid!

    public MyLibraryFilter(Mode mode) {
        this.mode = mode;
    }

    /**
     * Sorts the list in place. A null or empty list returns at once, and a null mode matches no
     * branch, so the order is left as it is.
     */
    public static void sortBy(Mode mode, List<MyLibraryGroup> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (Mode.Alphabet.equals(mode)) {
            Collections.sort(items, new ByTitleComparator());
        } else if (Mode.IssueDate.equals(mode)) {
            Collections.sort(items, new ByIssueDateComparator());
        } else if (Mode.OrderDate.equals(mode)) {
            Collections.sort(items, new MessageIdComparator());
        }
    }

    @Override
    public Object clone()  {
        try {
            return super.clone();
        } catch (Throwable ex) {
            Timber.e(ex);
            throw null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Only mode is compared, so two filters with different cid values count as equal.
        if (!(obj instanceof MyLibraryFilter)) {
            return false;
        }
        MyLibraryFilter other = (MyLibraryFilter)obj;
        return this.mode.equals(other.mode);
    }

    public enum Mode {
        IssueDate,
        OrderDate,
        Alphabet
    }

    public void sort(List<MyLibraryGroup> items) {
        sortBy(mode, items);
    }

    /**
     * Orders by simplified title ascending; equal titles put the later issue date first, e.g. two
     * issues with the same title dated the 2nd and the 1st sort as 2nd, then 1st.
     */
    public static final class ByTitleComparator implements Comparator<MyLibraryGroup> {
        private ByTitleComparator() {}

        @Override
        public int compare(MyLibraryGroup object1, MyLibraryGroup object2) {
            int res = object1.item.getTitleSimplified().compareTo(object2.item.getTitleSimplified());
            if (res == 0) {
                res = object2.item.getIssueDate().compareTo(object1.item.getIssueDate());
            }
            return res;
        }
    }

    public static final class ByIssueDateComparator implements Comparator<MyLibraryGroup> {
        private ByIssueDateComparator() {}

        @Override
        public int compare(MyLibraryGroup object1, MyLibraryGroup object2) {
            int res = object2.getSortIssueDate().compareTo(object1.getSortIssueDate());
            if (res == 0) {
                res = object1.getSortIssueDate().compareTo(object2.getSortIssueDate());
            }
            return res;
        }
    }

    public static final class MessageIdComparator implements Comparator<MyLibraryGroup> {
        private MessageIdComparator() {}

        /**
         * Newest sent time comes first. If the sent times match and are non-zero, the higher
         * message id wins. Otherwise the value from getMessageId decides, newest first, and then
         * the issue date, newest first.
         */
        @Override
        public int compare(MyLibraryGroup object1, MyLibraryGroup object2) {
            Long messageId1 = getMessageId(object1);
            Long messageId2 = getMessageId(object2);
            Long messageDate1 = object1.item.getSentTime();
            Long messageDate2 = object2.item.getSentTime();
            int res = messageDate2.compareTo(messageDate1);
            if (res == 0 && (messageDate1 != 0 || messageDate2 != 0)) {
                res = Long.compare(object2.item.getMessageId(), object1.item.getMessageId());
            }
            if (res == 0) {
                Date issueDate1 = object1.item.getIssueDate();
                Date issueDate2 = object2.item.getIssueDate();
                res = messageId2.compareTo(messageId1);
                if (res == 0) {
                    res = issueDate2.compareTo(issueDate1);
                }
            }
            return res;
        }

        /**
         * Falls back to the message id when the message date is 0 or below, e.g. date 0 and id 57
         * give 57.
         */
        private Long getMessageId(MyLibraryGroup productsPair) {
            Long messageDate = productsPair.item.getMessageDate();
            if (messageDate <= 0) {
                messageDate = productsPair.item.getMessageId();
            }
            return messageDate;
        }
    }
}

/*
 * Keeps PrioritizedEntry items ordered by info.order through insertion, with kind choosing lazy
 * list creation and a line-per-entry toString.
 */
package app.conversion;

import java.util.ArrayList;
import java.util.Iterator;

import app.priority.PrioritizedEntry;

public final class SortedEntryList {
    public final int kind;
    public ArrayList items;

    /**
     * Kind 1 leaves items null until the first insert; any other kind starts with an empty list.
     */
    public SortedEntryList(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.items = null;
                return;
            default:
                this.items = new ArrayList();
                return;
        }
    }

    public void insertSorted(PrioritizedEntry prioritizedEntry) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // Inserts before the first entry with a strictly greater order, so equal orders keep
        // arrival order: with orders 1, 3, 3, a new 3 is appended and a new 2 lands at index 1.
        for (int i = 0; i < this.items.size(); i++) {
            if (((PrioritizedEntry) this.items.get(i)).info.order > prioritizedEntry.info.order) {
                this.items.add(i, prioritizedEntry);
                return;
            }
        }
        this.items.add(prioritizedEntry);
    }

    /**
     * Merges by inserting the other list's entries one at a time; when the other list's items are
     * null, this list is left unchanged.
     */
    public void addAll(SortedEntryList sortedEntryList) {
        ArrayList arrayList = sortedEntryList.items;
        if (arrayList != null) {
            if (this.items == null) {
                this.items = new ArrayList(sortedEntryList.items.size());
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                insertSorted((PrioritizedEntry) it.next());
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 1 prints entries, each followed by a newline, and it returns an empty string
        // when items is null.
        switch (this.kind) {
            case 1:
                ArrayList arrayList = this.items;
                if (arrayList == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    sb.append(((PrioritizedEntry) it.next()).toString());
                    sb.append('\n');
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }
}

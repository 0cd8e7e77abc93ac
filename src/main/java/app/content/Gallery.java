/*
 * Content item wrapping a list of gallery entries; two galleries are equal exactly when their
 * lists hold equal elements in the same order.
 */
package app.content;

import java.util.ArrayList;

public final class Gallery extends ContentItem {

    public final ArrayList items;

    public Gallery(ArrayList items) {
        this.items = items;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Gallery)) {
            return false;
        }
        return this.items.equals(((Gallery) obj).items);
    }

    @Override
    public final int hashCode() {
        // Hashes only the list, matching equals, so equal galleries hash alike.
        return this.items.hashCode();
    }

    @Override
    public final String toString() {
        return "Gallery(items=" + this.items + ")";
    }
}

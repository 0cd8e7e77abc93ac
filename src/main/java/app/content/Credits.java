/*
 * Content item holding a list of credit entries, compared and hashed purely by that list's
 * contents.
 */
package app.content;

import java.util.ArrayList;

public final class Credits extends ContentItem {
    public final ArrayList items;

    public Credits(ArrayList items) {
        this.items = items;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Credits)) return false;
        // ArrayList equality compares element by element in order, so the same entries reordered
        // are not equal.
        return this.items.equals(((Credits) obj).items);
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final String toString() {
        return "Credits(items=" + this.items + ")";
    }
}

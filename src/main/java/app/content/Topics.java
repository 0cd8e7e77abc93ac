/*
 * Content item holding a list of topic tags; equality, hashing and the string form all come from
 * that one list.
 */
package app.content;

import java.util.ArrayList;

public final class Topics extends ContentItem {
    public final ArrayList tags;

    public Topics(ArrayList tags) {
        this.tags = tags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Topics)) return false;
        return this.tags.equals(((Topics) obj).tags);
    }

    @Override
    public final int hashCode() {
        // Kept in step with equals: equal tag lists give equal hashes.
        return this.tags.hashCode();
    }

    @Override
    public final String toString() {
        return "Topics(tags=" + this.tags + ")";
    }
}

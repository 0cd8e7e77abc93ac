/*
 * Content item pairing a title with its content list; equals and hashCode use both, and both must
 * be non-null for those methods to work.
 */
package app.content;

import java.util.ArrayList;

public final class Table extends ContentItem {
    public final String title;
    public final ArrayList content;

    public Table(String title, ArrayList content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Table)) return false;
        Table table = (Table) obj;
        return this.title.equals(table.title) && this.content.equals(table.content);
    }

    @Override
    public final int hashCode() {
        // Example: title "a" (hash 97) with an empty list (hash 1) gives 97 * 31 + 1 = 3008.
        return this.content.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Table(title=" + this.title + ", content=" + this.content + ")";
    }
}

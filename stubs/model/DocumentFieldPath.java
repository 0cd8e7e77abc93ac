// Stand-in for Cloud Firestore's model FieldPath (firebase-firestore, not served): a field's path as its segments.
package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DocumentFieldPath {
    public static final DocumentFieldPath EMPTY = new DocumentFieldPath(Collections.<String>emptyList());

    private final List<String> segments;

    public DocumentFieldPath(List<String> segments) {
        this.segments = segments;
    }

    public List<String> getSegments() {
        return Collections.unmodifiableList(segments);
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    public DocumentFieldPath append(String segment) {
        List<String> next = new ArrayList<>(segments);
        next.add(segment);
        return new DocumentFieldPath(next);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentFieldPath && ((DocumentFieldPath) o).segments.equals(segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        // Joins the segments with dots and never adds the backtick quoting that Firestore's
        // FieldPath gives segments which are not plain identifiers.
        return String.join(".", segments);
    }
}

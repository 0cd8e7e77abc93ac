// Stand-in for Cloud Firestore's UserData.ParseContext (firebase-firestore, not served): where in the data the parser stands.
package userdata;

import model.DocumentFieldPath;
import parsing.SourceKind;

public final class ParseScope {
    private final ParseAccumulator accumulator;
    private final DocumentFieldPath path;
    /** Whether the value stands inside an array (its path is then null). */
    public final boolean inArray;

    public ParseScope(Object accumulator, DocumentFieldPath path, boolean inArray) {
        this.accumulator = (ParseAccumulator) accumulator;
        this.path = path;
        this.inArray = inArray;
    }

    public ParseAccumulator getAccumulator() {
        return accumulator;
    }

    /** The field path, or null inside arrays. */
    public DocumentFieldPath getPath() {
        return path;
    }

    /** Set, merge set and update calls write; query arguments don't. */
    public boolean isWrite() {
        SourceKind source = accumulator.source;
        return source == SourceKind.Set || source == SourceKind.MergeSet || source == SourceKind.Update;
    }

    /** Field names may not be empty, and names of the form __x__ are reserved (in writes). */
    public void checkPathSegment(String segment) {
        if (segment.isEmpty()) {
            throw error("A field name is empty");
        }
        if (isWrite() && segment.startsWith("__") && segment.endsWith("__")) {
            throw error("A field name written may not both start and end with two underscores");
        }
    }

    public IllegalArgumentException error(String reason) {
        String where = path == null || path.isEmpty() ? "" : " (at field " + path + ")";
        return new IllegalArgumentException("Invalid data. " + reason + where);
    }
}

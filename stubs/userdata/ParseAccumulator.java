// Stand-in for Cloud Firestore's UserData.ParseAccumulator (firebase-firestore, not served): what parsing user data collects.
package userdata;

import java.util.ArrayList;
import java.util.HashSet;
import parsing.SourceKind;

public final class ParseAccumulator {
    /** The kind of call being parsed. */
    public final SourceKind source;
    /** The field paths that take a value (the write's field mask). */
    public final HashSet<Object> fieldMask = new HashSet<>();
    /** The field transforms (server timestamps). */
    public final ArrayList<Object> fieldTransforms = new ArrayList<>();

    public ParseAccumulator(SourceKind source) {
        this.source = source;
    }
}

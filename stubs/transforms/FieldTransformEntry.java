// Stand-in for Cloud Firestore's model FieldTransform (firebase-firestore, not served): a transform to apply at one field path.
package transforms;

import model.DocumentFieldPath;

public final class FieldTransformEntry {
    private final DocumentFieldPath path;
    private final Object operation;

    public FieldTransformEntry(DocumentFieldPath path, Object operation) {
        this.path = path;
        this.operation = operation;
    }

    public DocumentFieldPath getPath() {
        return path;
    }

    public Object getOperation() {
        return operation;
    }
}

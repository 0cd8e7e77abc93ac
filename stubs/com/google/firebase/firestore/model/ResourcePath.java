// Stand-in for Cloud Firestore's com.google.firebase.firestore.model.ResourcePath (firebase-firestore, not served): a slash-separated path; h() is its canonical string (canonicalString), the code's short name.
package com.google.firebase.firestore.model;

public final class ResourcePath {
    private final String path;

    private ResourcePath(String path) {
        this.path = path;
    }

    public static ResourcePath fromString(String path) {
        return new ResourcePath(path);
    }

    /** The canonical string of the path ("rooms/a/messages"). */
    public String h() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}

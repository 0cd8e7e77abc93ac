// Stand-in for Cloud Firestore's com.google.firebase.firestore.util.Consumer (firebase-firestore, not served): takes one value.
package com.google.firebase.firestore.util;

public interface Consumer<T> {
    void accept(T t);
}

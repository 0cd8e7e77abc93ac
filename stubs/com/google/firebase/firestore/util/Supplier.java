// Stand-in for Cloud Firestore's com.google.firebase.firestore.util.Supplier (firebase-firestore, not served): a value made on demand.
package com.google.firebase.firestore.util;

public interface Supplier<T> {
    T get();
}

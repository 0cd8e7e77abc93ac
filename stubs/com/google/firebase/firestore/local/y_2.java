// Stand-in for a Cloud Firestore local-store class (obfuscated com.google.firebase.firestore.local.y_2, firebase-firestore, not served; a persistence component the persistence hands out); only files outside the build call its members.
package com.google.firebase.firestore.local;

public class y_2 {
}

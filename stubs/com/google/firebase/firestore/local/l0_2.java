// Stand-in for a Cloud Firestore local-store class (obfuscated com.google.firebase.firestore.local.l0_2, firebase-firestore, not served; a persistence component the persistence hands out); the code calls none of its members.
package com.google.firebase.firestore.local;

public class l0_2 {
}

// Stand-in for Cloud Firestore's Pipeline (firebase-firestore, not served): a query pipeline; the app's code only hands one on.
package com.google.firebase.firestore;

public class Pipeline {
}

// Stand-in for Cloud Firestore's com.google.firebase.firestore.remote.Datastore (firebase-firestore, not served): the response headers that are logged.
package com.google.firebase.firestore.remote;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Datastore {
    public static final Set<String> WHITE_LISTED_HEADERS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        "date", "x-google-backends", "x-google-netmon-label", "x-google-service", "x-google-gfe-request-trace")));
}

// Stand-in for Cloud Firestore's internal pipeline (firebase-firestore, not served), under the code's short name: its stages in order (c); the first stage is the pipeline's source.
package com.google.firebase.firestore;

import java.util.List;

public class c0_2 {
    public final List<Object> c;

    public c0_2(List<Object> stages) {
        this.c = stages;
    }
}

// Stand-in for Cloud Firestore's com.google.firebase.firestore.model.mutation.FieldMask (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): the field paths a mutation touched.
package com.google.firebase.firestore.model.mutation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FieldMask {
    public static final FieldMask EMPTY = new FieldMask(new HashSet<>());

    private final Set<String> mask;

    private FieldMask(Set<String> mask) {
        this.mask = mask;
    }

    public static FieldMask fromSet(Set<String> mask) {
        return new FieldMask(mask);
    }

    public Set<String> getMask() {
        return Collections.unmodifiableSet(mask);
    }
}

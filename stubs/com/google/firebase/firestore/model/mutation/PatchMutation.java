// Stand-in for Cloud Firestore's com.google.firebase.firestore.model.mutation.PatchMutation (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): a mutation that changes some fields of a stored document.
package com.google.firebase.firestore.model.mutation;

public final class PatchMutation extends Mutation {
}

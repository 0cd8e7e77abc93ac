// Stand-in for Cloud Firestore's FieldValue.DeleteFieldValue (firebase-firestore, not served): the field-delete sentinel.
package com.google.firebase.firestore;

public final class DeleteFieldValue extends FieldValue {
    @Override
    public String getMethodName() {
        return "FieldValue.delete";
    }
}

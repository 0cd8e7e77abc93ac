// Stand-in for Cloud Firestore's pipeline source type (not served), under the code's short name.
package bu;

public enum d0_2 {
    COLLECTION, COLLECTION_GROUP, DATABASE, DOCUMENTS, UNKNOWN
}

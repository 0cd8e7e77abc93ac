// Stand-in for Cloud Firestore's UserData.Source (firebase-firestore, not served): the kind of call whose data is being parsed.
package parsing;

public enum SourceKind {
    Set, MergeSet, Update, Argument, ArrayArgument
}

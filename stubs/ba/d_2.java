// Stand-in for a Cloud Firestore persistence component (obfuscated ba.d_2, firebase-firestore, not served; the persistence's u() hands it out); the code calls none of its members.
package ba;

public class d_2 {
}

// Stand-in for Cloud Firestore's auth User (obfuscated au.g_2, firebase-firestore, not served): the user a persistence's per-user caches belong to; the code calls none of its members.
package au;

public class g_2 {
}

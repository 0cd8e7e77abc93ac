// Stand-in for Cloud Firestore's OnlineState enum (not served).
package bu;

public enum a0_2 {
    UNKNOWN, ONLINE, OFFLINE
}

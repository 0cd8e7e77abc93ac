// Stand-in for Cloud Firestore's internal stream state enum (not served).
package iu;

public enum u_2 {
    Initial, Starting, Open, Healthy, Error, Backoff
}

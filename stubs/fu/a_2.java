// Stand-in for Cloud Firestore's collection-group source stage (not served), under the code's short name: the collection id (c).
package fu;

public class a_2 {
    public final String c;

    public a_2(String collectionId) {
        this.c = collectionId;
    }
}

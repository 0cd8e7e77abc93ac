// Stand-in for Cloud Firestore's collection source stage (not served), under the code's short name: the collection's path (c).
package fu;

import com.google.firebase.firestore.model.ResourcePath;

public class b_2 {
    public final ResourcePath c;

    public b_2(ResourcePath path) {
        this.c = path;
    }
}

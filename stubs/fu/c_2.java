// Stand-in for Cloud Firestore's documents source stage (not served), under the code's short name: the documents' paths in order (c).
package fu;

import com.google.firebase.firestore.model.ResourcePath;
import java.util.List;

public class c_2 {
    public final List<ResourcePath> c;

    public c_2(List<ResourcePath> documents) {
        this.c = documents;
    }
}

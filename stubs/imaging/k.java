// Stand-in for Play Core app-update's component module (Play Core is not served): it holds the context the component is built with.
package imaging;

import android.content.Context;

public class k {
    public final Context context;

    public k(Context context) {
        this.context = context;
    }
}

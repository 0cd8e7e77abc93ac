// Stand-in for Play Core app-update's component module (these obfuscated internals are not in the served app-update): it holds the context the component is built with.
package imaging;

import android.content.Context;

public class k {
    public final Context context;

    public k(Context context) {
        this.context = context;
    }
}

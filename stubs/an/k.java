// Stand-in for an unidentified Google Play services internal (obfuscated an.k; not served): carries the application context in a.
package an;

import android.content.Context;

public class k {
    public Context a;
}

// Stand-in for an unidentified Google Play services internal (obfuscated nr.m_2; not served): the provider SharedHandler.zza builds from a context; it keeps that context.
package nr;

import android.content.Context;

public class m_2 {
    public final Context a;

    public m_2(Context context) {
        this.a = context;
    }
}

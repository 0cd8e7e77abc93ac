// Stand-in for Firebase Authentication's com.google.firebase.auth.internal.zzaf (firebase-auth internals, not served): the stored signed-in user, as its serializer fills it.
package com.google.firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth_api.zzahv;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.zzan;
import java.util.ArrayList;
import java.util.List;

public class zzaf {
    public final FirebaseApp app;
    public final List<zzab> userInfos;
    /** The cached token state. */
    public zzahv b;
    /** The stored format's version. */
    public String h = "2";
    /** Whether the user is anonymous (a null until known). */
    public Boolean i;
    /** The user's metadata. */
    public zzah j;
    /** The user's passkeys. */
    public List<zzan> n = new ArrayList<>();
    private List<MultiFactorInfo> multiFactorInfos = new ArrayList<>();

    public zzaf(FirebaseApp app, List<zzab> userInfos) {
        this.app = app;
        this.userInfos = userInfos;
    }

    /** Keeps the user's second factors (null entries for factor types not known). */
    public void w(List<? extends MultiFactorInfo> infos) {
        multiFactorInfos = new ArrayList<>(infos);
    }
}

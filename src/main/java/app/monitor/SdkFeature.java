/*
 * Defines the base type for remotely configured SDK features and the parser that turns a JSON
 * object of features into a SparseArray keyed by each class's KEY. Parsing creates each registered
 * class by reflection and fills it with initFromJSON. It then checks the authentication feature at
 * key 0 through Crypto2.getAuth. If that check or the parse fails, the result is replaced by a
 * single TBLSuspendMonitor at key 2 set to suspend.
 */
package app.monitor;

import android.text.TextUtils;
import android.util.SparseArray;

import app.crypto.Crypto2;
import app.proto.IconContent;

import com.taboola.android.global_components.monitor.TBLAuthentication;
import com.taboola.android.global_components.monitor.TBLSuspendMonitor;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public abstract class SdkFeature implements Serializable {

    /**
     * parseSdkFeatures calls this on a fresh instance with that feature's JSON object, so
     * subclasses fill their fields here.
     */
    abstract public void initFromJSON (final JSONObject jobj);

    /**
     * Returns the type passed to the constructor, not the static KEY that parseSdkFeatures uses as
     * the array index.
     */
    public Integer getKey() {
        return sdkFeatureType;
    }

    public static final String FEATURE_PASSWORD = "";

    private final int sdkFeatureType;
    public SdkFeature(final int sdkFeatureType) {
        this.sdkFeatureType = sdkFeatureType;
    }

    private static final String TAG = "TBSdkFeature";

    public static SparseArray<SdkFeature> parseSdkFeatures(String json) {
        Integer key = null;
        SdkFeature sdkFeature = null;
        JSONObject jobj = null;
        final ArrayList<Class<SdkFeature>> monitorClasses = MonitorClassRegistry.monitorClasses;
        SparseArray<SdkFeature> sparseArrayOfFeatures = new SparseArray<SdkFeature>();
        boolean featuresParsedCorrectly = false;
        try {
            final JSONObject jobject = new JSONObject(json);
            for (Class<SdkFeature> monitorClass : monitorClasses) {
                try {
                    // Each registered class needs a public static int KEY; a missing field throws,
                    // the inner catch logs it, and only that class is skipped.
                    key = monitorClass.getField("KEY").getInt(null);
                    // Looks up the key as a decimal string, e.g. KEY 4 reads member "4"; a missing
                    // or non-object member gives null, and the class is skipped.
                    jobj = jobject.optJSONObject(String.valueOf(key));
                    if(jobj == null) {
                        continue;
                    }
                    // Needs an accessible no-argument constructor; a failure here is logged and
                    // skipped like a missing KEY.
                    sdkFeature = monitorClass.newInstance();
                    sdkFeature.initFromJSON(jobj);
                    sparseArrayOfFeatures.put(key, sdkFeature);
                } catch (Exception e) {
                    IconContent.logException(TAG, e.toString(), e);
                }
            }

            // Key 0 is read as the authentication feature; when it is absent, "" is hashed
            // instead.
            TBLAuthentication authentication = (TBLAuthentication) sparseArrayOfFeatures.get(0);
            String authHex = Crypto2.getAuth(authentication == null ? "" : authentication.getPassword());
            featuresParsedCorrectly = TextUtils.equals(FEATURE_PASSWORD, authHex.toLowerCase());
        } catch (Exception e) {
            IconContent.logException(TAG, e.toString(), e);
        }

        // Unverified features are discarded and the monitor is suspended
        if (!featuresParsedCorrectly) {
            sparseArrayOfFeatures.clear();
            TBLSuspendMonitor tblSuspendMonitor = new TBLSuspendMonitor();
            tblSuspendMonitor.setShouldSuspend(true);
            // Key 2 is where SdkMonitorManager.isActive looks for the suspend flag.
            sparseArrayOfFeatures.put(2, tblSuspendMonitor);
        }


        return sparseArrayOfFeatures;
    }


}

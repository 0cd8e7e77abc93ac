/*
 * Builds, once when the class loads, the ordered list of feature classes that
 * SdkFeature.parseSdkFeatures walks through, reading each class's static KEY to find its JSON
 * entry. The list is raw-typed, so the parser can assign it to its own element type.
 */
package app.monitor;

import com.taboola.android.global_components.monitor.TBLAuthentication;
import com.taboola.android.global_components.monitor.TBLMobileLoaderChange;
import com.taboola.android.global_components.monitor.TBLNetworkMonitoring;
import com.taboola.android.global_components.monitor.TBLOnlineTemplateChange;
import com.taboola.android.global_components.monitor.TBLSimCodeChange;
import com.taboola.android.global_components.monitor.TBLSuspendMonitor;
import com.taboola.android.global_components.monitor.TBLUrlParamsChange;
import com.taboola.android.global_components.monitor.TBLWidgetLayoutParamsChange;

import java.util.ArrayList;

/**
 * Feature classes that {@link SdkFeature#parseSdkFeatures(String)} tries to read from JSON.
 */
public abstract class MonitorClassRegistry {

    /**
     * Public and mutable; the static block fills it before any other code can read it, and nothing
     * here blocks later additions.
     */
    public static final ArrayList monitorClasses;

    static {
        monitorClasses = new ArrayList<Class<? extends SdkFeature>>();
        // The order here is the order in which parseSdkFeatures tries the classes; the trailing
        // index comments mark each position.
        Class sdkFeatureClasses[] = {

                TBLAuthentication.class,//0.
                TBLMobileLoaderChange.class,//1.
                TBLSuspendMonitor.class,//2.
                TBLUrlParamsChange.class,//3.
                TBLNetworkMonitoring.class,//4.
                TBLSimCodeChange.class,//5.
                TBLOnlineTemplateChange.class, //6.
                TBLWidgetLayoutParamsChange.class, //7.

                SdkFeatureSlotB.class,//8.
                SdkFeatureSlotA.class,//9.
                SdkFeatureSlotC.class,//10.
                SdkFeatureSlotD.class//11.
        };

        for (Class sdkFeatureClass : sdkFeatureClasses) {
            monitorClasses.add(sdkFeatureClass);
        }
    }

}

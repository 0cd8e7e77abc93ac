/*
 * Holds one shared AdobeService, built on the first lazyValue.getValue() call by
 * AdobeServiceProvider.INSTANCE_ADOBE.
 */
package app.analytics4;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import com.nordetor.sdkanalytics.data.remote.service.AdobeService;

public abstract class LazyValuesFirst {

    public static final Lazy<AdobeService> lazyValue = LazyKt.lazy((Function0<AdobeService>) (Function0<?>) AdobeServiceProvider.INSTANCE_ADOBE);

}

/*
 * Holds one shared Retrofit, built on the first lazyValue.getValue() call by
 * AdobeServiceProvider.INSTANCE_DUMMY.
 */
package app.analytics4;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import retrofit2.Retrofit;

public abstract class LazyValuesSecond {

    public static final Lazy<Retrofit> lazyValue = LazyKt.lazy((Function0<Retrofit>) (Function0<?>) AdobeServiceProvider.INSTANCE_DUMMY);

}

package app.analytics4;

import kotlin.LazyKt;

import lazy.Lazy2;

public abstract class LazyValuesSecond {

    public static final Lazy2 lazyValue = LazyKt.b(AdobeServiceProvider.INSTANCE_DUMMY);

}

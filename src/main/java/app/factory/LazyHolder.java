/*
 * Holds two per-instance LazyJVM fields, built by LazyKt.b from ObjectFactory.INSTANCE and from a
 * DispatchLambda given this holder and 8.
 */
package app.factory;

import kotlin.LazyKt;

import lazy.LazyJVM;

import app.account.DispatchLambda;

import app.network7.NetworkUtils;

public final class LazyHolder extends NetworkUtils {
    public static LazyHolder companion;

    public static final LazyHolderCompanion Companion = new LazyHolderCompanion();

    public final LazyJVM primaryLazy = LazyKt.b(ObjectFactory.INSTANCE);

    public final LazyJVM secondaryLazy = LazyKt.b(new DispatchLambda(this, 8));
}

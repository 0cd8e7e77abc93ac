package com.google.gson.internal;

import com.evsanor.dravino.android.utils.misc.Quadruplet;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;
import timber.log.Timber;

/**
 * The kit's shared Rx callbacks, one class for several lambdas; kind picks the body: 4 logs an
 * error, 5 combines four results into a Quadruplet.
 */
public final class c_2 implements Consumer<Throwable>, Function4<Object, Object, Object, Object, Quadruplet<Object, Object, Object, Object>> {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable);
    }

    @Override
    public Quadruplet<Object, Object, Object, Object> apply(Object first, Object second, Object third, Object fourth) {
        return new Quadruplet<>(first, second, third, fourth);
    }
}

package com.zalbenix.utils;

import java.util.Iterator;

/**
 * <p>Iterator that delegates to a b_2 created from the iterable.</p>
 */
public final class n_2<T> implements Iterator<T> {
    public final b_2 b;

    public n_2(o_2<T> iterable) {
        // Throws ClassCastException unless the iterable passed in is actually a c_2.
        c_2 mTcModel = (c_2) iterable;
        b = new b_2(mTcModel);
    }

    @Override
    public final boolean hasNext() {
        return b.hasNext();
    }

    @Override
    public final T next() {
        return (T) b.next();
    }
}

package com.zalbenix.utils;

import java.util.Iterator;

/**
 * <p>Abstract class to prevent duplicate implementation of iterator.</p>
 */
public abstract class o_2<T> implements Iterable<T> {

    @Override
    public final Iterator<T> iterator() {
        // Each call builds a new n_2, so iterations never share position.
        return new n_2(this);
    }
}

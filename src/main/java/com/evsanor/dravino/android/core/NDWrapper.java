package com.evsanor.dravino.android.core;

/**
 * A mutable holder: lets a callback or a parser hand a value back to the code that created it.
 */
public class NDWrapper<T> {

    public T value;

    public NDWrapper() {
    }

    public NDWrapper(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}

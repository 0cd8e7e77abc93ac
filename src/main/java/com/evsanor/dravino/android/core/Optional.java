package com.evsanor.dravino.android.core;

/**
 * A value that may be absent, for Rx streams, which cannot carry null: of(null) is the same as
 * empty().
 */
public final class Optional<T> {

    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        return value == null ? empty() : new Optional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    /** The value, or null when absent. */
    public T getValue() {
        return value;
    }

    public boolean isEmpty() {
        return value == null;
    }
}

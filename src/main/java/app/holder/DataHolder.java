/*
 * Wraps a single CrashAwareHolder in a final field set once at construction.
 */
package app.holder;

import app.mappers.CrashAwareHolder;

public final class DataHolder {
    public final CrashAwareHolder source;

    public DataHolder(CrashAwareHolder source) {
        this.source = source;
    }
}

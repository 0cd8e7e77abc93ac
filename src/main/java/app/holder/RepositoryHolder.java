/*
 * Carries one CrashAwareHolder, stored in a final field when constructed and never replaced.
 */
package app.holder;

import app.mappers.CrashAwareHolder;

public final class RepositoryHolder {
    public final CrashAwareHolder source;

    public RepositoryHolder(CrashAwareHolder source) {
        this.source = source;
    }
}

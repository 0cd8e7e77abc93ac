/*
 * Carries a single CrashAwareHolder, fixed by the constructor in a final field.
 */
package app.config;

import app.mappers.CrashAwareHolder;

public final class ConfigWrapper {
    public final CrashAwareHolder config;

    public ConfigWrapper(CrashAwareHolder crashAwareHolder) {
        this.config = crashAwareHolder;
    }
}

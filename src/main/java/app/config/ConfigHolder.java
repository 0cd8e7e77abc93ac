/*
 * Holds one CrashAwareHolder, set once in the constructor and final thereafter.
 */
package app.config;

import app.mappers.CrashAwareHolder;

public final class ConfigHolder {
    public final CrashAwareHolder config;

    public ConfigHolder(CrashAwareHolder crashAwareHolder) {
        this.config = crashAwareHolder;
    }
}

package com.evsanor.dravino.android.network.config;

/**
 * Gives the DQ server URL for a server path. Callers wait on the resolver while isRunning, and
 * ask it to switch host when a request fails.
 */
public interface HostResolver {
    boolean isRunning();

    String getServerUrl(String path);

    boolean tryToSwitch();
}

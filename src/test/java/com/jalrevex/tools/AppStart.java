package com.jalrevex.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app the way its launcher would, outside Maven and outside a test report:
 * Robolectric only boots from a JUnit runner, so main() hands LaunchApp to JUnitCore.
 *   java -cp ... com.jalrevex.tools.AppStart [activity-class] [screenshot.png]
 */
public final class AppStart {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("app.activity", args[0]);
        if (args.length > 1) System.setProperty("app.screenshot", args[1]);
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}

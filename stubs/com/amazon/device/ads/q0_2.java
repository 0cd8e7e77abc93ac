// Stand-in for the APS (DTB) SDK's string check.
package com.amazon.device.ads;

public class q0_2 {
    /** True for null or empty text. */
    public static boolean k(String value) {
        return value == null || value.isEmpty();
    }
}

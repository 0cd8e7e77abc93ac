/*
 * Three fixed constants whose ordinals follow declaration order, from RESTRICTED at 0 to COMPUTE
 * at 2.
 */
package com.amazon.device.ads;

public enum x1_2 {
    RESTRICTED,
    FIXED,
    COMPUTE
}

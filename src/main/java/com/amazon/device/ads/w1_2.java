/*
 * Four fixed constants; ordinals follow declaration order, so ADSERVER is 0 and UNKNOWN is 3.
 */
package com.amazon.device.ads;

public enum w1_2 {
	ADSERVER,
	MEDIATION,
	OTHER,
	UNKNOWN,
}

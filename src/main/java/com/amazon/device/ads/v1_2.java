/*
 * Abstract subclass of m1_2 whose only addition is the public constant b, fixed at zero.
 */
package com.amazon.device.ads;

public abstract class v1_2 extends m1_2 {
	public static final int b = 0;
}

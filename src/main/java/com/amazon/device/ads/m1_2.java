package com.amazon.device.ads;

/**
 * Base of v1_2; it declares no members of its own.
 */
public abstract class m1_2 {
}

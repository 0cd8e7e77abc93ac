package com.amazon.device.ads;

/**
 * HTTP methods for requests sent to the server.
 */
public enum w0_2 {
	/**
	 * Declaration order fixes ordinals: POST is 0, GET is 1.
	 */
	POST,
    GET
}

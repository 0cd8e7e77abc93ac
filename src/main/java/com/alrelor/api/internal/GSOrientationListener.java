/*
 * Declares a single no-argument callback, onOrientationChange, for implementers.
 */
package com.alrelor.api.internal;

public interface GSOrientationListener {

	public void onOrientationChange();
	
	
}

package com.alrelor.api.adp;

/**
 * thrown when trying to {@link Loader#download(String, String, CallBack)} more than once using the same callback.
 * @see Loader#download(String, String, CallBack)
 */
public class UsedCallBackException extends RuntimeException {
	/**
	 * A fixed serial id keeps serialized instances compatible across builds of this class.
	 */
	private static final long serialVersionUID = 3863203940237256260L;

}

package com.jalrevex.jalrevex.data.internal.nethelper.net;

/**
 * checked exception thrown when an error occurred parsing some content
 * given as raw string
 */
public class NetSupportProcessorException extends NetSupportException {

	public NetSupportProcessorException(final int errCode, final String msg) {
		super(errCode, msg);
	}

	/**
	 * The text goes only into an IllegalStateException cause; errCode stays -1.
	 */
	public NetSupportProcessorException(final String msg) {
		this(new IllegalStateException(msg));
	}

	/**
	 * Keeps the parent's -1 code; getMessage() comes from the cause.
	 */
	public NetSupportProcessorException(final Throwable cause) {
		super(cause);
	}

	@Override
	public int getErrCode() {
		return errCode;
	}
}

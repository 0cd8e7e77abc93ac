/*
 * Checked exception that carries an integer error code and a message, with or without a wrapped
 * cause.
 */
package com.jalrevex.jalrevex.data.internal.nethelper.net;

public class NetSupportException extends Exception {

	public final int errCode;
	public final String msg;

	public NetSupportException(final int errCode, final String msg) {
		super(msg);

		this.errCode = errCode;
		this.msg = msg;
	}

	/**
	 * Wrapping only a cause sets errCode to -1 and leaves msg empty.
	 */
	public NetSupportException(final Throwable cause) {
		this(cause, -1, "");
	}

	public NetSupportException(final Throwable cause, final int errCode, final String msg) {
		// super(cause) means getMessage() comes from the cause, so msg is held only in the field.
		super(cause);

		this.errCode = errCode;
		this.msg = msg;
	}

	public int getErrCode() {
		return errCode;
	}
}

/*
 * Subclass of CodeException whose constructors forward a cause, optionally with an error code and
 * message.
 */
package com.jalrevex.jalrevex.data.newspaper;

import com.jalrevex.jalrevex.intruments.CodeException;

public class NewsPaperException extends CodeException {

	/**
	 * With no arguments, a fresh Throwable is used as the cause.
	 */
	public NewsPaperException() {
		this(new Throwable());
	}

	public NewsPaperException(Throwable cause) {
		super(cause);
	}

	public NewsPaperException(Throwable cause, int errCode, String msg) {
		super(cause , errCode, msg);
	}

}

/*
 * Signals a failure loading contents; a message-only failure is wrapped in a new Throwable and
 * passed on as the cause.
 */
package com.jalrevex.jalrevex.data.internal.contents

import com.jalrevex.jalrevex.intruments.CodeException

internal class ContentsException : CodeException
{
	constructor(cause: Throwable) : super(cause)
	constructor(detailMessage: String) : super(Throwable(detailMessage))
}

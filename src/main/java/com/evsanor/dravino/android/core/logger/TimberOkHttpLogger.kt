/*
 * Forwards each OkHttp logging-interceptor line to Timber as a verbose message tagged HTTP.
 */
package com.evsanor.dravino.android.core.logger

import timber.log.Timber
import okhttp3.logging.HttpLoggingInterceptor

class TimberOkHttpLogger : HttpLoggingInterceptor.Logger {

	override fun log(message: String) {
		with(Timber.Forest) {
			tag("HTTP")
			v(message)
		}
	}
}

package com.evsanor.dravino.android.core.logger

import h70.c_2
import okhttp3.logging.HttpLoggingInterceptor

class TimberOkHttpLogger : HttpLoggingInterceptor.Logger {

	override fun log(message: String) {
		with(c_2.a) {
			c("HTTP")
			v(message)
		}
	}
}

package com.evsanor.dravino.android.core.logger

import android.content.Context
import android.util.Log
import com.evsanor.dravino.android.core.DataStorageHelper
import h30.d_2
import h70.b_2
import timber.log.Timber
import r20.h_2
import w20.i_2
import java.io.File
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.SimpleFormatter
import io.reactivex.schedulers.Schedulers

class FileLoggerTree(context: Context) : b_2() {
	private val subject = d_2<LogRecord>()

	private var handler: FileHandler? = null

	init {
		// The file handler is created when the record stream is subscribed to
		i_2(
			subject,
			{
				try {
					val dir = File(DataStorageHelper.getInternalDir(context), "logs")
					dir.mkdir()
					handler =
						FileHandler(
							File(dir, "log%g").absolutePath,
							5 * 1024 * 1024,
							3,
							true
						)
					handler?.formatter = SimpleFormatter()
				} catch (e: Throwable) {
					Timber.e(e)
				}
			},
			1
		)
			.subscribeOn(Schedulers.io())
			.n(
				h_2(
					{ record: LogRecord ->
						handler?.publish(record)
					},
					{ e: Throwable ->
						Timber.e(e)
					},
					p20.f_2.c
				)
			)
	}

	override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
		when (priority) {
			Log.INFO -> subject.b(LogRecord(Level.INFO, "$tag: $message"))
			Log.WARN -> subject.b(LogRecord(Level.WARNING, "$tag: $message"))
			Log.ERROR -> subject.b(LogRecord(Level.SEVERE, "$tag: $message"))
			else -> subject.b(LogRecord(Level.ALL, "$tag: $message"))
		}
	}
}

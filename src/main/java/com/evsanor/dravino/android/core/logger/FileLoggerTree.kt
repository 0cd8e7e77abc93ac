/*
 * Writes Timber messages to rotating files in a logs folder of internal storage. log turns each
 * message into a LogRecord and pushes it into a PublishSubject. The subscription made in init
 * first creates the FileHandler, then publishes records to it on the IO scheduler, off the logging
 * thread.
 */
package com.evsanor.dravino.android.core.logger

import android.content.Context
import android.util.Log
import com.evsanor.dravino.android.core.DataStorageHelper
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.io.File
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.SimpleFormatter
import io.reactivex.schedulers.Schedulers

class FileLoggerTree(context: Context) : Timber.DebugTree() {
	private val subject = PublishSubject.create<LogRecord>()

	/**
	 * Stays null if creation fails, and records are then dropped.
	 */
	private var handler: FileHandler? = null

	init {
		// The file handler is created when the record stream is subscribed to
		subject.doOnSubscribe {
			try {
				val dir = File(DataStorageHelper.getInternalDir(context), "logs")
				dir.mkdir()
				// Appends across restarts and rotates over three 5 MB files, where %g is the
				// generation number.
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
		}
			.observeOn(Schedulers.io())
			.subscribe(
				{ record: LogRecord ->
					handler?.publish(record)
				},
				{ e: Throwable ->
					Timber.e(e)
				},
				Functions.EMPTY_ACTION
			)
	}

	override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
		// Serializes onNext, which a Subject must not receive concurrently.
		synchronized(subject) {
			// Priorities other than INFO, WARN and ERROR, such as DEBUG, are recorded at
			// Level.ALL.
			when (priority) {
				Log.INFO -> subject.onNext(LogRecord(Level.INFO, "$tag: $message"))
				Log.WARN -> subject.onNext(LogRecord(Level.WARNING, "$tag: $message"))
				Log.ERROR -> subject.onNext(LogRecord(Level.SEVERE, "$tag: $message"))
				else -> subject.onNext(LogRecord(Level.ALL, "$tag: $message"))
			}
		}
	}
}

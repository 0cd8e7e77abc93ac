package wrapping

import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The open helper that MediaAdapter's factory role hands out: it wraps the helper the delegate
 * factory creates and passes every call on to it.
 */
class ConverterWrapper(val delegate: SupportSQLiteOpenHelper) : SupportSQLiteOpenHelper by delegate

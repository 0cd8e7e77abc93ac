package com.evsanor.dravino.android.core

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

/**
 * The application's resources for view models and repositories, which hold no Context of their
 * own.
 */
class ResourcesManager(private val context: Context) {

    fun getString(@StringRes id: Int): String = context.getString(id)

    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = context.getString(id, *formatArgs)

    fun getInteger(@IntegerRes id: Int): Int = context.resources.getInteger(id)

    /** The id of a resource named at run time, or 0 when there is none. */
    @SuppressLint("DiscouragedApi")
    fun getResourceId(type: String, name: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)
}

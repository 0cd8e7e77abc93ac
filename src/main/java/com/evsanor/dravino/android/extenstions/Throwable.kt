package com.evsanor.dravino.android.extenstions

import android.content.Context
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import java.io.IOException

/** A failed load as a resource the screens can show: no network, or a server that failed. */
fun <T> Throwable.toError(context: Context): Resource.Error<T> =
    Resource.Error(context.getString(errorMessageId()), true)

fun <T> Throwable.toError(resourcesManager: ResourcesManager): Resource.Error<T> =
    Resource.Error(resourcesManager.getString(errorMessageId()), true)

private fun Throwable.errorMessageId(): Int =
    if (this is IOException) R.string.error_network_error else R.string.error_contacting_server

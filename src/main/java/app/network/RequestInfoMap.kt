package app.network

import okhttp3.Request

/** The request's method, URL and headers, as the error reports take them (see app.ui.components.toRequestInfoMap). */
fun Request.toRequestInfoMap(): Map<String, String> = app.ui.components.toRequestInfoMap(this)

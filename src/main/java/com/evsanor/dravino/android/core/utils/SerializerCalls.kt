package com.evsanor.dravino.android.core.utils

import com.google.gson.Gson

/**
 * The book-content Gson as a call, the way the book user data sources ask for it
 * (Serializer.getGsonBookUserContent()); the same instance as Serializer.gsonBookUserContent.
 */
fun Serializer.getGsonBookUserContent(): Gson = gsonBookUserContent

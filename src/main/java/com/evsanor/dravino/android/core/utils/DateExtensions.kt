package com.evsanor.dravino.android.core.utils

/** The receiver-style forms of isToday/isYesterday, for a time in milliseconds. */
fun Long.isToday(): Boolean = isToday(this)

fun Long.isYesterday(): Boolean = isYesterday(this)

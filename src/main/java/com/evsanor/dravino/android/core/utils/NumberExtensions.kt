package com.evsanor.dravino.android.core.utils

/** Whether the number is there and greater than the other; a missing number is not. */
fun Int?.isGreaterThan(other: Int): Boolean = this != null && this > other

package com.evsanor.dravino.android.extenstions

import android.os.Bundle
import com.evsanor.dravino.android.core.Period

/** A Period stored by its ordinal; null when the key is missing or holds -1. */
fun Bundle.getPeriodOrNull(key: String): Period? = Period.fromInt(getInt(key, -1))

/*
 * One migration step from a source string to a target service.
 */
package com.evsanor.dravino.android.core.auth.migration

import com.evsanor.dravino.android.core.Service
import io.reactivex.Completable
interface Migration {
    fun migrate(from: String, to: Service): Completable
}

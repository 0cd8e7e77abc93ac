package com.evsanor.dravino.android.core.auth.migration

import com.evsanor.dravino.android.core.Service
import io.reactivex.Completable as b_2
interface Migration {
    /**
     * from goes with the primary service to read the source data; to receives the result.
     */
    fun migrate(from: String, to: Service): b_2
}

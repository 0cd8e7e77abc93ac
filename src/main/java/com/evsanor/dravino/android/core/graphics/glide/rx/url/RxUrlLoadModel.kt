/*
 * A Single that emits the URL to fetch, paired with its Glide cache key.
 */
package com.evsanor.dravino.android.core.graphics.glide.rx.url

import io.reactivex.Single

data class RxUrlLoadModel(
    val source: Single<String>,
    val objectKey: String
)

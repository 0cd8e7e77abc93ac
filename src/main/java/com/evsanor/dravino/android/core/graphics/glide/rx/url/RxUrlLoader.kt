/*
 * Glide model loader that accepts every RxUrlLoadModel and creates one RxUrlFetcher per load. It
 * ignores width, height and options.
 */
package com.evsanor.dravino.android.core.graphics.glide.rx.url

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

internal class RxUrlLoader : ModelLoader<RxUrlLoadModel, InputStream> {


    override fun buildLoadData(model: RxUrlLoadModel, width: Int, height: Int, options: Options)
            : ModelLoader.LoadData<InputStream> {

        return ModelLoader.LoadData(
            ObjectKey(model.objectKey),
            RxUrlFetcher(model)
        )
    }

    override fun handles(model: RxUrlLoadModel): Boolean {
        return true
    }

}

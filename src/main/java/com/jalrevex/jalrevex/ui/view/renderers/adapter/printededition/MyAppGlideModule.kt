/*
 * Extends GlideModuleBase to add one entry to Glide's Registry, pairing the DataModel class and
 * the InputStream class with a StreamModelLoader factory.
 */
package com.jalrevex.jalrevex.ui.view.renderers.adapter.printededition

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import glidemodule.GlideModuleBase
import model.DataModel
import modelloader.StreamModelLoader
import java.io.InputStream

class MyAppGlideModule : GlideModuleBase() {

    /**
     * Each call builds a new StreamModelLoader.Factory instance for this registration.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Lets Glide load DataModel instances through an InputStream-based loader
        registry.a(
            DataModel::class.java,
            InputStream::class.java,
            StreamModelLoader.Factory()
        )
    }
}

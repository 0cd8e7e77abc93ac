/*
 * Builds article preview layout managers sized to the usable screen height minus the status bar.
 * Both public providers call the same private factory. Background and UI callers therefore each
 * get their own instance with the same dimensions.
 */
package com.evsanor.dravino.android.di

import android.content.Context
import android.graphics.Point

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

class ArticleLayoutManagerModule {

    private fun createArticlePreviewLayoutManager(context: Context): ArticlePreviewLayoutManager {
        // The screen size comes from the ServiceLocator's context, while the status bar height and
        // the manager itself use the context passed in.
        val usableScreenSize: Point = GlobalConfiguration.getAppUsableScreenSize(ServiceLocator.getInstance().context)
        // Removes the status bar from the height the previews can fill; for example, a usable
        // height of 1920 with a 72-pixel bar leaves 1848.
        usableScreenSize.y -= GlobalConfiguration.getStatusBarHeight(context)

        return ArticlePreviewLayoutManager(context, usableScreenSize.x, usableScreenSize.y)
    }

    fun providesBackgroundArticlePreviewLayoutManager(context: Context) =
            createArticlePreviewLayoutManager(context)

    fun providesUiArticlePreviewLayoutManager(context: Context) =
            createArticlePreviewLayoutManager(context)

}

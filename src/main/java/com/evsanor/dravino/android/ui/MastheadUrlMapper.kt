/*
 * Maps a masthead to a single that emits its image URL at the given height, choosing the white
 * image when force-dark is on.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import io.reactivex.SingleSource

internal class MastheadUrlMapper(
        private val currentNewspaper: Newspaper,
        private val isForceDark: Boolean,
        private val height: Int
) : (MastheadInfo) -> SingleSource<String> {
    override fun invoke(mastheadInfo: MastheadInfo): SingleSource<String> {
        // The masthead is stored on the shared newspaper object on each call, before the URL
        // single exists, so it stays set even if that single later fails.
        currentNewspaper.mastHead = mastheadInfo
        return MastheadInfo.MastheadUrlBuilder.getUrl(
                if (isForceDark) mastheadInfo.whiteImageId else mastheadInfo.colorImageId,
                height
        )
    }
}

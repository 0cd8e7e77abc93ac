/*
 * Groups one tab's display fields with an optional RectAdsViewEntity and nested section elements.
 */
package app.content.model2

/**
 * Unlike SectionsElementViewEntity, url here is non-null, while rectAds and elements may be null.
 */
data class TabViewEntity(val id:Int,
                   val title:String,
                   val url:String,
                   val order:Int,
                   val show:Boolean,
                   val section:String,
                   val context:String,
                   val rectAds:RectAdsViewEntity?,
                   val elements:List<SectionsElementViewEntity>?)

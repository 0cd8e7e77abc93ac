package app.content.model2

/**
 * Here url may be null but typeURL may not. Items in elements are the nested sections, and a null
 * list is not the same as an empty one.
 */
data class SectionsElementViewEntity(val id:Int,
                                     val title:String,
                                     val url:String?,
                                     val typeURL:String,
                                     val order:Int,
                                     val section:String,
                                     val context:String,
                                     val show:Boolean,
                                     val elements:List<SectionsElementViewEntity>?,
                                     val showInFrontPage:Boolean,
                                     val showTopSeparator:Boolean,
                                     val showBottomSeparator:Boolean)

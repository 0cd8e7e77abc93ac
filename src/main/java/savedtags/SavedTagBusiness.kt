/*
 * Serializable record of a saved tag: id, url, name, site, type and active flag.
 */
package savedtags

import java.io.Serializable

data class SavedTagBusiness(
    val id:String,
    val url:String,
    val name:String,
    val site:String,
    val type:String,
    val active:Boolean
):Serializable

/*
 * Holds two required strings, pubKey and auth, as one value.
 */
package app.disqus

data class DisqusSignBusiness(
    val pubKey:String,
    val auth:String,
)

/*
 * Links an audio item's reference id to its asset id and account.
 */
package data.business

data class AudioRefBusiness(
    val arcAssetId: String,
    val account: String,
    val idRef: String
)

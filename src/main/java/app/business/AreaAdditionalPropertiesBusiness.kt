/*
 * Optional per-area display flags; only secondVelocity is non-nullable.
 */
package app.business

data class AreaAdditionalPropertiesBusiness(
    val custom: String?, val block: String?, val showAds: Boolean?, val hideApp: Boolean?,
    val secondVelocity: Boolean
)

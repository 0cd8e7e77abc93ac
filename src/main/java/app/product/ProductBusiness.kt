/*
 * One product offer for display; only isSelected and isExpanded can change, and data-class
 * equality includes them.
 */
package app.product

data class ProductBusiness(
    val productId: String,
    val offerKicker: String,
    val offerName: String,
    val offerPrice: String,
    val fullPrice: String,
    val curSymbol: String,
    val periodId: Int?,
    val features: List<String>,
    val site: String,
    val isHighlight: Boolean,
    var isSelected: Boolean,
    var isExpanded: Boolean
)

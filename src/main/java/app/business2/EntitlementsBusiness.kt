/*
 * Holds a list of zones whose element type is left unchecked.
 */
package app.business2

data class EntitlementsBusiness(val zones: List<*>)

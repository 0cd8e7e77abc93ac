package app.business2

/**
 * Carries two nullable flags, pause and block, where null differs from false.
 */
data class FraudCheckBusiness(val pause:Boolean?,val block:Boolean?)

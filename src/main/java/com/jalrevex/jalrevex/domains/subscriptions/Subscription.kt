package com.jalrevex.jalrevex.domains.subscriptions

/**
 * Status defaults to TERMINATED, so a bare Subscription(userId) is invalid until a status is set.
 */
data class Subscription(
    var userId: String,
    var sku: String = "",
    var subscriptionId: String = "",
    var title: String = "",
    var description: String = "",
    var price: String = "",
    var currency: String = "",
    var subscriptionPeriod: String = "",
    var trialPeriod: String = "",
    var gracePeriod: String = "",
    var start: Long = 0,
    var end: Long = 0,
    var status: Int = TERMINATED,
    var origin: Origin = Origin.OTHER
) {

    enum class Origin {
        WEB, GOOGLE, APPLE, OTHER
    }

    /**
     * CANCELED, SUSPENDED and LINK_PENDING still count as valid; only TERMINATED and GIFTED do
     * not.
     */
    fun isValid() = (status != TERMINATED) && (status != GIFTED)

    companion object {
        const val LINK_PENDING = -1 // Inicio de suscripción de Google Play no registrada en el backend
        const val TERMINATED = 2 // Suscripción caducada
        const val ACTIVE = 1 // Suscripción activa
        const val CANCELED = 3 // Suscripción cancelada por el usuario, pero con 'end' en el futuro
        const val SUSPENDED = 4 // Suscripción con todos lso pagos fallidos en google play y etapa grace caducada.
        const val GIFTED = 5 // Suscripción gratuita que se le concede a algunos usuarios
    }
}

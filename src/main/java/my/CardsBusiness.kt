package my

import app.navigation2.SuspendBlockLoader

/**
 * Not a data class, so two instances with equal contents still compare unequal.
 */
class CardsBusiness(
    val cards: List<*>,
    val team: SuspendBlockLoader?,
    val label: String?
)

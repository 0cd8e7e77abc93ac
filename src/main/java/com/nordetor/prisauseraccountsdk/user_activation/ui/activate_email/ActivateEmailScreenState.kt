/*
 * Immutable state of the email activation screen, starting in LOADING; each update bumps
 * internalId.
 */
package com.nordetor.prisauseraccountsdk.user_activation.ui.activate_email

data class ActivateEmailScreenState(
    val e: String = "",
    val c: String = "",
    val k: String = "",
    val stateType: ActivateEmailScreenStateType = ActivateEmailScreenStateType.LOADING,
    val internalId: Int = 0,
    val userId: String = ""
) {
    enum class ActivateEmailScreenStateType {
        NOT_ACTIVATED,
        LOADING,
        SUCCESS,
        ERROR_ACCOUNT_ALREADY_ACTIVATED

    }

    /**
     * True only when e, c and k are all non-empty.
     */
    fun isValid(): Boolean {
        return this.e.isNotEmpty() && this.c.isNotEmpty() && this.k.isNotEmpty()
    }

    /**
     * A higher internalId keeps otherwise equal copies distinct, so a StateFlow does not drop
     * them.
     */
    fun update(): ActivateEmailScreenState {
        return this.copy(internalId = internalId + 1)
    }
}

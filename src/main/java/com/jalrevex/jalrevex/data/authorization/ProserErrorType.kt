/*
 * Enumerates the kinds of failure a ProserException carries in its type, so handlers can switch on
 * the kind instead of the message text.
 */
package com.jalrevex.jalrevex.data.authorization

enum class ProserErrorType {
    NO_USER,
    NO_USER_OK,
    NOT_AVAILABLE,
    TECHNICAL_PROBLEMS,
    ERROR,
    PENDING_ACTIVATION,
    SOCIAL_NETWORK_USER,
    NEED_EMAIL_OR_PWD,
    WRONG_EMAIL,
    NEED_PASSWORD,
    NEED_DATA,
    WRONG_PASSWORD,
    ADD_RS,
    ATTACH_RS,
    ALREADY_ACTIVE,
    ALREADY_REGISTERED,
    CONTACT_US,
    WRONG_BIRTH_DATE,
    UNDEFINED
}

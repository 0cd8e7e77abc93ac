package tracking

/**
 * The login and registration form events the account screens report to analytics.
 */
enum class UserEventType {
    FORM_ERROR,
    FORM_SUCCESS,
    USER_LOGIN_INIT,
    USER_LOGIN,
    USER_REGISTER_INIT,
    USER_PRE_REGISTER,
    USER_REGISTER
}

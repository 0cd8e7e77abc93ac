/*
 * Extension shortcuts onto the validator objects; a null receiver reaches check and yields false.
 */
package com.nordetor.prisauseraccountsdk.common.domain.validators

internal fun String?.isValidEmail() = EmailValidator.check(this)
internal fun String?.isValidPassword() = PasswordValidator.check(this)
internal fun String?.isValidInput() = InputValidator.check(this)

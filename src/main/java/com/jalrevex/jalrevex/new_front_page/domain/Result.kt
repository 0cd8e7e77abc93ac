/*
 * Holds either a value or an exception; Failure has type Result<Nothing>, so it fits any Result<T>
 * through covariance.
 */
package com.jalrevex.jalrevex.new_front_page.domain

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Failure(val ex: Exception) : Result<Nothing>()
}

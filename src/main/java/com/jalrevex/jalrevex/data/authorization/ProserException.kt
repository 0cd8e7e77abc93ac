/*
 * Wraps a ProserErrorType with its messages; only the secondary constructor sets errMesage and
 * errCode, so reading errMesage after the primary constructor throws.
 */
package com.jalrevex.jalrevex.data.authorization

class ProserException(val type: ProserErrorType, val messages: List<String>) : Exception() {

   //Mensaje y codigo de error
    lateinit var errMesage: String
    var errCode: Int? = null

    constructor(type: ProserErrorType, errorMessage: String, errorCode: Int? = null) : this(type, listOf(errorMessage)) {
        errMesage = errorMessage
        errCode = errorCode
    }
}

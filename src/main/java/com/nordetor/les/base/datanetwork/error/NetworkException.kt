/*
 * Exception type whose message is empty unless one is supplied.
 */
package com.nordetor.les.base.datanetwork.error

class NetworkException : Exception {
    constructor(message: String) : super(message)
    constructor() : super("")
}

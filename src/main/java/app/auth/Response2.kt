/*
 * Holds a response's status, parsed result, raw body and headers; toString labels it Response.
 */
package app.auth

import java.util.LinkedHashMap

data class Response2(val status:Int, val result: Any?, val body:String?, val headers: LinkedHashMap<*, *>) {
    override fun toString(): String {
        return "Response(status=$status, result=$result, body=$body, headers=$headers)"
    }
}

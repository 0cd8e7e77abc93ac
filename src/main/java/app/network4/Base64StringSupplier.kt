/*
 * Returns a string on each call by Base64-decoding one of two embedded literals as UTF-8. Type 0
 * picks the first literal and any other type picks the second.
 */
package app.network4

import java.util.Base64
import kotlin.text.Charsets

class Base64StringSupplier(private val owner: ApiKeys, private val type:Int) : () -> String {
     override fun invoke():String = when (type) {
         0 -> String(Base64.getDecoder().decode("QUl6YVN5RHZkdEs0SVk5ejEyeHlDNEFGdUJ0OGRkRnhxbU1WS2Nz".toByteArray(Charsets.UTF_8)), Charsets.UTF_8)
         else -> String(Base64.getDecoder().decode("QUl6YVN5RHVENG5nTTcxSV9kYzlpZ1ZVYndvRElVZlItam1rWDdR".toByteArray(Charsets.UTF_8)), Charsets.UTF_8)
    }
}

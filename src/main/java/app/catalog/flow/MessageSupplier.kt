package app.catalog.flow

/**
 * No-argument callbacks over an optional captured value; [kind] picks the body. 7 makes ItemMapper's
 * logo map. 9 is the success
 * callback of the login a sign-in link starts (NavigationManager.handleDeepLink): the link opens
 * nothing after it.
 */
class MessageSupplier(val captured: Any?, val kind: Int) : () -> Any? {
    constructor(kind: Int) : this(null, kind)

    override fun invoke(): Any? {
        return when (kind) {
            // ItemMapper's logos of the section headers: each header logo drawable (ic_header_NAME) under
            // the NAME a header's "icon" gives.
            7 -> com.jalrevex.jalrevex.R.drawable::class.java.fields.filter { it.name.startsWith("ic_header_") }
                .associate { it.name.removePrefix("ic_header_") to it.getInt(null) }
            9 -> Unit
            else -> throw IllegalStateException("MessageSupplier kind $kind")
        }
    }
}

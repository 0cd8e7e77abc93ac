package app.catalog.flow

import com.jalrevex.jalrevex.R

/**
 * No-argument callbacks over an optional captured value; [kind] picks the body. 7 is the header
 * logos by name (ItemMapper.labelMap). 9 is the success
 * callback of the login a sign-in link starts (NavigationManager.handleDeepLink): the link opens
 * nothing after it.
 */
class MessageSupplier(val captured: Any?, val kind: Int) : () -> Any? {
    constructor(kind: Int) : this(null, kind)

    override fun invoke(): Any? {
        return when (kind) {
            // ItemMapper's header logos: a section header's logo name (its drawable's name) to the
            // drawable.
            7 -> mapOf(
                "ic_header_elpaissemanal" to R.drawable.ic_header_elpaissemanal,
                "ic_header_elviajero" to R.drawable.ic_header_elviajero,
                "ic_header_gastro" to R.drawable.ic_header_gastro,
                "ic_header_icon" to R.drawable.ic_header_icon,
                "ic_header_icon_design" to R.drawable.ic_header_icon_design,
                "ic_header_jalrevex" to R.drawable.ic_header_jalrevex,
                "ic_header_smoda" to R.drawable.ic_header_smoda
            )
            9 -> Unit
            else -> throw IllegalStateException("MessageSupplier kind $kind")
        }
    }
}

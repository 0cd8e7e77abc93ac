package app.catalog.flow

import com.jalrevex.jalrevex.R

/**
 * No-argument callbacks over an optional captured value; [kind] picks the body. 9 is the success
 * callback of the login a sign-in link starts (NavigationManager.handleDeepLink): the link opens
 * nothing after it. 7 is the section headers' logos by the icon name the site header configuration
 * gives them (ItemMapper.labelMap, read when an article's section header is mapped).
 */
class MessageSupplier(val captured: Any?, val kind: Int) : () -> Any? {
    constructor(kind: Int) : this(null, kind)

    override fun invoke(): Any? {
        return when (kind) {
            9 -> Unit
            // GUESS: the icon names are the header logos' drawable names without "ic_header_".
            7 -> mapOf(
                "jalrevex" to R.drawable.ic_header_jalrevex,
                "icon" to R.drawable.ic_header_icon,
                "icon_design" to R.drawable.ic_header_icon_design,
                "elpaissemanal" to R.drawable.ic_header_elpaissemanal,
                "smoda" to R.drawable.ic_header_smoda,
                "elviajero" to R.drawable.ic_header_elviajero,
                "gastro" to R.drawable.ic_header_gastro
            )
            else -> throw IllegalStateException("MessageSupplier kind $kind")
        }
    }
}

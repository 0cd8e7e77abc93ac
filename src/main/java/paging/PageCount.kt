package paging

/**
 * A pager's page count, as the compiled screens remember it (`() -> Int`), picked by [kind]:
 * 7 is the printed edition preview (AppUiUtils.printedEditionScreen): two pages, the cover and the
 * paywall page after it (GUESS: app.login.PaywallPagerContent draws page 0 as the cover and every
 * other page as the paywall, so one paywall page follows).
 */
class PageCount(private val kind: Int) : () -> Int {
    override fun invoke(): Int = when (kind) {
        7 -> 2
        else -> throw IllegalStateException("PageCount: unknown kind $kind")
    }
}

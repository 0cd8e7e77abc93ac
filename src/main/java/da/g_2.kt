package da

/**
 * The click lambdas the subscription screens remember (R8 merged them under this name): each
 * kind runs the captured () -> Unit. Kinds seen: 6 (photo), 16 (plan card), 17 (plan radio),
 * 18 (premium conditions), 19 (premium FAQ), all in app.ui.subscription.SubscriptionComposables;
 * the dialog's message and close clicks there (R8's uh.w_2 kinds 10 and 11, the same body) too.
 */
class g_2(
    val kind: Int,
    val target: Any?
) : Function0<Unit> {
    override fun invoke() {
        (target as Function0<*>).invoke()
    }
}

package app.functional

class UnitLambda private constructor(private val kind: Int) : (Any?) -> Unit {

    /**
     * The constructor is private, so these two are the only instances.
     */
    companion object {
        val listenerEventNoOp = UnitLambda(0)
        val placementNoOp = UnitLambda(1)
    }

    // Every kind does nothing; kind only tells the instances apart.
    override fun invoke(argument: Any?) = Unit
}

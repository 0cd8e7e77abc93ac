package app.functional

class NullLambda private constructor(private val kind: Int) : () -> Nothing? {
    /**
     * The constructor is private, so these two are the only instances.
     */
    companion object {
        val nullInstance = NullLambda(0)

        val nullFactory = NullLambda(1)
    }

    // Every kind returns null; kind only tells the instances apart.
    override fun invoke(): Nothing? = null
}

package app.viewmodel.extras

class CopiedCreationExtras : CreationExtras {

    /**
     * Create an empty [CopiedCreationExtras]
     */
    public constructor() : this(EmptyExtras)

    /**
     * Creates a copy of inputted [initialExtras].
     */
    public constructor(initialExtras: CreationExtras) {
        extras.putAll(initialExtras.extras)
    }

    /**
     * Missing keys yield null; the unchecked cast relies on each key holding its own value type.
     */
    override fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }
}

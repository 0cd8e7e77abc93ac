package app.net

/**
 * A TypedFactory that isDerived() reports as derived.
 */
open class DerivedFactory(kind: Int) : TypedFactory(kind)

package selection

object SelectionFactories {
    /** Makes the registry of a selection container that has nothing saved. */
    @JvmField
    val registryFactory: () -> SelectionRegistry = { SelectionRegistry() }
}

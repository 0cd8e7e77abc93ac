package preferences

/**
 * A preference that holds one string value; [notify] says whether its listeners are told.
 */
interface ArgsSupplierK {
    fun setValue(value: String, notify: Boolean)
}

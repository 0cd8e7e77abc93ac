package sorting

/** A step that has a display label (ResponseMapper's kind 8 maps a stage to its label). */
fun interface Stage {
    fun label(): String
}

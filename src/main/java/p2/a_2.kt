package p2

/**
 * Whether section cards show their kicker. SectionContentDetail.getKicker keeps only branded
 * cards' kickers while this is false.
 */
object a_2 {
    @JvmField
    var a: Boolean = true
}

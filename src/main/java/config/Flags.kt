package config

/**
 * Build-time switch of the second generation's section headers (DoubleHeaderView): the new design
 * keeps names as written and colours the branded block; the former one upper-cases names and
 * shows the coloured icon.
 */
object Flags {
    const val isNewDesign = false
}

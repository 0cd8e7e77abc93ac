package app.header2

/**
 * A block of a front page list (news, headers, cards, ads, separators...). Each kind is a data
 * class of this package that extends it; the list renderer tells them apart by type.
 */
abstract class BlockItem

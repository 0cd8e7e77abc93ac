package app.header

/**
 * Built only by app.auth.LazyInitializer's case 6 (`HeaderBackVigilanceManager(15)`), a case that no
 * code constructs; nothing in the tree reaches a member of it, so it keeps only the kind it was
 * built with.
 */
class HeaderBackVigilanceManager(@JvmField val kind: Int)

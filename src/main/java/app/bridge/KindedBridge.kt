package app.bridge

/** A Hilt module object handed to the singleton component (AppModule); [kind] is the merged module it stands for. */
class KindedBridge(@JvmField val kind: Int)

package transforms

/** A Hilt module object handed to the singleton component (AppModule); [kind] is the merged module it stands for. */
class KindedTransform(@JvmField val kind: Int)

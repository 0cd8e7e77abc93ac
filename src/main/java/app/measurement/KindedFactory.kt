package app.measurement

/** A Hilt module object handed to the singleton component (AppModule); [kind] is the merged module it stands for. */
class KindedFactory(@JvmField val kind: Int)

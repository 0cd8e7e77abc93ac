package app.source

/** A Hilt module object handed to the singleton component (AppModule); [kind] is the merged module it stands for. */
class DataSource(@JvmField val kind: Int)

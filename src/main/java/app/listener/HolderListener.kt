package app.listener

/** The listener a TaggedHolder of kind 9 registers on its ad host's client; it keeps the holder. */
class HolderListener(val holder: Any)

package app.dravino.download

/**
 * How far DraviNo's start has come: App sets Initializing before DraviNo.init, and Ready once the
 * kit is ready.
 */
enum class DraviNoState {
    Uninitialized,
    Initializing,
    Ready
}

/*
 * A function object that writes a NetworkType into its owner's state flow.
 */
package app.network7

class StateUpdateLambda(val owner: NetworkMonitor, val kind: Int) : (NetworkType) -> Unit {

	override fun invoke(networkType: NetworkType) {
		// Both branches do the same thing, so kind has no effect on the result.
		when (kind) {
			0 -> {
				val state = owner.state
				state.value = networkType
			}

			else -> {
				val state = owner.state
				state.value = networkType
			}
		}
	}
}

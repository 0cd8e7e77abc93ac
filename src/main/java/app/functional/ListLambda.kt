/*
 * Wraps a list and an integer kind as a one-argument function, with the kind choosing what it
 * does. For most kinds the argument is cast to PlacementScope, and each element, cast to
 * Placeable, is placed at offset 0,0 in list order. Kinds 5 and 6 instead read one element by
 * index and return null.
 */
package app.functional

class ListLambda(private val list: ArrayList<*>, private val kind : Int) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? {
        // Kind 0 uses place, kinds 1 to 3 use placeRelative, and kind 4 or any other value uses
        // placeWithLayer; an argument of the wrong type throws ClassCastException.
        when (kind) {
            0 -> {
                val scope = argument as PlacementScope
                for (index in 0 until list.size) {
                    PlacementScope.place(scope, list[index] as Placeable, 0, 0)
                }
                return Unit
            }
            1 -> {
                val scope = argument as PlacementScope
                for (index in 0 until list.size) {
                    PlacementScope.placeRelative(scope, list[index] as Placeable, 0, 0)
                }
                return Unit
            }
            2 -> {
                val scope = argument as PlacementScope
                for (index in 0 until list.size) {
                    PlacementScope.placeRelative(scope, list[index] as Placeable, 0, 0)
                }
                return Unit
            }
            3 -> {
                val scope = argument as PlacementScope
                // This range matches 0 until size: for an empty list, lastIndex is -1, so nothing
                // is placed.
                for (index in 0..list.lastIndex) {
                    PlacementScope.placeRelative(scope, list[index] as Placeable, 0, 0)
                }
                return Unit
            }
            4 -> {
                val scope = argument as PlacementScope
                for (index in 0 until list.size) {
                    PlacementScope.placeWithLayer(scope, list[index] as Placeable, 0, 0)
                }
                return Unit
            }
            5 -> {
                // An index outside 0 until size throws IndexOutOfBoundsException; the element read
                // is discarded.
                list[(argument as Number).toInt()]
                return null
            }
            6 -> {
                list[(argument as Number).toInt()]
                return null
            }
            else -> {
                val scope = argument as PlacementScope
                for (index in 0 until list.size) {
                    PlacementScope.placeWithLayer(scope, list[index] as Placeable, 0, 0)
                }
                return Unit
            }
        }
    }
}

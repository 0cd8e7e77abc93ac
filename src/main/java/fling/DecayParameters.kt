package fling

/** The friction of a fling and the physical coefficient its deceleration is computed with. */
class DecayParameters {
    var friction = 0f
    var physicalCoefficient = 0f
}

// Stands in for k00.i0_2, the kinds of an unidentified library that k00.l0_2.e() tests (only g and h are named).
package k00

enum class i0_2 {
    g,
    h
}

/*
 * Pairs an enabled flag with the Logger2 used for printing.
 */
package app.printing

import app.logging.Logger2

class PrintOptions(
    val enabled: Boolean,
    val printer: Logger2,
)

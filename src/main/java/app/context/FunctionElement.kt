/*
 * Modifier element that carries only a three-argument function; NotFunctionElementPredicate
 * rejects it.
 */
package app.context

import androidx.compose.ui.Modifier.Element
import app.base.ElementBase

class FunctionElement(
    val function: Function3<Any?, Any?, Any?, Any?>,
) : ElementBase(), Element

package composable

import androidx.compose.runtime.Composer

/** Composable content in compiled form: it takes the composer and the caller's changed mask. */
typealias ComposableBlock = Function2<Composer, Int, Unit>

@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package nr

import androidx.compose.runtime.Composer

/** Theme reads of the compiled-form screens: the current colours ([s]) and text styles ([S], [I]). */
object c_2 {
    @JvmStatic
    fun s(composer: Composer): nm.d_2.Colors = (composer.consume(nm.b_2.i0) as nm.d_2).a.a

    @JvmStatic
    fun S(composer: Composer): nm.e_2 = composer.consume(nm.i_2.a) as nm.e_2

    @JvmStatic
    fun I(composer: Composer): nm.e_2 = composer.consume(nm.i_2.a) as nm.e_2
}

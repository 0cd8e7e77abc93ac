/*
 * Defines five fixed PasswordInput calls, each wrapped by b_2 and stored in a field of this
 * object, so each is built once when the object initializes. All five share null first and third
 * arguments, empty callbacks, and the trailing 115043376 and 5. They vary only in the second,
 * fourth, sixth and seventh arguments.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import b1.m_2
import b1.q_2
import j1.b_2

// Composable lambdas taking the composer explicitly; the trailing ints of each call are the changed flags and the default mask.
object `ComposableSingletons$PasswordInputKt` {
    /**
     * lambda_1 and lambda_2 differ only in the fourth argument, which is true here and false in
     * lambda_2.
     */
    internal val lambda_1: Function2<m_2, Int, Unit> = b_2(
        false,
        2051551820,
        { composer: m_2, it: Int ->
            if ((it and 0xb) == 2) {
                // The skip rule is the same in every lambda here: if the masked flags equal 2 and
                // B() returns true, O() is called and PasswordInput is never reached.
                val safeComposer = composer as q_2
                if (safeComposer.B()) {
                    safeComposer.O()
                    return@b_2
                }
            }
            PasswordInputKt.PasswordInput(null, "pass", null, true, {}, "", true, true, {}, composer, 115043376, 5)
        },
    )
    internal val lambda_2: Function2<m_2, Int, Unit> = b_2(
        false,
        1034310434,
        { composer: m_2, it: Int ->
            if ((it and 0xb) == 2) {
                val safeComposer = composer as q_2
                if (safeComposer.B()) {
                    safeComposer.O()
                    return@b_2
                }
            }
            PasswordInputKt.PasswordInput(null, "pass", null, false, {}, "", true, true, {}, composer, 115043376, 5)
        },
    )
    internal val lambda_3: Function2<m_2, Int, Unit> = b_2(
        false,
        -450745117,
        { composer: m_2, it: Int ->
            if ((it and 0xb) == 2) {
                val safeComposer = composer as q_2
                if (safeComposer.B()) {
                    safeComposer.O()
                    return@b_2
                }
            }
            // Unlike every other lambda, this one passes an empty second argument instead of
            // "pass".
            PasswordInputKt.PasswordInput(null, "", null, false, {}, "", true, true, {}, composer, 115043376, 5)
        },
    )
    internal val lambda_4: Function2<m_2, Int, Unit> = b_2(
        false,
        -1935800668,
        { composer: m_2, it: Int ->
            if ((it and 0xb) == 2) {
                val safeComposer = composer as q_2
                if (safeComposer.B()) {
                    safeComposer.O()
                    return@b_2
                }
            }
            // This is the only call whose seventh argument is false; the other four pass true.
            PasswordInputKt.PasswordInput(
                null,
                "pass",
                null,
                false,
                {},
                "",
                false,
                true,
                {},
                composer,
                115043376,
                5,
            )
        },
    )
    internal val lambda_5: Function2<m_2, Int, Unit> = b_2(
        false,
        874111077,
        { composer: m_2, it: Int ->
            if ((it and 0xb) == 2) {
                val safeComposer = composer as q_2
                if (safeComposer.B()) {
                    safeComposer.O()
                    return@b_2
                }
            }
            // This is the only call with a non-empty sixth argument, the literal "Password no
            // válido"; the rest pass an empty string.
            PasswordInputKt.PasswordInput(
                null, "pass", null, false, {}, "Password no válido", true, true, {}, composer, 115043376, 5,
            )
        },
    )
}

/*
 * Holds two prebuilt composable bodies: one draws the close icon with a localized label and title
 * color, and the other draws a subtitle with fixed error text. Both run the same skip check before
 * emitting anything.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.foundation.layout.d_2
import b1.m_2
import b1.q_2
import com.nordetor.prisauseraccountsdk.R
import dao.CategoryCrossRefDao
import dao.CategoryDao
import dao.PublicationDao
import j1.b_2
import n1.r
import x0.r2_2

// Composable lambdas taking the composer explicitly; the trailing ints of each call are the changed flags and the default mask.
object `ComposableSingletons$CustomBottomSheetKt` {
    internal val lambda_1: Function2<m_2, Int, Unit> = b_2(
        false,
        1077855232,
        { composer: m_2, it: Int ->
            if ((it and 0xb) == 2) {
                // The cast to q_2 is needed because B() and O() are called on that type. When the
                // masked flags equal 2 and B() returns true, O() runs and the body returns without
                // drawing.
                val safeComposer = composer as q_2
                if (safeComposer.B()) {
                    safeComposer.O()
                    return@b_2
                }
            }
            r2_2.a(
                CategoryDao.painterResource(R.drawable.ic_login_close, 0, composer),
                CategoryCrossRefDao.stringResource(composer, R.string.close),
                null,
                PublicationDao.colorResource(composer, R.color.login_sdk_title_color),
                composer,
                8,
                4
            )
        },
    )
    internal val lambda_2: Function2<m_2, Int, Unit> = b_2(
        false,
        717781594,
        { composer: m_2, it: Int ->
            if ((it and 0xb) == 2) {
                val safeComposer = composer as q_2
                if (safeComposer.B()) {
                    safeComposer.O()
                    return@b_2
                }
            }
            // The subtitle text is a literal rather than a string resource, so it stays the same
            // whatever the device language.
            TextSubTitleKt.TextSubTitle_Pfr3N3I(d_2.f(r.Companion, 1f), "Hay un error", null, null, 0, composer, 54, 28)
        },
    )
}

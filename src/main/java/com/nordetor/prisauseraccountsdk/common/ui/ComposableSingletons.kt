/*
 * Holds lambda_1, a single shared lambda built once under TopMessageCardKt.
 */
package com.nordetor.prisauseraccountsdk.common.ui

import androidx.compose.foundation.layout.d_2
import b1.m_2
import b1.q_2
import com.nordetor.prisauseraccountsdk.R
import gw.a_2
import gw.b_2
import n1.r
import x0.r2_2

object ComposableSingletons {
    object TopMessageCardKt {
        /**
         * Unless the changed bits match and B() on the composer returns true, calls r2_2.a with
         * the close drawable, the label "Cerrar", d_2.o with 24, and the alert dialog title
         * colour. Otherwise it calls O() on the composer.
         */
        internal val lambda_1: Function2<m_2, Int, Unit> =
            j1.b_2(false, -769682083) { composer: m_2, changed: Int ->
                if ((changed and 0xb) != 2 || !(composer as q_2).B()) {
                    r2_2.a(
                        b_2.V(R.drawable.ic_login_close, 0, composer),
                        "Cerrar",
                        d_2.o(r.Companion, 24),
                        a_2.v(composer, R.color.login_sdk_alert_dialog_title_color),
                        composer,
                        440,
                        0
                    )
                } else {
                    (composer as q_2).O()
                }
             }
    }
}

package com.nordetor.prisauseraccountsdk.common.ui.component

import b1.m_2
import b1.q_2
import com.nordetor.prisauseraccountsdk.R
import dao.CategoryDao
import j1.b_2
import x0.r2_2

// Composable lambda taking the composer explicitly; the trailing ints of the call are the changed flags and the default mask.
object `ComposableSingletons$DateInputKt` {
    internal val lambda_1: Function2<m_2, Int, Unit> = b_2(
        false,
        -1250728051,
        { composer: m_2, it: Int ->
            if ((it and 0xb) == 2) {
                val safeComposer = composer as q_2
                if (safeComposer.B()) {
                    safeComposer.O()
                    return@b_2
                }
            }
            // Mask 12 sets bits 2 and 3, so both the null and the 0L take their defaults, unlike
            // the close icon's mask 4. The description is fixed text, not a resource.
            r2_2.a(
                CategoryDao.painterResource(R.drawable.ic_login_error_calendar, 0, composer),
                "Abrir calendario",
                null,
                0L,
                composer,
                56,
                12
            )
        },
    )
}

package com.nordetor.prisauseraccountsdk.common.extensions

import androidx.compose.foundation.c_2
import androidx.compose.foundation.layout.d_2
import b1.l_2
import b1.q_2
import com.auth0.android.jwt.JWT
import com.auth0.android.jwt.a_2
import gw.b_2
import m30.j_2
import n0.a1_2
import n0.v0
import n1.r
import u1.f0_2
import u2.e0_2
import x0.r2_2
import zb.m_2

/**
 * Returns the "sub" claim. Only null input returns null early; a malformed token makes the JWT
 * constructor throw.
 */
internal fun String?.getIdFromToken(): String? {
    if (this.isNull()) return null
    val token = JWT(this!!)
    val claim = token.d.b["sub"] as a_2?
    val tokenId = (claim ?: a_2()).a()
    return tokenId
}

/**
 * Shared key: withAlert tags its placeholder with it, and inlineContent maps the same key to the
 * info icon. Both must stay equal.
 */
private const val modId = "infoIcon"
internal fun inlineContent(
    onInfoClick: () -> Unit = {},
): Map<String, v0> {
    return j_2.w0(
        modId to v0(
            e0_2(
                m_2.T(40),
                m_2.T(20),
                // placeholder vertical alignment
                4
            ),
            j1.b_2(
                true,
                -1395069919,
                { _: String, composer: b1.m_2, changed: Int ->
                    if ((changed and 0x51) != 16 || !(composer as q_2).B()) {
                        val icon = b_2.A()
                        val tint = f0_2.h
                        val modifier = d_2.d(r.Companion, 1f)
                        val composerImpl = composer as q_2
                        composerImpl.U(-1190287598)
                        // keeps the click handler while onInfoClick stays the same
                        val clickChanged = composerImpl.f(onInfoClick)
                        var onClick = composerImpl.K()
                        if (clickChanged || onClick === l_2.b) {
                            onClick = { onInfoClick() }
                            composerImpl.e0(onClick)
                        }
                        composerImpl.p(false)
                        @Suppress("UNCHECKED_CAST")
                        r2_2.b(
                            icon,
                            "",
                            c_2.c(modifier, false, null, onClick as () -> Unit, 7),
                            tint,
                            composerImpl,
                            0x0c30,
                            0,
                        )
                    } else {
                        (composer as q_2).O()
                    }
                },
            )
        )
    )
}

/**
 * Null, empty and whitespace-only input all return true; for example, " \t" trims to "" and
 * returns true.
 */
fun String?.isNullOrEmptyOrBlank(): Boolean {
    if (this.isNull()) return true
    return this.trim().isEmpty()
}


/**
 * Appends this text, then a single space tagged with modId, which inlineContent then shows as the
 * info icon.
 */
fun String.withAlert(): u2.g_2 {
    val builder = u2.d_2()
    builder.d(this)
    a1_2.n(builder, modId, " ")
    return builder.j()
}

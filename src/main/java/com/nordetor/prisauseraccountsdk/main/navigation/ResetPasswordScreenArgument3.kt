package com.nordetor.prisauseraccountsdk.main.navigation

import bu.j_2
import m8.a1_2
import m8.h1_2
import m8.i_2

/**
 * Identical to ResetPasswordScreenArgument1; keep the two in step.
 */
private object ResetPasswordScreenArgument3 : (i_2) -> Unit by {
    val type: a1_2 = h1_2.n
    val argument: j_2 = it.a
    argument.d = type
    it.a()
    argument.a = true
}

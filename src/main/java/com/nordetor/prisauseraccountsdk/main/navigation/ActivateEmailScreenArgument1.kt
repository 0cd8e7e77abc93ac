package com.nordetor.prisauseraccountsdk.main.navigation

import bu.j_2
import m8.a1_2
import m8.h1_2
import m8.i_2

/**
 * Same body as the other argument builders here; edit all of them together or the arguments stop
 * matching.
 */
private object ActivateEmailScreenArgument1 : (i_2) -> Unit by {
    val type: a1_2 = h1_2.n
    val argument: j_2 = it.a
    argument.d = type
    /**
     * This call sits between the write to argument.d and setting argument.a to true; moving it
     * changes the state it runs against.
     */
    it.a()
    argument.a = true
}

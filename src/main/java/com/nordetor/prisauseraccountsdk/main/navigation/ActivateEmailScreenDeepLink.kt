package com.nordetor.prisauseraccountsdk.main.navigation

import m8.h0_2

/**
 * Query keys e, c and k are fixed by the link format; renaming one stops links using the old key
 * from matching.
 */
private object ActivateEmailScreenDeepLink : (h0_2) -> Unit by {
    it.b = "https://app.example/activacion?e={e}&c={c}&k={k}"
}

package com.nordetor.prisauseraccountsdk.main.navigation

import m8.h0_2

/**
 * Same query keys as the activation link; only the path differs.
 */
private object ResetPasswordScreenDeepLink : (h0_2) -> Unit by {
    it.b = "https://app.example/modcontrasena?e={e}&c={c}&k={k}"
}

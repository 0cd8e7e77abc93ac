package com.nordetor.prisauseraccountsdk.main.navigation

import m8.h0_2

/**
 * The braces mark prefix as a placeholder, written the same way as the query keys in the other
 * links.
 */
private object CompleteAccountScreenDeepLink : (h0_2) -> Unit by {
    it.b = "{prefix}/register"
}

/*
 * Holds three fixed composable lambdas, each stored once as a field of this object so every caller
 * shares the same instance: the back-arrow icon, a full MainScreen and a lone NavBar, all with
 * no-op callbacks. Each runs the same skip check against the composer it is given before emitting
 * anything.
 */
package com.nordetor.prisauseraccountsdk.main

import com.nordetor.prisauseraccountsdk.R
import compose.bridge.ComposeCall
import composable.ComposableLambda
import dao.CategoryCrossRefDao
import dao.CategoryDao
import dao.PublicationDao
import material.IconViews
import navigation.Navigator
import runtime.Composer
import runtime.ComposerImpl

internal object `ComposableSingletons$LoginActivityKt` {
    // Each lambda skips its body when the composer reports nothing has changed.
    internal var lambda_1: Function2<Composer, Int, Unit> = ComposableLambda(false, 1010403618, { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2) {
            // The cast and skip check run only when the masked flags equal 2. For example, changed
            // = 2 gives 2 and 0xb = 2 and reaches the check, while changed = 3 gives 3 and draws
            // directly.
            val composerImpl = composer as ComposerImpl
            if (composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
                return@ComposableLambda
            }
        }
        // Draws ic_login_sdk_nav_arrow with the description "Atrás" in the navbar text color, the
        // same icon NavBar shows when back navigation is enabled.
        IconViews.icon(
            CategoryDao.painterResource(R.drawable.ic_login_sdk_nav_arrow, 0, composer),
            "Atrás",
            null,
            PublicationDao.colorResource(composer, R.color.login_sdk_navbar_text_color),
            composer,
            0x38,
            0x4
        )
    })

    internal var lambda_2: Function2<Composer, Int, Unit> = ComposableLambda(false, 543106366, { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as ComposerImpl
            if (composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
                return@ComposableLambda
            }
        }
        ComposeCall.call(composer) {
            // Closing does nothing and register mode is off. The controller comes from
            // CategoryCrossRefDao.rememberNavController called with an empty Navigator array.
            MainScreen(
                closeActivity = {  },
                startInRegisterMode = false,
                navController = CategoryCrossRefDao.rememberNavController(emptyArray<Navigator>(), composer)
            )
        }
    })

    internal var lambda_3: Function2<Composer, Int, Unit> = ComposableLambda(false, -1282933330, { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as ComposerImpl
            if (composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
                return@ComposableLambda
            }
        }
        ComposeCall.call(composer) {
            // The back arrow is shown because canNavigateBack is true, but tapping it does
            // nothing.
            NavBar(
                onBackClicked = {  },
                canNavigateBack = true
            )
        }
    })
}

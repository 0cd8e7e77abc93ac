/*
 * Two composable lambdas with receiver o_2 that render SubscriptionComposables.ContainerContent,
 * one with visible = true and one with its default.
 */
package app.compose3

import androidx.compose.runtime.Composable
import app.ui.subscription.SubscriptionComposables
import z.o_2

val fadeInContent: @Composable o_2.() -> Unit = {
    SubscriptionComposables.ContainerContent(visible = true)
}

val fadeOutContent: @Composable o_2.() -> Unit = {
    SubscriptionComposables.ContainerContent()
}

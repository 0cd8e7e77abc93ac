/*
 * Builds a section header from an optional icon, a title and a divider. It also submits a traced
 * runnable through an executor, and adds a null-or-empty string check.
 */
package app.ads5

import androidx.appcompat.app.r
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.MutableLiveData
import com.evsanor.dravino.android.mylibrary.TraceRunnable
import dimens.Dimens
import app.screens.ScreenComponents
import shared.DividerComponents
import shared.submit
import app.adapter.AppTheme
import tracing.Tracer

/**
 * Passing NoIndex as the icon makes SectionHeader omit the icon.
 */
const val NoIndex = 0

@Composable
fun SectionHeader(
    icon: kotlin.Int,
    title: String,
    width: Dp = Dimens.iconSize,
    modifier: Modifier
) {
    Column(modifier) {
        Row {
            if (icon != NoIndex) {
                Icon(
                    painter = ScreenComponents.painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(width),
                    tint = AppTheme.colors.primaryText
                )
            }
            Text(
                text = title,
                modifier = Modifier.padding(start = Dimens.titleStartPadding, bottom = Dimens.titleBottomPadding),
                color = AppTheme.colors.primaryText,
                style = AppTheme.typography.sectionTitle
            )
        }
        DividerComponents()
    }
}

fun Tracer.runTraced(
    label: String,
    executorService: r,
    runnable: () -> kotlin.Unit
): Tracer {
    // The LiveData starts at Tracer.initialState and is handed to the TraceRunnable.
    val observableFuture = MutableLiveData(Tracer.initialState)
    submit(TraceRunnable(executorService, this, label, runnable, observableFuture))
    // The result is a new Tracer() instance, not the receiver.
    return Tracer()
}

/**
 * Only null and "" give true; a whitespace-only string such as " " gives false.
 */
fun String?.isNullOrEmpty(): kotlin.Boolean = this == null || this.isEmpty()

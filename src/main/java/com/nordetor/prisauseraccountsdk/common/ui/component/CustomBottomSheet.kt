/*
 * Shows caller content in a modal bottom sheet that opens fully expanded, with a close button, a
 * title and fixed spacing. CustomBottomSheet keeps its own sheet state and coroutine scope. The
 * close button hides the sheet in that scope and then calls onDismissRequest, while a swipe or
 * outside tap reaches onDismissRequest through ModalBottomSheet directly. The function has no
 * visibility flag of its own, so removing the sheet for good is left to what the caller does in
 * onDismissRequest.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.nordetor.prisauseraccountsdk.R
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomBottomSheet(
    title: String,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    // With skipPartiallyExpanded true the sheet goes straight to full expansion, never the
    // half-height state, so hide() animates from expanded to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The scope is tied to this composition, so a running hide coroutine is cancelled if the sheet
    // leaves composition.
    val scope = rememberCoroutineScope()
    // With dragHandle null no top handle is drawn, and the coloured 5dp bar below marks the top
    // edge instead.
    ModalBottomSheet(
        onDismissRequest = {
            onDismissRequest()
        },
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = colorResource(id = R.color.login_sdk_background_color),
        dragHandle = null
    ) {
        // End alignment pushes the close button to the right edge; children that fill the width
        // are unaffected.
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.login_sdk_background_color)),
            horizontalAlignment = Alignment.End
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp)
                    .background(colorResource(id = R.color.login_sdk_bottom_dialog_bar_color))
            )
            // Hide the sheet with its animation before notifying the caller
            IconButton(
                onClick = {
                    scope.launch {
                        sheetState.hide()
                        // This runs only once hide() returns; if the coroutine is cancelled during
                        // the animation, hide() throws CancellationException and the callback is
                        // skipped.
                        onDismissRequest()
                    }
                }
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }

            TextTitle(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 35.dp),
                text = title
            )
            // Transparent dividers with a set height act as vertical spacers: 24dp above the
            // content here, 30dp below it further down.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp),
                color = Color.Transparent
            )
            // The 35dp side padding lines the content up with the title.
            Box(
                modifier = Modifier
                    .padding(horizontal = 35.dp)
            ) {
                content()
            }
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp),
                color = Color.Transparent
            )
        }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun Preview() {
    // The dismiss callback is empty, so in the preview the close button only hides the sheet.
    CustomBottomSheet(
        title = stringResource(R.string.error_generic),
        onDismissRequest = {

        }
    ) {
        Text(text = "Text")
    }
}

/*
 * Provides two Compose pieces, a checkbox list of notification tags and an error panel with a
 * retry button, plus Guava-style precondition checks. Each check formats its message with
 * Strings.lenientFormat only after its condition fails, and positionIndexMessage is shared by the
 * position-index checks to word which bound was broken.
 */
package app.ads5

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.jalrevex.common_functions.airship.data.entities.NotificationInfoTagEntity
import com.jalrevex.jalrevex.R
import app.screens.DescriptionText
import app.util.Checkbox
import app.adapter.appColors
import app.compose3.ButtonStyle
import dimens.Dimens.buttonTopMargin
import dimens.Dimens.margin13
import dimens.Dimens.margin4
import dimens.Dimens.sideMargin
import dimens.Dimens.topMargin
import app.ui.common.TitleText
import com.google.common.base.Strings

object UiPreconditions {
    @JvmStatic
    @Composable
    fun TagCheckList(
        tagList: List<NotificationInfoTagEntity>,
        isLoading: Boolean = true,
        checkList: List<Boolean>,
        onCheckedChange: (index: Int, value: Boolean) -> Unit
    ) {
        Column {
            // checkList is read at the same index as tagList, so it must be at least as long or
            // this throws IndexOutOfBoundsException; the first row gets a larger top gap.
            tagList.forEachIndexed { index, tag ->
                val modifier = Modifier.padding(top = if (index == 0) margin13 else margin4)
                // While isLoading is true every checkbox is disabled; a change only reports the
                // row index and new value, so the box changes only once the caller updates
                // checkList.
                Checkbox(
                    text = tag.title,
                    checked = checkList[index],
                    modifier = modifier,
                    isDisabled = isLoading,
                    onCheckChange = {
                        onCheckedChange(index, it)
                    }
                )
            }
        }
    }

    @JvmStatic
    @Composable
    fun ErrorMessage(isNetworkError: Boolean, onTryAgain: () -> Unit) {
        Column(
            modifier = Modifier.padding(start = sideMargin, end = sideMargin, bottom = margin13)
        ) {
            // A network error selects the no-connection texts; any other failure shows the generic
            // pair.
            val messageTextSpan = if (isNetworkError) R.string.no_connection_error
            else R.string.something_has_happened

            val messageDescriptionSpan = if (isNetworkError) R.string.description_error_no_internet
            else R.string.something_has_happened_description

            // This weight-1 spacer and the weight-2 one at the end split the leftover height 1:2,
            // so the message block sits about a third of the way down.
            Spacer(modifier = Modifier.weight(1f))

            TitleText(text = stringResource(messageTextSpan))
            DescriptionText(
                text = stringResource(messageDescriptionSpan),
                modifier = Modifier.padding(top = topMargin),
                color = appColors().descriptionText,
                textAlign = TextAlign.Start
            )

            val buttonStyle = ButtonStyle.outlined(ButtonStyle.defaultColors())
            val textButton = stringResource(R.string.try_again).uppercase()
            ButtonStyle.PrimaryOutlinedButton(
                style = buttonStyle,
                text = textButton,
                modifier = Modifier.fillMaxWidth().padding(top = buttonTopMargin),
                onClick = onTryAgain
            )
            Spacer(modifier = Modifier.weight(2f))
        }
    }

    @JvmStatic
    fun positionIndexMessage(index: Int, size: Int, description: String?): String {
        if (index < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", description, index)
        }
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size)
    }

    @JvmStatic
    fun checkArgument(value: Int, template: String?, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(Strings.lenientFormat(template, value))
        }
    }

    @JvmStatic
    fun checkArgument(value: Long, template: String?, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(Strings.lenientFormat(template, value))
        }
    }

    @JvmStatic
    fun checkArgument(template: String?, value: Any?, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(Strings.lenientFormat(template, value))
        }
    }

    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkArgument(expression: Boolean, message: String?) {
        if (!expression) {
            throw IllegalArgumentException(message)
        }
    }

    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) {
        if (index >= 0 && index < size) {
            return
        }
        val message = if (index >= 0) {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
        } else {
            Strings.lenientFormat("%s (%s) must not be negative", "index", index)
        }
        throw IndexOutOfBoundsException(message)
    }

    @JvmStatic
    fun checkNotNull(reference: Any?, message: String?) {
        if (reference == null) {
            // A null message becomes the text "null" through toString; the reference is checked
            // but not returned.
            throw NullPointerException(message.toString())
        }
    }

    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        // Unlike an element index, a position may equal size, so with size 3 the index 3 passes
        // and 4 fails.
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(positionIndexMessage(index, size, "index"))
        }
    }

    @JvmStatic
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        // The message names the first broken bound: start outside 0..size wins, then end outside
        // it, else e.g. start 2, end 1 gives "end index (1) must not be less than start index
        // (2)".
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                if (start >= 0 && start <= size) {
                    if (end >= 0 && end <= size) {
                        Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                    } else {
                        positionIndexMessage(end, size, "end index")
                    }
                } else {
                    positionIndexMessage(start, size, "start index")
                }
            )
        }
    }

    @JvmStatic
    fun checkState(template: String?, value: Any?, expression: Boolean) {
        if (!expression) {
            throw IllegalStateException(Strings.lenientFormat(template, value))
        }
    }

    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) {
            throw IllegalStateException()
        }
    }

    @JvmStatic
    fun checkState(expression: Boolean, message: String?) {
        if (!expression) {
            throw IllegalStateException(message.toString())
        }
    }
}

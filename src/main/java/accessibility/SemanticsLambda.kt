package accessibility

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * The semantics blocks AppUiUtils hands to clearAndSetSemantics for decorative text: the section
 * label (16) and a list item's bullet or number (17). Each sets nothing, so the text is left out
 * of the accessibility tree. R8 grouped these lambdas by [kind].
 */
class SemanticsLambda(val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}

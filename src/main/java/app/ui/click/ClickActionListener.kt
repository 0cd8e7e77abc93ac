/*
 * Routes every click to one of fourteen branches chosen by the integer action fixed at
 * construction, casting the stored target to the class that branch needs. Branches clear or unmask
 * text fields, reset player track selection, drive the overflow menu and its animators, and pass
 * the click to functions on dialog, toggle, fragment and adapter classes. A wrong pairing of
 * action and target fails with ClassCastException on the click; any action outside 0 to 12 falls
 * to the adapter call.
 */
package app.ui.click

import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.d_2
import androidx.media3.ui.PlayerControlView
import app.ui.binding.MultiRootBinding
import com.jalrevex.jalrevex.R
import com.evsanor.dravino.android.campaigns.CampaignFragment
import com.evsanor.dravino.android.home.adapter.PublicationHomeAdapter
import com.evsanor.dravino.android.tooltips.ToolTipsDialog
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import io.didomi.sdk.view.mobile.DidomiToggle
import playerui.OverflowItemViewHolder
import playerui.OverflowMenuAnimator
import playerui.PlayerHolder
import textfield.PasswordFieldController
import textfield.SearchFieldController
import textfield.ToolbarController

// Shared click listener; [action] selects what is done with [target].
class ClickActionListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0  -> ToolTipsDialog.a(target as ToolTipsDialog, view)
            1  -> DidomiToggle.a(target as DidomiToggle, view)
            2  -> (target as AdvancedVideoPlayer).handleClick()
            // Clearing and the state refresh run only when the controller has an input field;
            // otherwise the click does nothing.
            3  -> (target as SearchFieldController).let { ctrl ->
                ctrl.inputEditText?.let { input ->
                    input.text?.clear()
                    ctrl.updateState()
                }
            }
            4  -> (target as ToolbarController).onCloseClicked()
            // The cursor end is read before switching between masked and plain text and set back
            // afterwards; a negative end, meaning no selection, is not restored, and updateState
            // runs after either switch.
            5  -> (target as PasswordFieldController).let { ctrl ->
                if (ctrl.inputEditText != null) {
                    val end = ctrl.inputEditText.selectionEnd
                    val transform = ctrl.inputEditText
                    if (transform?.transformationMethod is PasswordTransformationMethod)
                        ctrl.inputEditText.setTransformationMethod(null)
                    else
                        ctrl.inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    if (end >= 0) ctrl.inputEditText.setSelection(end)
                    ctrl.updateState()
                }
            }
            6  -> (target as PlayerControlView).let { it.o(!it.M0) }
            7  -> (target as PlayerHolder).playerView.let { pv ->
                pv.L0?.let { player ->
                    if (player.isCommandAvailable(29)) {
                        player.setTrackSelectionParameters(
                            player.getTrackSelectionParameters().toBuilder().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build()
                        )
                        pv.m.descriptions[1] = pv.resources.getString(R.string.exo_track_selection_auto)
                        pv.r.dismiss()
                    }
                }
            }
            8  -> (target as OverflowItemViewHolder).let { holder ->
                val pos = holder.bindingAdapterPosition
                val pv  = holder.playerView
                val btn = pv.G
                // Positions 0 and 1 pick different arguments for e; any other position, including
                // RecyclerView.NO_POSITION (-1) for an unbound holder, takes the dismiss path.
                when (pos) {
                    0 -> pv.e(pv.n, btn)
                    1 -> pv.e(pv.p, btn)
                    else -> pv.r.dismiss()
                }
            }
            9  -> (target as PlayerHolder).playerView.let { pv ->
                pv.L0?.let { player ->
                    if (player.isCommandAvailable(29)) {
                        player.setTrackSelectionParameters(
                            player.getTrackSelectionParameters().toBuilder()
                                .clearOverridesOfType(3).resetTextSelection().resetTextLanguage().resetTextRoles()
                                .build()
                        )
                        pv.r.dismiss()
                    }
                }
            }
            10 -> (target as OverflowMenuAnimator).let { anim ->
                anim.reset()
                // reset always runs first; a click on a view whose id matches neither overflow id
                // only resets.
                when (view.getId()) {
                    R.id.exo_overflow_show -> anim.showAnimator.start()
                    R.id.exo_overflow_hide -> anim.hideAnimator.start()
                }
            }
            11 -> CampaignFragment.F(target as CampaignFragment, view)
            12 -> (target as MultiRootBinding).let { binding ->
                (binding.root as LinearLayoutCompat).animate().translationY(-300f).alpha(0f).setListener(d_2(binding, 9))
            }
            else  -> PublicationHomeAdapter.a(target as PublicationHomeAdapter, view)
        }
    }
}

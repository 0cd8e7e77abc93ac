/*
 * Receives audio focus changes from AudioManager and routes them by the kind set at construction.
 * Kind 0 treats target as a FocusController and maps each focus state to a numeric focus state and
 * command on it. Any other kind passes the change to AudioServiceUtils.handleFocusChange with
 * target as an AudioServiceListener. The target is cast on each call, so a kind that does not
 * match the target fails with ClassCastException there.
 */
package player;

import android.media.AudioManager;

import com.evsanor.dravino.android.radio.service.AudioServiceUtils;

import media.AudioAttributes;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final Object target;
    public final int kind;

    public AudioFocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAudioFocusChange(int focusState) {
        switch (this.kind) {
            case 0:
                FocusController controller = (FocusController) this.target;
                // Throws NullPointerException for a null target before any state changes.
                controller.getClass();
                if (focusState != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK && focusState != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (focusState != AudioManager.AUDIOFOCUS_LOSS) {
                        if (focusState != AudioManager.AUDIOFOCUS_GAIN) {
                            // Only focus states other than the four handled ones reach this call,
                            // and the controller is left untouched.
                            com.google.android.libraries.places.internal.a_2.x(focusState, "Unknown focus change type: ", "AudioFocusManager");
                        } else {
                            controller.setFocusState(2);
                            controller.sendCommand(1);
                        }
                    } else {
                        // On permanent loss, command -1 is sent before focus is abandoned and the
                        // state is set to 1.
                        controller.sendCommand(-1);
                        controller.abandonFocus();
                        controller.setFocusState(1);
                    }
                } else {
                    // Only the ducking loss enters here. It is handled like a transient loss
                    // (command 0, state 3) only when attributes exist with contentType 1.
                    // Otherwise it just records state 4 and sends no command.
                    if (focusState != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        AudioAttributes attributes = controller.attributes;
                        if (attributes == null || attributes.contentType != 1) {
                            controller.setFocusState(4);
                            return;
                        }
                    }
                    controller.sendCommand(0);
                    controller.setFocusState(3);
                }
                return;
            default:
                AudioServiceUtils.handleFocusChange((AudioServiceUtils.AudioServiceListener) this.target, focusState);
                return;
        }
    }
}

/*
 * Runnable that registers the owner's AudioNoisyReceiver for the audio-becoming-noisy broadcast
 * when action is 0, and unregisters it for any other action. Both paths read the context and
 * receiver from the owner when run, not at construction.
 */
package player;

import android.content.Context;
import android.content.IntentFilter;

import composition.ArticleDependencies;

public final class ReceiverRegistration implements Runnable {
    public final int action;
    public final ArticleDependencies owner;

    public ReceiverRegistration(ArticleDependencies owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                ArticleDependencies dependencies = this.owner;
                // Throws NullPointerException for a null owner before anything is registered.
                dependencies.getClass();
                IntentFilter filter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
                ((Context) dependencies.context).registerReceiver((AudioNoisyReceiver) dependencies.receiver, filter);
                return;
            }
            default: {
                // Android throws IllegalArgumentException when unregistering a receiver that is
                // not registered, so this must follow a matching run with action 0.
                ArticleDependencies dependencies = this.owner;
                ((Context) dependencies.context).unregisterReceiver((AudioNoisyReceiver) dependencies.receiver);
                return;
            }
        }
    }
}

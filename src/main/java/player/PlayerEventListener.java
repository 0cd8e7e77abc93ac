package player;

/**
 * Told when the player reports an event.
 */
public interface PlayerEventListener {
    void onPlayerEvent();
}

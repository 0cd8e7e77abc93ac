package app.dispatch5;

/**
 * Holds the log tag taken from {@link FavoritePathBuilder}.
 */
public abstract class PlayerTags {
    /**
     * Follows the class name, so renaming FavoritePathBuilder changes every log tag.
     */
    public static final String TAG = FavoritePathBuilder.class.getSimpleName();
}

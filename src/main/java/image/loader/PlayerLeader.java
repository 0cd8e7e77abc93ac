package image.loader;

/**
 * A match's leading player of one team in a stat: name, the stat's value and picture.
 */
public class PlayerLeader {
    public String name;
    public Integer value;
    public String img;

    public PlayerLeader() {
    }

    /** The player's picture URL. */
    public String getImageUrl() {
        return img;
    }
}

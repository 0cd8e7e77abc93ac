package animation;

/**
 * Names which value a library-version component reads from the device or the app's package.
 */
public class SwitchDelegate {
    public final int type;

    public SwitchDelegate(int type) {
        this.type = type;
    }
}

// Stand-in for Cloud Firestore's CustomClassMapper settings (firebase-firestore, not served): the default conversion settings.
package mapping;

public final class MapperSettings {
    public static final MapperSettings defaults = new MapperSettings();

    private MapperSettings() {
    }
}

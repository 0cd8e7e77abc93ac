package adconfig;

/** Defaults of the Ad Manager views. */
public final class AdDefaults {
    /** The app's Ad Manager network path, as the legacy ad activity requests it. */
    public static final String DEFAULT_AD_UNIT_ID = "/7811748/jalrevex_app/android/";

    private AdDefaults() {
    }
}

package app.network7;

/**
 * Represents the type of network connection.
 * <ul>
 *     <li>{@link NetworkType#WIFI} - Indicates that the device is connected via a Wi-Fi network.</li>
 *     <li>{@link NetworkType#CELLULAR} - Indicates that the device is connected via a cellular network.</li>
 *     <li>{@link NetworkType#NONE} - Indicates that the device is not connected to any network.</li>
 * </ul>
 */
public enum NetworkType {
    WIFI,
    CELLULAR,
    NONE

}

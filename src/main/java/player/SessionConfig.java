/*
 * Value object whose equality rests on a single FixedList of tracks; DEFAULT is built once in the
 * static block from the list 2, 1, 5.
 */
package player;

import java.util.Objects;

import lists.FixedList;

public final class SessionConfig {
    public static final SessionConfig DEFAULT;
    public final FixedList tracks;

    public SessionConfig(com.amazon.device.ads.t0_2 builder) {
        this.tracks = (FixedList) builder.b;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof SessionConfig) {
            SessionConfig track = (SessionConfig) other;
            // Equality uses tracks alone, which matches hashCode.
            return this.tracks.equals(track.tracks);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The null and Boolean.TRUE arguments are the same for every instance, so the hash varies
        // only with tracks.
        return Objects.hash(this.tracks, null, null, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE);
    }

    static {
        com.amazon.device.ads.t0_2 builder = new com.amazon.device.ads.t0_2();
        builder.b = FixedList.of(2, 1, 5);
        DEFAULT = new SessionConfig(builder);
    }
}

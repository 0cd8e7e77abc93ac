package hashing;

import java.util.Objects;

/** Steps of the data classes' hashCode chains: add a field's hash, then multiply. */
public final class HashHelper {
    private HashHelper() {
    }

    public static int combine(int hash, int multiplier, Object value) {
        return (hash + Objects.hashCode(value)) * multiplier;
    }

    public static int combine(float value, int hash, int multiplier) {
        return combine(hash, multiplier, (Object) value);
    }

    public static int mixBoolean(int hash, int multiplier, boolean value) {
        return combine(hash, multiplier, (Object) value);
    }
}

/*
 * Immutable wrapper around one int whose equality, hash and string form all depend only on that
 * int.
 */
package app.progress;

public final class Progress extends ProgressBase {
    public final int value;

    public Progress(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof Progress)) return false;
        Progress progress = (Progress) obj;
        return this.value == progress.value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // For a value of 42 this builds Progress(value=42).
        StringBuilder stringBuilder = new StringBuilder("Progress(value=");
        return stringBuilder.append(this.value).append(")").toString();
    }
}

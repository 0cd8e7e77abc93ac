/*
 * WorkOutcome variant carrying an int color; the no-argument constructor uses -256.
 */
package app.dispatch2;

public final class ColorHolder extends WorkOutcome {

    public final int color;

    public ColorHolder(int color) {
        this.color = color;
    }

    public ColorHolder() {
        this(-256);
    }

}

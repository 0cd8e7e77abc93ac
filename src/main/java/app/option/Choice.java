/*
 * Three shared constants each wrap null, so their wrapped values are equal and only the instances
 * differ.
 */
package app.option;

public final class Choice extends ChoiceBase {

    public static final Choice PRIMARY = new Choice(null);
    public static final Choice SECONDARY = new Choice(null);
    public static final Choice TERTIARY = new Choice(null);

    public Choice(Object value) {
        super(value);
    }
}

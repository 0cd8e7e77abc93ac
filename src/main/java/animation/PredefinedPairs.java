/*
 * Exposes nine fixed FunctionPair constants. Each pairs the matching first and second functions
 * from Easing, and each is created once when this class initializes, so every caller shares the
 * same instances.
 */
package animation;

public abstract class PredefinedPairs {
    /**
     * The constants live as public static fields of an abstract class, so callers read them
     * without creating an instance.
     */
    public static final FunctionPair pairOne = new FunctionPair(Easing.pairOneFirst, Easing.pairOneSecond);
    public static final FunctionPair pairTwo = new FunctionPair(Easing.pairTwoFirst, Easing.pairTwoSecond);
    public static final FunctionPair pairThree = new FunctionPair(Easing.pairThreeFirst, Easing.pairThreeSecond);
    public static final FunctionPair pairFour = new FunctionPair(Easing.pairFourFirst, Easing.pairFourSecond);
    public static final FunctionPair pairFive = new FunctionPair(Easing.pairFiveFirst, Easing.pairFiveSecond);
    public static final FunctionPair pairSix = new FunctionPair(Easing.pairSixFirst, Easing.pairSixSecond);
    public static final FunctionPair pairSeven = new FunctionPair(Easing.pairSevenFirst, Easing.pairSevenSecond);
    public static final FunctionPair pairEight = new FunctionPair(Easing.pairEightFirst, Easing.pairEightSecond);
    public static final FunctionPair pairNine = new FunctionPair(Easing.pairNineFirst, Easing.pairNineSecond);
}

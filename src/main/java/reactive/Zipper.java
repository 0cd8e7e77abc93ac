package reactive;

/**
 * Zips the latest value of each source into one array and hands it to the combiner.
 */
public final class Zipper {
    public final Object combiner;

    public Zipper(Object combiner) {
        this.combiner = combiner;
    }
}

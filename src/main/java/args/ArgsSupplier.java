package args;

/** Something a click (or another event) reports a numeric code to once it has been handled. */
public interface ArgsSupplier {
    void dispatch(int code);
}

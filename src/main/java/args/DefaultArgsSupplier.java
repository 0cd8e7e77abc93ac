package args;

import java.util.function.IntConsumer;

/**
 * The plain ArgsSupplier: each dispatched code goes to the listener it was made with (none: the
 * codes are dropped).
 */
public class DefaultArgsSupplier implements ArgsSupplier {

    private final IntConsumer mListener;

    public DefaultArgsSupplier(IntConsumer listener) {
        mListener = listener;
    }

    @Override
    public void dispatch(int code) {
        if (mListener != null) {
            mListener.accept(code);
        }
    }
}

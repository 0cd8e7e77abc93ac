package extractor;

import util.SampleData;

/** Hands a chunk read's outcome to the callback that waits for it. */
public final class CallbackRouter {
    /** The party that waits for a chunk: told of each success or failure with its time and samples. */
    public interface Callback {
        void onSuccess(long timeUs, SampleData data);

        void onFailure(long timeUs, SampleData data);
    }

    private CallbackRouter() {
    }

    public static void routeSuccess(long timeUs, SampleData data, Callback callback) {
        callback.onSuccess(timeUs, data);
    }

    public static void routeFailure(long timeUs, SampleData data, Callback callback) {
        callback.onFailure(timeUs, data);
    }
}

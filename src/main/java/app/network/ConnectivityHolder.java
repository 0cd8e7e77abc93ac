package app.network;

/**
 * An owner whose queue of pending sends is flushed when the connection comes back
 * (ConnectivityReceiver type 0).
 */
public abstract class ConnectivityHolder {
    public final Queue queue;

    protected ConnectivityHolder(Queue queue) {
        this.queue = queue;
    }

    /** Work kept while offline. */
    public interface Queue {
        void flush();
    }
}

// Stand-in for the Amazon Publisher Services SDK's metric payload type (vendor SDK, not served): a payload the metrics sender turns into JSON.
package payload;

public interface PayloadHandler {
}

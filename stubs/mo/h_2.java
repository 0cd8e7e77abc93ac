// Stand-in for the Taboola SDK's pending native-request completion callback (vendor SDK, not served): l(status) with 0 success, 1 failure.
package mo;

public class h_2 {
    public void l(int status) {
    }
}

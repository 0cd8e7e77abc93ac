// Stand-in for an R8-merged class of vendor SDKs that are not served: the Taboola SDK's pending native-request completion callback (l(status), 0 success, 1 failure) and a Play Core app-update provider over the component's context (inert, gives nothing).
package mo;

public class h_2 implements javax.inject.Provider<Object> {
    public h_2() {
    }

    public h_2(Object source) {
    }

    public void l(int status) {
    }

    @Override
    public Object get() {
        return null;
    }
}

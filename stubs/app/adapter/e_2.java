// Stand-in for a Play Core app-update provider over the component's context (Play Core is not served): inert, gives nothing.
package app.adapter;

public class e_2 implements javax.inject.Provider<Object> {
    public e_2(Object source) {
    }

    @Override
    public Object get() {
        return null;
    }
}

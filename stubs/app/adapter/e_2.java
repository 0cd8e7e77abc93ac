// Stand-in for a Play Core app-update provider over the component's context (these obfuscated internals are not in the served app-update): inert, gives nothing.
package app.adapter;

public class e_2 implements javax.inject.Provider<Object> {
    public e_2(Object source) {
    }

    @Override
    public Object get() {
        return null;
    }
}

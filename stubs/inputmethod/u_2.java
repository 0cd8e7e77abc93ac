// Stand-in for a Play Core app-update provider over the context and a dependency (these obfuscated internals are not in the served app-update): inert, gives nothing.
package inputmethod;

public class u_2 implements javax.inject.Provider<Object> {
    public u_2(int kind, Object source, Object dependency, boolean flag) {
    }

    @Override
    public Object get() {
        return null;
    }
}

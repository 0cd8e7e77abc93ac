// Stand-in for Play Core app-update's outer provider (these obfuscated internals are not in the served app-update): gives what the provider it wraps gives.
package image.request;

public class m_2 implements javax.inject.Provider<Object> {
    private final javax.inject.Provider<?> inner;

    public m_2(javax.inject.Provider<?> inner, int kind) {
        this.inner = inner;
    }

    @Override
    public Object get() {
        return inner.get();
    }
}

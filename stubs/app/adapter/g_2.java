// Stand-in for Play Core app-update's context provider over its module (these obfuscated internals are not in the served app-update): kind 0 gives the module's context.
package app.adapter;

import imaging.k;

public class g_2 implements javax.inject.Provider<Object> {
    private final k module;
    private final int kind;

    public g_2(k module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return kind == 0 ? module.context : null;
    }
}

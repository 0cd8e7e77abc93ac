/*
 * Result launcher that forwards launch to the RegisteredLauncher stored in a shared
 * LauncherHolder. The holder is read on every call, so the launcher may be set after this object
 * is built. Direct unregister is refused.
 */
package compose;

import kotlin.Unit;

import result.RegisteredLauncher;
import result.ResultLauncher;

public final class LauncherCallback extends ResultLauncher {
    public final LauncherHolder holder;

    public LauncherCallback(LauncherHolder launcherHolder) {
        this.holder = launcherHolder;
    }

    @Override
    public final void launch(Object input) {
        // A null launcher means launch throws IllegalStateException and nothing is started.
        RegisteredLauncher launcher = this.holder.launcher;
        Unit unit = null;
        if (launcher != null) {
            launcher.launch(input);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
    }

    @Override
    public final void unregister() {
        throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }
}

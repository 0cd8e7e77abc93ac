package compose;

import androidx.compose.ui.window.PopupLayout;
import androidx.lifecycle.h1_2;

import com.nordetor.videoplayers.views.AdvancedVideoPlayer;

import dialog.DialogWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lazylist.LazyListScopeState;
import lazylist.ScopeRegistration;
import lazylist.ScopeStack;

import material.ExpandableState;
import material.ReleasableState;

import popup.PopupDialog;

import result.RegisteredLauncher;

import runtime.DisposableResult;
import composition.MutableState;

import app.ui.appearance.DisposeAction;

/**
 * One DisposableResult class whose cleanup is picked by an integer type. target is cast to the
 * class that the type expects, so a type paired with the wrong target throws ClassCastException in
 * dispose. Types 0 to 12 each have their own case, and any other value is handled as a
 * PopupDialog.
 */
public final class DisposableHandler implements DisposableResult {
    public final int type;
    public final Object target;

    public DisposableHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void dispose() {
        Unit unit;
        Object obj = this.target;
        switch (this.type) {
            case 0:
                // Unregisters the holder's launcher. If the holder never got one, dispose throws
                // IllegalStateException instead of returning quietly.
                RegisteredLauncher launcher = ((LauncherHolder) obj).launcher;
                if (launcher != null) {
                    launcher.unregister();
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                if (unit == null) {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
                return;
            case 1:
                ((BackCallback) obj).remove();
                return;
            case 2:
                ((BackDispatcher) obj).remove();
                return;
            case 3:
                ((LazyListScopeState) obj).current = null;
                return;
            case 4:
                ((ScopeRegistration) obj).owner = null;
                return;
            case 5:
                ScopeStack scopeStack = (ScopeStack) obj;
                // count is read once before the loop, so exactly that many pops run however pop
                // changes entries. Four entries at the start give four pops.
                int count = scopeStack.entries.size();
                for (int i = 0; i < count; i++) {
                    scopeStack.pop();
                }
                return;
            case 6:
                // The player comes from the state at dispose time and may be null, in which case
                // nothing is released.
                AdvancedVideoPlayer advancedVideoPlayer = (AdvancedVideoPlayer) ((MutableState) obj).getValue();
                if (advancedVideoPlayer != null) {
                    advancedVideoPlayer.release();
                }
                return;
            case 7:
                ((DisposeAction) obj).onDispose.invoke();
                return;
            case 8:
                ((ReleasableState) obj).release();
                return;
            case 9:
                ((Function1) obj).invoke(null);
                return;
            case 10:
                DialogWrapper dialogWrapper = (DialogWrapper) obj;
                // The dialog is dismissed before its composition is disposed.
                dialogWrapper.dismiss();
                dialogWrapper.composition.dispose();
                return;
            case 11:
                PopupLayout popupLayout = (PopupLayout) obj;
                popupLayout.e();
                // Passes null to clear the value on the popup view, then removeViewImmediate
                // detaches the popup at once.
                h1_2.l(popupLayout, null);
                popupLayout.o.removeViewImmediate(popupLayout);
                return;
            case 12:
                ExpandableState expandableState = (ExpandableState) obj;
                // collapse runs first, then the expanded state is forced to FALSE.
                expandableState.collapse();
                expandableState.expanded.setValue(Boolean.FALSE);
                return;
            default:
                // Reached for every type outside 0 to 12.
                PopupDialog popupDialog = (PopupDialog) obj;
                popupDialog.dismiss();
                popupDialog.composition.dispose();
                return;
        }
    }
}

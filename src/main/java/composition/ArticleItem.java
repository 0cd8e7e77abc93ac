/*
 * Ties an IconRenderer to the composition lifecycle. On attach it calls block with the shared
 * session data to create the renderer. On detach it disposes the renderer and drops it. Abandoning
 * does nothing.
 */
package composition;

import kotlin.jvm.functions.Function1;

public final class ArticleItem implements CompositionObserver {
    public final Function1 block;
    public IconRenderer renderer;

    public ArticleItem(Function1 function1) {
        this.block = function1;
    }

    @Override
    public final void onAttached() {
        SessionData sessionData = SessionDataProvider.sessionData;
        this.renderer = (IconRenderer) this.block.invoke(sessionData);
    }

    @Override
    public final void onAbandoned() {
    }

    @Override
    public final void onDetached() {
        IconRenderer current = this.renderer;
        // The null check covers a detach without an earlier attach, and clearing the field
        // afterwards prevents disposing the same renderer twice.
        if (current != null) {
            current.dispose();
        }
        this.renderer = null;
    }
}

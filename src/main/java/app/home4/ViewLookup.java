package app.home4;

import android.view.View;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.nordetor.les.presentation.LES;
import kotlin.jvm.functions.Function0;

/**
 * Looks up a child of the host's root view: the pull-to-refresh layout for kind 0, the
 * {@link LES} view otherwise.
 */
public final class ViewLookup implements Function0 {

    public final int kind;
    public final LesContainerView host;

    public ViewLookup(LesContainerView host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The search starts at the root view, so the target need not lie inside host. A
                // missing id gives null. A view of another type throws ClassCastException.
                View view = host.getRootView().findViewById(com.jalrevex.jalrevex.R.id.pullToRefresh);
                return (SwipeRefreshLayout) view;
            }
            default: {
                View view = host.getRootView().findViewById(com.jalrevex.jalrevex.R.id.lesView);
                return (LES) view;
            }
        }
    }
}

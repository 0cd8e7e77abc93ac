/*
 * Installs a composable as an activity's whole content. If the first child of the window's content
 * frame is already a ComposeView, the new content goes into that view. Otherwise a new ComposeView
 * is built and the decor view's owner lookups are filled with the activity before setContentView.
 */
package compose;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.h1_2;

import app.lifecycle.HostActivity;
import app.ui.common3.AppUtils;

import content.ComposableLambda;

public abstract class ComposeHost {
    public static final ViewGroup.LayoutParams DEFAULT_LAYOUT_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public static void setContent(HostActivity activity, ComposableLambda composableLambda) {
        ViewGroup.LayoutParams layoutParams = DEFAULT_LAYOUT_PARAMS;
        // An empty content frame gives null here, and null fails the instanceof test, so a new
        // view is created.
        View rootView = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView composeView;
        if (rootView instanceof ComposeView) {
            composeView = (ComposeView) rootView;
        } else {
            composeView = null;
        }
        if (composeView != null) {
            // The parent composition context is cleared on both paths before content is set.
            composeView.setParentCompositionContext(null);
            composeView.setContent(composableLambda);
            return;
        }
        ComposeView composeView2 = new ComposeView(activity, null, 0, 6, null);
        composeView2.setParentCompositionContext(null);
        composeView2.setContent(composableLambda);
        View decorView = activity.getWindow().getDecorView();
        // Each lookup only attaches the activity when the decor view returns null, so an owner
        // that is already attached is kept.
        if (h1_2.e(decorView) == null) {
            h1_2.l(decorView, activity);
        }
        if (h1_2.f(decorView) == null) {
            h1_2.m(decorView, activity);
        }
        if (AppUtils.findSavedStateOwner(decorView) == null) {
            AppUtils.setSavedStateOwner(decorView, activity);
        }
        // Uses wrap-content for both width and height.
        activity.setContentView(composeView2, layoutParams);
    }
}

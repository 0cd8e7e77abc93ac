/*
 * Holds a PageModel, two Function0 callbacks, an enabled flag and flags, and on invoke renders one
 * item with them. It calls CommonUtils.AuthorItem when kind is 0 and CommonUtils.TagItem for any
 * other kind, with identical arguments.
 */
package app.newsfeed;

import composition.Composer;
import composition.x_2;

import page.PageModel;

import aps.ads.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentDialogLambda implements Function2 {
    public final int kind;
    public final PageModel state;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final boolean enabled;
    public final int flags;

    public ContentDialogLambda(PageModel pageModel, Function0 onDismiss, Function0 onConfirm, boolean enabled, int flags, int kind) {
        this.kind = kind;
        this.state = pageModel;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        int kind = this.kind;
        PageModel pageModel = this.state;
        // Sets the lowest bit of the stored flags before x_2.J, so 4 becomes 5. Both branches
        // share the result.
        int updatedFlags = x_2.J(this.flags | 1);
        Function0 onDismiss = this.onDismiss;
        boolean enabled = this.enabled;
        Function0 onConfirm = this.onConfirm;
        switch (kind) {
            case 0:
                CommonUtils.AuthorItem(pageModel, onDismiss, onConfirm, enabled, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                CommonUtils.TagItem(pageModel, onDismiss, onConfirm, enabled, composer, updatedFlags);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Supplies the bodies of the two shared icon lambdas, chosen by kind. Kind 0 paints ic_x with the
 * string "Abrir Twitter del autor" as the second argument. Any other kind paints ic_circle_down
 * with null there. Both use the theme's iconTint and may first return early without painting.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.adapter.AppTheme;
import app.screens.ScreenComponents;

import composition.Composer;
import composition.ComposerImpl;

import com.jalrevex.jalrevex.R;

import x0.IconKt;

public final class IconContentLambda implements Function2 {
    public final int kind;
    /**
     * Singletons used by CloseIconHolder and CircleDownIconHolder; kind 0 takes case 0 and any
     * other value takes the default branch.
     */
    public static final IconContentLambda closeIconLambda = new IconContentLambda(0);
    public static final IconContentLambda circleDownIconLambda = new IconContentLambda(1);

    public IconContentLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObject;
                // When the low two bits of the changed value equal 2 and the composer's B()
                // returns true, the body calls O() and returns without painting; for example, 6
                // has low bits 2 and reaches that check, while 1 or 3 always paint.
                if ((((Number) changedObject).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.B()) {
                        composerImpl.O();
                        return Unit.INSTANCE;
                    }
                }
                IconKt.a(ScreenComponents.painterResource(R.drawable.ic_x, 0, composer), "Abrir Twitter del autor", null, AppTheme.colors(composer).iconTint, composer, 48, 4);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObject;
                if ((((Number) changedObject).intValue() & 3) == 2) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    if (composerImpl2.B()) {
                        composerImpl2.O();
                        return Unit.INSTANCE;
                    }
                }
                IconKt.a(ScreenComponents.painterResource(R.drawable.ic_circle_down, 0, composer2), null, null, AppTheme.colors(composer2).iconTint, composer2, 48, 4);
                return Unit.INSTANCE;
        }
    }
}

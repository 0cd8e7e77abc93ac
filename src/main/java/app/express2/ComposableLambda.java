/*
 * A Compose callback whose kind field picks one of three calls when invoked with a Composer. Kind
 * 0 passes a String and enabled to DetailScreens.renderLabel, kind 1 passes them to
 * com.bumptech.glide.f_2.g, and any other kind passes enabled and a Function1 to
 * DetailScreens.ToggleContent. The four-argument constructor takes kind as given, while the
 * three-argument one fixes it at 2. Every call returns Unit.
 */
package app.express2;

import composition.Composer;
import composition.x_2;

import detail.DetailScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda implements Function2 {
    public final int ddLibVersions;
    public final boolean enabled;
    public final Object name;

    /**
     * The changed argument is not stored. The name must be a String for kinds 0 and 1, because
     * invoke casts it.
     */
    public ComposableLambda(boolean enabled, String name, int changed, int kind) {
        this.ddLibVersions = kind;
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // No branch uses the changed argument; each one gets its flags from x_2.J(1).
        switch (this.ddLibVersions) {
            case 0:
                int labelFlags = x_2.J(1);
                DetailScreens.renderLabel((String) this.name, this.enabled, composer, labelFlags);
                break;
            case 1:
                int imageFlags = x_2.J(1);
                com.bumptech.glide.f_2.g((String) this.name, this.enabled, composer, imageFlags);
                break;
            default:
                int toggleFlags = x_2.J(1);
                DetailScreens.ToggleContent(this.enabled, (Function1) this.name, composer, toggleFlags);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Stores the Function1 in the same Object field that the other constructor uses for a String,
     * so only the default branch's cast to Function1 matches this shape.
     */
    public ComposableLambda(int changed, Function1 onChange, boolean enabled) {
        this.ddLibVersions = 2;
        this.enabled = enabled;
        this.name = onChange;
    }
}

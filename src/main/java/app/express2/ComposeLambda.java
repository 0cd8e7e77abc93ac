/*
 * Holds the six arguments for DetailScreens.ExpressDetailContent and replays them on each invoke,
 * adding the Composer and flags from x_2.J(1). The constructor's changed argument is not kept, so
 * the same captured values are passed on every call.
 */
package app.express2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import composition.Composer;
import composition.x_2;

import detail.DetailScreens;

import scope.ScopeHolder;

public final class ComposeLambda implements Function2 {
    public final List ddLibVersions;
    public final ExpressDetailViewModel load;
    public final String maybeName;
    public final String label;
    public final float name;
    public final ScopeHolder org;

    /**
     * Only the references are stored. Later changes to the list or the view model show up on the
     * next invoke.
     */
    public ComposeLambda(float name, ScopeHolder org, List ddLibVersions, String maybeName, String label, ExpressDetailViewModel load, int changed) {
        this.name = name;
        this.org = org;
        this.ddLibVersions = ddLibVersions;
        this.maybeName = maybeName;
        this.label = label;
        this.load = load;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        DetailScreens.ExpressDetailContent(this.name, this.org, this.ddLibVersions, this.maybeName, this.label, this.load, composer, x_2.J(1));
        return Unit.INSTANCE;
    }
}

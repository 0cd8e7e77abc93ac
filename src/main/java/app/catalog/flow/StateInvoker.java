/*
 * Two-argument composable callback that calls one of two view-helper composables again with the
 * captured card, key, value, options and block. switchIndex 0 calls ShowSubscriberInfo and any
 * other value calls ShowArchiveButtons. Both branches take the Composer from the first argument
 * and cast the second to Integer without using its value.
 */
package app.catalog.flow;

import app.header2.GameCard;
import app.ui.helpers.ViewHelper;
import composition.ComposeUpdater;
import composition.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class StateInvoker implements Function2 {
    public final Function3 block;
    public final int flags;
    public final String key;
    public final CardOptions options;
    public final GameCard state;
    public final int switchIndex;
    public final String value;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (switchIndex) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The lowest bit is set on the stored flags before ComposeUpdater.updateFlags sees
                // them, so flags 4 goes in as 5 and flags 5 stays 5.
                int changed = ComposeUpdater.updateFlags(flags | 1);
                ViewHelper.ShowSubscriberInfo(
                        state,
                        key,
                        value,
                        options,
                        block,
                        composer,
                        changed
                );
                return Unit.INSTANCE;
            default:
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Same flag handling as the first branch: the lowest bit is set before the update,
                // and the result goes to the composable as its last argument.
                changed = ComposeUpdater.updateFlags(flags | 1);
                CardOptions options2 = options;
                Function3 block2 = block;
                // Takes the same seven arguments in the same order as ShowSubscriberInfo, so only
                // the called composable differs between the branches.
                ViewHelper.ShowArchiveButtons(
                        state,
                        key,
                        value,
                        options2,
                        block2,
                        composer,
                        changed
                );
                return Unit.INSTANCE;
        }
    }

    public StateInvoker(GameCard gameCard, String key, String value, CardOptions options, Function3 function3, int flags, int switchIndex) {
        this.switchIndex = switchIndex;
        this.state = gameCard;
        this.key = key;
        this.value = value;
        this.options = options;
        this.block = function3;
        this.flags = flags;
    }
}

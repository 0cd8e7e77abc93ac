/*
 * No-argument callback that reads the card's own button and passes its URI, the card title and the
 * button's content restriction to a three-argument block.
 */
package app.catalog.flow;

import app.header2.GameButton;
import app.header2.GameCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class RangeInvoker implements Function0 {
    public final Function3 block;
    public final GameCard state;
    public final int switchIndex;

    @Override
    public final Object invoke() {
        // Both branches are identical, so any switchIndex gives the same call; the button is read
        // from the card each time invoke runs, not fixed at construction.
        switch (switchIndex) {
            case 0:
                GameButton item = state.gameButton;
                Function3 function3 = block;
                function3.invoke(
                        item.uri,
                        state.title,
                        item.contentRestriction
                );
                return Unit.INSTANCE;
            default:
                item = state.gameButton;
                function3 = block;
                function3.invoke(
                        item.uri,
                        state.title,
                        item.contentRestriction
                );
                return Unit.INSTANCE;
        }
    }

    public RangeInvoker(Function3 block, GameCard gameCard, int i) {
        this.switchIndex = i;
        this.block = block;
        this.state = gameCard;
    }
}

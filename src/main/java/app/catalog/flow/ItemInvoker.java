/*
 * No-argument callback that passes a button's URI, the card's title and the button's content
 * restriction, in that order, to a three-argument block.
 */
package app.catalog.flow;

import app.content.model2.ContentStatus;
import app.header2.GameButton;
import app.header2.GameCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ItemInvoker implements Function0 {
    public final Function3 block;
    public final GameButton item;
    public final GameCard state;
    public final int switchIndex;

    @Override
    public final Object invoke() {
        // Both branches do the same work, so switchIndex has no effect: any value leads to the
        // same call with the same arguments.
        switch (switchIndex) {
            case 0:
                String uri = item.uri;
                String title = state.title;
                ContentStatus restriction = item.contentRestriction;
                Function3 function3 = block;
                // The block receives its arguments in the order uri, title, restriction; the
                // values are read when invoke runs, not when the invoker is built.
                function3.invoke(uri, title, restriction);
                return Unit.INSTANCE;
            default:
                uri = item.uri;
                title = state.title;
                restriction = item.contentRestriction;
                function3 = block;
                function3.invoke(uri, title, restriction);
                return Unit.INSTANCE;
        }
    }

    public ItemInvoker(Function3 block, GameButton gameButton, GameCard gameCard, int switchIndex) {
        this.switchIndex = switchIndex;
        this.block = block;
        this.item = gameButton;
        this.state = gameCard;
    }
}

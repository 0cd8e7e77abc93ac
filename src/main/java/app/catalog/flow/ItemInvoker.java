package app.catalog.flow;

import app.content.model2.ContentStatus;
import app.header2.GameButton;
import app.header2.GameCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Like RangeInvoker, except the button is passed in separately and need not be the card's own
 * gameButton.
 */
public final class ItemInvoker implements Function0 {
    public final Function3 block;
    public final GameButton item;
    public final GameCard state;
    public final int switchIndex;

    @Override
    public final Object invoke() {
        // Both branches read uri and restriction from item and title from state, so switchIndex
        // has no effect.
        switch (switchIndex) {
            case 0:
                String str1 = item.uri;
                String str2 = state.title;
                ContentStatus restriction = item.contentRestriction;
                Function3 function3 = block;
                // The return value of block is discarded.
                function3.invoke(str1, str2, restriction);
                return Unit.INSTANCE;
            default:
                str1 = item.uri;
                str2 = state.title;
                restriction = item.contentRestriction;
                function3 = block;
                function3.invoke(str1, str2, restriction);
                return Unit.INSTANCE;
        }
    }

    public ItemInvoker(Function3 block, GameButton gameButton, GameCard gameCard, int i) {
        this.switchIndex = i;
        this.block = block;
        this.item = gameButton;
        this.state = gameCard;
    }
}

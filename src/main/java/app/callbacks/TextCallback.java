/*
 * Calls a Function1 with a stored string when invoked as a no-argument function. The first
 * constructor takes loc from its int, while the second fixes it at 7, which reaches the default
 * branch.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TextCallback implements Function0 {

    public final int loc;
    public final String maxWidth;
    public final Function1 minWidth;

    public TextCallback(int i, String str, Function1 function1) {
        this.loc = i;
        this.minWidth = function1;
        this.maxWidth = str;
    }

    public TextCallback(String str, Function1 function1) {
        this.loc = 7;
        this.maxWidth = str;
        this.minWidth = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.loc) {
            // Cases 0 through 6 all do the same thing and forward the string even when it is null.
            case 0:
                this.minWidth.invoke(this.maxWidth);
                return Unit.INSTANCE;
            case 1:
                this.minWidth.invoke(this.maxWidth);
                return Unit.INSTANCE;
            case 2:
                this.minWidth.invoke(this.maxWidth);
                return Unit.INSTANCE;
            case 3:
                this.minWidth.invoke(this.maxWidth);
                return Unit.INSTANCE;
            case 4:
                this.minWidth.invoke(this.maxWidth);
                return Unit.INSTANCE;
            case 5:
                this.minWidth.invoke(this.maxWidth);
                return Unit.INSTANCE;
            case 6:
                this.minWidth.invoke(this.maxWidth);
                return Unit.INSTANCE;
            // Any loc outside 0 to 6, including the 7 set by the second constructor, skips the
            // callback when the string is null.
            default:
                String str = this.maxWidth;
                if (str != null) {
                    this.minWidth.invoke(str);
                }
                return Unit.INSTANCE;
        }
    }

}

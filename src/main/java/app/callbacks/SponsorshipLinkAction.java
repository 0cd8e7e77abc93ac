/*
 * Passes a sponsorship's link to a Function1 callback when invoked as a no-argument function; loc
 * decides how a null link is handled.
 */
package app.callbacks;

import com.jalrevex.express.data.network.entities.response.ExpressSponsorships;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SponsorshipLinkAction implements Function0 {

    public final ExpressSponsorships endMargin;
    public final Function1 minWidth;


    /**
     * The int becomes loc: 0 skips null links, and any other value passes an empty string in their
     * place.
     */
    public SponsorshipLinkAction(Function1 function1, ExpressSponsorships expressSponsorships, int i) {
        this.loc = i;
        this.minWidth = function1;
        this.endMargin = expressSponsorships;
    }

    /**
     * Fixes loc to 0, the branch that skips the callback when getLink returns null.
     */
    public SponsorshipLinkAction(ExpressSponsorships expressSponsorships, Function1 function1) {
        this.loc = 0;
        this.endMargin = expressSponsorships;
        this.minWidth = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.loc) {
            case 0:
                String link = this.endMargin.getLink();
                // Only this branch drops a null link; case 1 and any other loc substitute an empty
                // string, so the callback always runs there.
                if (link != null) {
                    this.minWidth.invoke(link);
                }
                return Unit.INSTANCE;
            case 1:
                String link2 = this.endMargin.getLink();
                if (link2 == null) {
                    link2 = "";
                }
                this.minWidth.invoke(link2);
                return Unit.INSTANCE;
            default:
                String link3 = this.endMargin.getLink();
                if (link3 == null) {
                    link3 = "";
                }
                this.minWidth.invoke(link3);
                return Unit.INSTANCE;
        }
    }

    public final int loc;

}

/*
 * Serves as a no-argument callback that opens a stored URL under a stored title through
 * AppUiUtils.openUrl. Kind 0 passes the URL unchanged, and any other kind first runs it through
 * j_2.i1 with "?", so the URL argument is the only difference between the two.
 */
package links;

import android.content.Context;

import app.news.ui.AppUiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import o50.j_2;

public final class OpenUrlAction implements Function0 {

    public final int kind;

    public OpenUrlAction(Context context, String title, String url, int kind) {
        this.kind = kind;
        this.context = context;
        this.title = title;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppUiUtils.openUrl(this.context, this.title, this.url);
                return Unit.INSTANCE;
            default:
                String url = this.url;
                AppUiUtils.openUrl(this.context, this.title, j_2.i1(url, "?"));
                return Unit.INSTANCE;
        }
    }

    public final Context context;
    public final String title;
    public final String url;
}

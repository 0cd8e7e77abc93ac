package app.account;

import android.content.Context;

/**
 * Adds no behaviour; the context goes unchanged to AccountBase.
 */
public final class AccountWrapper extends AccountBase {
    public AccountWrapper(Context context) {
        super(context);
    }
}

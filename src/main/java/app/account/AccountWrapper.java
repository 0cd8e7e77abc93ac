/*
 * NavHostController subclass that adds nothing and only passes the Context to the parent
 * constructor.
 */
package app.account;

import android.content.Context;

import androidx.navigation.NavHostController;

public final class AccountWrapper extends NavHostController {
    public AccountWrapper(Context context) {
        super(context);
    }
}

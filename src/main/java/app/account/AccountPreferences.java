/*
 * Plain mutable holder for flags, paging numbers, a retry count and the last Routes value, with no
 * logic of its own.
 */
package app.account;

import com.nordetor.prisauseraccountsdk.main.navigation.Routes;

public final class AccountPreferences {
    public boolean enabled;
    public boolean loading;
    public int pageIndex;
    public int pageSize;
    public Routes lastRoute;
    public boolean subscribed;
    public boolean verified;
    public int retryCount;
}

package com.evsanor.dravino.android.core.net;

import android.net.Uri;
import android.text.TextUtils;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.network.config.HostResolver;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Resolves the DQ hosts from the local_server_url setting (its scheme, host and port). A server
 * URL is a host, the server path and DeliveryQueue.ashx. While hosts are (re)loaded, isRunning is
 * true and callers wait on the resolver; it notifies them when done.
 */
public class PRHostResolver implements HostResolver {

    private static final List<PRHostResolver> sResolvers = new CopyOnWriteArrayList<>();

    private final List<String> mHosts = new CopyOnWriteArrayList<>();
    private volatile int mCurrentHost;
    private volatile boolean mIsRunning;

    public PRHostResolver() {
        sResolvers.add(this);
        resolve();
    }

    /** Starts again from the first host on every resolver. */
    public static void clearCache() {
        for (PRHostResolver resolver : sResolvers) {
            resolver.mCurrentHost = 0;
        }
    }

    /** Loads the hosts again on every resolver (after the setting changed). */
    public static void reloadHosts() {
        for (PRHostResolver resolver : sResolvers) {
            resolver.resolve();
        }
    }

    public static void onHostText(PRHostResolver resolver, String host) {
        if (!TextUtils.isEmpty(host) && !resolver.mHosts.contains(host)) {
            resolver.mHosts.add(host);
        }
    }

    public static void onResolveError(Throwable error) {
        Timber.e(error);
    }

    public static void onResolveCompleted(PRHostResolver resolver) {
        resolver.mCurrentHost = 0;
    }

    public static void onResolveFinished(PRHostResolver resolver) {
        synchronized (resolver) {
            resolver.mIsRunning = false;
            resolver.notifyAll();
        }
    }

    private void resolve() {
        synchronized (this) {
            mIsRunning = true;
        }
        Completable.fromAction(this::loadHosts)
                .subscribeOn(Schedulers.io())
                .doFinally(new HostResolverRunnable(this, 1))
                .subscribe(new HostResolverRunnable(this, 0), new ServiceResponseMapper(0));
    }

    private void loadHosts() {
        String serverUrl = ServiceLocator.getInstance().getContext().getString(R.string.local_server_url);
        Uri uri = Uri.parse(serverUrl);
        List<String> hosts = new ArrayList<>();
        if (!TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getEncodedAuthority())) {
            hosts.add(uri.getScheme() + "://" + uri.getEncodedAuthority());
        }
        mHosts.clear();
        for (String host : hosts) {
            onHostText(this, host);
        }
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    /** For example "http://127.0.0.1:8095" and path "dq" give http://127.0.0.1:8095/dq/DeliveryQueue.ashx. */
    @Override
    public String getServerUrl(String path) {
        // Hosts not loaded yet (the first resolve ran before the kit was set up) are loaded now.
        if (mHosts.isEmpty()) {
            loadHosts();
        }
        List<String> hosts = new ArrayList<>(mHosts);
        if (hosts.isEmpty()) {
            return null;
        }
        String host = hosts.get(Math.min(mCurrentHost, hosts.size() - 1));
        return TextUtils.isEmpty(path) ? host + "/DeliveryQueue.ashx" : host + "/" + path + "/DeliveryQueue.ashx";
    }

    /** Moves to the next host; false when there is none left. */
    @Override
    public boolean tryToSwitch() {
        if (mCurrentHost + 1 < mHosts.size()) {
            mCurrentHost++;
            return true;
        }
        return false;
    }
}

/*
 * A broadcast receiver that turns connectivity broadcasts into edge-triggered actions. It keeps
 * the last known connected flag and acts only when that flag flips. Type 0 asks
 * ConnectivityManager for the active network and flushes the target holder's queue when the
 * connection comes back. Any other type asks an x_2 target through N and passes each change to Y.
 * Each branch casts target, so its class must match the type.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.messaging.x_2;

public final class ConnectivityReceiver extends BroadcastReceiver
{
    /**
     * Last seen state. It starts false, so the first broadcast that reports a connection counts as
     * a change.
     */
    public boolean connected;
    public final int type;
    public final Object target;
    
    public ConnectivityReceiver(final Object target, final int type) {
        this.connected = false;
        this.type = type;
        this.target = target;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        switch (this.type) {
            default: {
                final x_2 handler = (x_2)this.target;
                final boolean networkConnected = handler.N();
                // Y is called only on a flip, with true on gaining and false on losing; a repeat
                // of the same state does nothing.
                if (networkConnected && !this.connected) {
                    handler.Y(true);
                }
                else if (!networkConnected && this.connected) {
                    handler.Y(false);
                }
                this.connected = networkConnected;
                return;
            }
            case 0: {
                final NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // The old state is kept before the overwrite so that the transition can be tested
                // afterwards.
                final boolean wasConnected = this.connected;
                boolean isConnected = false;
                // A null active network, such as when no network exists, counts as disconnected.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    isConnected = true;
                }
                else {
                    isConnected = false;
                }
                this.connected = isConnected;
                // Flush only when the connection has just come back
                if (isConnected && !wasConnected) {
                    ((ConnectivityHolder)this.target).queue.flush();
                }
                return;
            }
        }
    }
}

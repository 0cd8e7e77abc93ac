/*
 * Client side of DownloadService: it binds to the service, registers a reply Messenger, and relays
 * start and stop requests as well as progress messages coming back. Setting a progress listener
 * binds, and removing it unregisters and unbinds. When the connection comes up, onServiceConnected
 * stores the service Messenger and sends MSG_REGISTER_CLIENT, after which the service pushes
 * MSG_DOWNLOAD_PROGRESS messages that the main-looper handler forwards to the listener.
 */
package com.evsanor.dravino.android.core.downloading;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class DownloadServiceHelper implements DownloadServiceManager {
    /**
     * Bound to the main looper, so listener callbacks always run on the main thread.
     */
    private final Messenger mMessenger = new Messenger(new IncomingHandler(Looper.getMainLooper()));
    private final Context mContext;
    private final ServiceConnection mConnection;
    private Messenger mService;
    /**
     * Holds the result of bindService. If binding fails it stays false, so the next call tries
     * again.
     */
    private volatile boolean mIsBound;
    private OnDownloadProgressListener mOnDownloadProgressListener;

    public DownloadServiceHelper(Context context) {
        mContext = context;
        mConnection = initServiceConnection();
    }

    private void bindService() {
        if (!mIsBound) {
            // Context.bindService returns false when the service cannot be bound, and the flag
            // stays false in that case.
            mIsBound = mContext.bindService(new Intent(mContext, DownloadService.class), mConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    private ServiceConnection initServiceConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                mService = new Messenger(service);
                try {
                    Message msg = Message.obtain(null, DownloadService.MSG_REGISTER_CLIENT);
                    msg.replyTo = mMessenger;
                    mService.send(msg);
                } catch (RemoteException e) {
                    Timber.e(e);
                }

            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // Only the Messenger is cleared here; mIsBound stays true, so bindService will not
                // bind again until unbindService runs.
                mService = null;
            }
        };
    }

    private void unbindService() {
        if (mIsBound) {
            // Unregistering first lets the service drop this reply messenger from its client list.
            if (mService != null) {
                try {
                    Message msg = Message.obtain(null, DownloadService.MSG_UNREGISTER_CLIENT);
                    msg.replyTo = mMessenger;
                    mService.send(msg);
                } catch (RemoteException e) {
                    Timber.e(e);
                }
            }
            // Any failure to unbind is logged, and the state below is reset regardless.
            try {
                mContext.unbindService(mConnection);
            } catch (Exception e) {
                Timber.e(e);
            }
            mIsBound = false;
            mService = null;
        }
    }

    public void removeOnDownloadProgressListener() {
        mOnDownloadProgressListener = null;
        unbindService();
    }

    public void setOnDownloadProgressListener(OnDownloadProgressListener onDownloadProgressListener) {
        mOnDownloadProgressListener = onDownloadProgressListener;
        bindService();
    }

    @Override
    public void startDownloading(long messageId) {
        // A local copy, so mService being cleared on another thread cannot change the value
        // between the null check and the send.
        Messenger service = mService;
        if (service == null) {
            bindService();
            // Not connected yet: retry after the service had time to bind
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    startDownloading(messageId);
                }
            }, 1000);
        } else {
            try {
                // The message id is cast to int to fit in arg1.
                service.send(Message.obtain(null, DownloadService.MSG_START_DOWNLOADING, (int) messageId, 0));
            } catch (RemoteException e) {
                Timber.e(e);
            }
        }
    }

    @Override
    public void stopDownloading(long messageId) {
        Messenger service = mService;
        // Unlike start, a stop sent while not connected is dropped, with no bind and no retry.
        if (service != null) {
            try {
                service.send(Message.obtain(null, DownloadService.MSG_STOP_DOWNLOADING, (int) messageId, 0));
            } catch (RemoteException e) {
                Timber.e(e);
            }
        }
    }

    public interface OnDownloadProgressListener {
        void onDownloadProgress(long messageId);
    }

    public class IncomingHandler extends Handler {
        public IncomingHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DownloadService.MSG_DOWNLOAD_PROGRESS: {
                    if (mOnDownloadProgressListener != null) {
                        // arg1 holds the int id the service put there, widened to long for the
                        // listener.
                        mOnDownloadProgressListener.onDownloadProgress(msg.arg1);
                    }
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    }
}

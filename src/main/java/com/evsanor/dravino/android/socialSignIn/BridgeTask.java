package com.evsanor.dravino.android.socialSignIn;

/**
 * A step the OAuth page's JavaScript bridge posts to the main thread; kind picks it: 0 opens the url in
 * an external browser, 1 handles the deep link and closes the dialog.
 */
final class BridgeTask implements Runnable {
    private final OAuthAuthorizationDialog.NativeAppBridge bridge;
    private final String value;
    private final int kind;

    BridgeTask(OAuthAuthorizationDialog.NativeAppBridge bridge, String value, int kind) {
        this.bridge = bridge;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            OAuthAuthorizationDialog.NativeAppBridge.openUrlInBrowserTask(bridge, value);
        } else {
            OAuthAuthorizationDialog.NativeAppBridge.closeWindowTask(bridge, value);
        }
    }
}

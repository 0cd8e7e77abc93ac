package com.jalrevex.jalrevex.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the push intents of the older app (JalreVexApplication.setUpNotifications sets it on the
 * push manager). Nothing in the tree says what the older app did with them; they are logged.
 */
public class IntentReceiver extends BroadcastReceiver {

	private static final String TAG = "IntentReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "Received intent: " + intent.getAction());
	}
}

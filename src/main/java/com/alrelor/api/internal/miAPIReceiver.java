/*
 * Singleton factory for broadcast receivers that show short toasts about Wi-Fi state and SMS send
 * and delivery results, plus one receiver that forwards orientation changes to a listener. Wi-Fi
 * and SMS receivers are remembered together with the context passed in, so removeReceivers can
 * later unregister each one through that same context. The orientation receiver is not remembered
 * and must be unregistered by whoever registers it. The caller does the registering, and it must
 * happen before removeReceivers runs.
 */
package com.alrelor.api.internal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.SmsManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

class miAPIReceiver {
	public final static int WIFI = 1;
	public final static int SMS_SEND = 2;
	public final static int SMS_DEL = 3;
	private static miAPIReceiver receiver = null;
	/**
	 * Maps each tracked receiver to the context it was created for, which is the context it is
	 * expected to be registered with.
	 */
	private HashMap<BroadcastReceiver,Context> receiverList;
	public static synchronized miAPIReceiver getInstance()
	{
		if(receiver == null)
		{
			receiver = new miAPIReceiver();
		}
		return receiver;
	}
	private miAPIReceiver()
	{
		receiverList = new HashMap<BroadcastReceiver, Context>();
	}
	
	BroadcastReceiver getReceiver(int type, Context currentContext)
	{
		BroadcastReceiver receiver = null;
		// A type other than WIFI, SMS_SEND or SMS_DEL returns null and records nothing.
		switch(type)
		{
		case WIFI:
			receiver = new WifiReceiver(currentContext);
			receiverList.put(receiver, currentContext);
			break;
		case SMS_SEND:
			receiver = new SMSSentRepReceiver(currentContext);
			receiverList.put(receiver, currentContext);
			break;
		case SMS_DEL:
			receiver = new SMSDelRepReceiver(currentContext);
			receiverList.put(receiver, currentContext);
		}
		
		return receiver;
	}

	BroadcastReceiver getOrientationReceiver(GSOrientationListener listener)
	{
		BroadcastReceiver receiver = new OrientationReceiver(listener);
		//Not tracked in receiverList
		return receiver;
	}
	
	void removeReceivers(boolean isSDKDestroyMode)
	{
		if(!receiverList.isEmpty())
		{
			Vector<Map.Entry<BroadcastReceiver,Context>> toremove = new Vector<Map.Entry<BroadcastReceiver,Context>>();
			for (Map.Entry<BroadcastReceiver,Context> entry: receiverList.entrySet()) {
			    // Outside destroy mode, Wi-Fi receivers stay registered and tracked; in destroy
			    // mode, every tracked receiver is removed.
			    if((entry.getKey() instanceof WifiReceiver) && !isSDKDestroyMode)
			    {
			    	continue;
			    }
			    toremove .add(entry);
				Context ctx = receiverList.get(entry.getKey());
				// unregisterReceiver throws IllegalArgumentException for a receiver never
				// registered on that context, so tracked receivers must already be registered.
				ctx.unregisterReceiver(entry.getKey());
			}
			// Entries are removed after the loop, because removing from the map while iterating
			// its entry set would throw ConcurrentModificationException.
			for(Map.Entry<BroadcastReceiver, Context> entry: toremove) {
				receiverList.remove(entry.getKey());
			}
		}
	}
	private class OrientationReceiver extends BroadcastReceiver
	{
		private GSOrientationListener listener;
		OrientationReceiver(GSOrientationListener listener)
		{
			this.listener = listener;
		}
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// With a null listener, the receiver does nothing.
			if(listener != null)
			{
				listener.onOrientationChange();
			}
		}
		
	}
	private class SMSSentRepReceiver extends BroadcastReceiver
	{
		
		/**
		 * The context argument is unused; toasts use the context delivered with each broadcast.
		 */
		SMSSentRepReceiver(Context currentContext)
		{
			
		}
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Only the listed result codes produce a toast; any other code is ignored.
			switch (getResultCode())
	        {
	            case Activity.RESULT_OK:
	                Toast.makeText(arg0, "SMS sent", 
	                        Toast.LENGTH_SHORT).show();
	                break;
	            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
	                Toast.makeText(arg0, "Generic failure", 
	                        Toast.LENGTH_SHORT).show();
	                break;
	            case SmsManager.RESULT_ERROR_NO_SERVICE:
	                Toast.makeText(arg0, "No service", 
	                        Toast.LENGTH_SHORT).show();
	                break;
	            case SmsManager.RESULT_ERROR_NULL_PDU:
	                Toast.makeText(arg0, "Null PDU", 
	                        Toast.LENGTH_SHORT).show();
	                break;
	            case SmsManager.RESULT_ERROR_RADIO_OFF:
	                Toast.makeText(arg0, "Radio off", 
	                        Toast.LENGTH_SHORT).show();
	                break;
	        }
		}
	}
	private class SMSDelRepReceiver extends BroadcastReceiver
	{

		SMSDelRepReceiver(Context currentContext)
		{
		}
		@Override
		public void onReceive(Context arg0, Intent arg1) {

			switch (getResultCode())
	        {
	            case Activity.RESULT_OK:
	                Toast.makeText(arg0, "SMS delivered", 
	                        Toast.LENGTH_SHORT).show();
	                break;
	            case Activity.RESULT_CANCELED:
	                Toast.makeText(arg0, "SMS not delivered", 
	                        Toast.LENGTH_SHORT).show();
	                break;                        
	        }
		}
	}
	private class WifiReceiver extends BroadcastReceiver
	{
		private Context curContext; 
		WifiReceiver(Context currentContext)
		{
			curContext = currentContext;
		}
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			
			String action = arg1.getAction();
            // Network state changes produce a toast only for CONNECTED or DISCONNECTED;
            // intermediate states such as connecting are ignored.
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = (NetworkInfo) arg1.getParcelableExtra (WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                	if (info.getDetailedState() != null)
                	{
                		if(info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED)
                    	{
                    		// Wi-Fi toasts use the context captured at creation rather than the
                    		// one passed to onReceive.
                    		Toast.makeText(curContext, "Wifi connected", 
                            Toast.LENGTH_SHORT).show();
                    	}else if(info.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED)
                        {
                    		Toast.makeText(curContext, "Wifi disconnected", 
                                    Toast.LENGTH_SHORT).show();
                        }
                	}
                }
            }else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            	// Asks WifiManager for the current state instead of reading the state extra from
            	// the intent, so any state other than fully enabled produces the toast.
            	if(!isWifiOn())
            	{
            		Toast.makeText(curContext, "Wifi Disabled", 
                            Toast.LENGTH_SHORT).show();
            	}
            } 
		}
		
        boolean isWifiOn()
        {
        	WifiManager wManager = (WifiManager)curContext.getSystemService(Context.WIFI_SERVICE);
        	return wManager.isWifiEnabled();        	
        }
	}
}

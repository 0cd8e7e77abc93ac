/*
 * For each broadcast, waits ten seconds on a new thread and then tests connectivity by opening a
 * stream to a fixed web address. isOnline sets the static flag true only when the stream opens and
 * closes without an exception, and any failure sets it false. GetConection runs the same check on
 * another thread and returns without waiting for it.
 */
package com.jalrevex.jalrevex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URL;
import java.net.URLConnection;

/**
 * Rechecks connectivity on each broadcast and stores the result in JalreVexApplication.isOnline.
 */
public  class WiFiScanReceiver extends BroadcastReceiver { 
	//Debugging		
	private static final String TAG="WiFiScanReceiver";
    Activity act;
    //Obtiene la instancia global
    JalreVexApplication application;
	
    /**
     * The activity's application is cast to JalreVexApplication, so it must be that type or
     * construction throws ClassCastException.
     */
    public WiFiScanReceiver(Activity act) {
    	this.act = act;
    	application = (JalreVexApplication)act.getApplication();
    } 
    /***
     * Lanza, pasados 10 segundos, la comprobacion de conexion en un hilo aparte
     * */
	@Override
	public void onReceive(Context c, Intent intent) { 
		Log.d(TAG, "onReceive() start..."); 
		try{
			// onReceive runs on the main thread, so the wait and the network call go to a new
			// thread; each broadcast starts its own thread, and each thread writes the flag.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// An interrupt during the wait skips the check and leaves the flag
						// unchanged.
						Thread.sleep(10000);
						isOnline();
					} catch (InterruptedException e) {
						e.printStackTrace();
					} 
				}
			}).start();

	    	
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, "ERROR onReceive in broadcats");
		}
		Log.d(TAG, "onReceive() fin.");
	}
	/***
	 * False si no hay conexion
	 * */
	public boolean isOnline(){
		Log.d(TAG, "WiFiScanReceiver isOnline()");
		boolean conexion;
		try {
			String rssFeed = "http://www.google.com";
			URL url = new URL(rssFeed);
			// Opening and closing the input stream forces a real connection; openConnection alone
			// does not contact the server.
			URLConnection connection = url.openConnection();
			connection.getInputStream().close();
			conexion = true;
			Log.d(TAG, "SI CONEXION");
			JalreVexApplication.isOnline = true;
		} catch (Exception e) {
			Log.d(TAG, "NO hay  CONEXION");
			JalreVexApplication.isOnline = false;
			e.printStackTrace();
			conexion = false;
		}
		return conexion;

	}
	/**
	 * Its background step only spawns another thread and returns null at once, so onPostExecute
	 * runs before the check finishes and gets no result.
	 */
	public class GetConection extends AsyncTask<Boolean, Integer, String> {
		@Override
		protected String doInBackground(Boolean... params) {
			
			new Thread(new Runnable() {
				private boolean conexion;
				@Override
				public void run() {
					try {
						conexion = isOnline();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
}

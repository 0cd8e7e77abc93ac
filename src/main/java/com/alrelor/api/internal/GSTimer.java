/*
 * Runs a callback on an activity's UI thread after a fixed delay, or repeatedly at that period.
 * start cancels any pending task and schedules a fresh one on the single Timer; each run posts to
 * the activity and passes the purpose to the callback, reading both fields when it fires, so later
 * setter calls take effect.
 */
package com.alrelor.api.internal;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

class GSTimer {
	
	private Timer vTimer;
	private int timerDuration; 
	private VideoTask vTask;
	private Activity curActivity;
	private int timerPurpose;
	private GSTimerInterface timerCallback;

	interface GSTimerInterface {
		void onTimerComplete(int purpose);
	}
	
	GSTimer(Activity currentActivity, int purpose, int duration){
		curActivity = currentActivity;
		timerPurpose = purpose;
		timerDuration = duration;
		vTimer = new Timer();
	}
	
	/**
	 * Cancels only the pending task; the Timer itself stays, so start can be called again.
	 */
	void cancel(){
		// Stop the video timers
        if(vTask != null){
            vTask.cancel();
            vTask = null;
        }
	}
	
	void start(boolean repeat){
		cancel();
		vTask = new VideoTask();
		if(repeat){
			// Repeat mode fires at once and then every timerDuration milliseconds; single mode
			// waits timerDuration before its one run.
			vTimer.schedule(vTask, 0, timerDuration);   
		}
		else{
			vTimer.schedule(vTask, timerDuration);   
		}
		
	}
	
	void setTimerPurpose(int purpose){
		timerPurpose = purpose;
	}
	
	void setTimerInterface(GSTimerInterface tCallBack){
		timerCallback = tCallBack;
	}
	
	private final class VideoTask extends TimerTask{
		public void run(){
           curActivity.runOnUiThread(new Runnable(){
                public void run() {
                	if(timerCallback !=null){
                		timerCallback.onTimerComplete(timerPurpose);
                	}
                }
            });

		}

	}



}

/*
 * A SurfaceView that plays one video Asset with Android MediaPlayer, from the downloaded file or
 * from the asset's stream path. Attaching to a window creates the surface holder and shows a
 * centred loading text. surfaceCreated then positions the view from the asset's rectangle and
 * starts asynchronous preparation. Playback begins only once onPrepared and a non-zero
 * onVideoSizeChanged have both arrived, in either order; it then removes the loading text and asks
 * the Renderer to render assets. Completion, errors and surface loss are reported to the optional
 * GSAdInterface, and replayVideo either restarts the live player or, if the player was released,
 * reruns the whole load path.
 */
package com.alrelor.api.internal;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

class MiPlayer extends SurfaceView implements View.OnClickListener, MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
    SurfaceHolder.Callback, MediaPlayer.OnErrorListener{

	private static final String TAG = "MiPlayer";
	private SurfaceHolder holder;
    private MediaPlayer mMediaPlayer;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean isComplete =false;
    private Rect videoRect;
    private int videoDuration;
    private GSAdInterface adInterface;
    /**
     * This flag and mIsVideoReadyToBePlayed form a gate: playback starts from whichever callback
     * sets the second one, and doCleanUp clears both before each load.
     */
    private boolean mIsVideoSizeKnown = false;
    private boolean mIsVideoReadyToBePlayed = false;
    /**
     * Set true on each attach and false on a replay after release, so renderAssets runs only for a
     * start that follows an attach.
     */
    boolean toRender ;
    private static final String transientMessage = "Loading....Please Wait";
    /**
     * Static, so every MiPlayer instance shares it. The constructor resets it, and
     * onBufferingUpdate writes to it only while it is non-null.
     */
    private static TextView transientText=null;
    private Asset videoAsset;
    private Renderer listener;
    private RelativeLayout transientLayout=null; 
    
    MiPlayer(Renderer renderer, Asset asset) {

       super(renderer.getCurrentActivity());
       listener = renderer;
       videoAsset = asset;
       transientText=null;       
      
       
    }

    @Override 
    protected void onAttachedToWindow (){
    	toRender = true;
    	createHolder();
    	addTransientMessage();
        super.onAttachedToWindow();
    }

    private void createHolder(){
    	// The guard keeps repeat calls from attach and replay from registering the callback twice.
    	// surfaceDestroyed nulls holder so the next call builds a new one.
    	if (holder == null){
    		holder = getHolder();
    		holder.addCallback(this);
            holder.setFormat(PixelFormat.TRANSLUCENT);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            holder.setSizeFromLayout();
    		
    	}
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
    	// Detaches from the lost surface and releases the player. playerStopped is reported only
    	// if a player existed.
    	holder.removeCallback(this);
    	holder = null;    	
    	if(mMediaPlayer != null){
    		releaseAdPlayer();
    		if(adInterface!=null)
    				adInterface.playerStopped();
	        	}
    	}

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    	// Runs each time a surface appears. Because surfaceDestroyed releases the player, a
    	// recreated surface reloads the video from the start.
    	setVideoParam(videoAsset.getRect());   
    	loadVideo();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    		if(transientText!=null)
    			transientText.setText(transientMessage + " (" + percent + "%)"); 
    	}

    @Override
    public void onCompletion(MediaPlayer mp) {
    		// The view is painted opaque black at the end, and isComplete stays true until
    		// replayVideo.
    		isComplete = true;   		
    		setBackgroundColor(0xFF000000);
    		if(adInterface!=null)
    			adInterface.playerStopped();
     }

    
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        // A zero width or height is ignored, so it neither opens the gate nor overwrites a known
        // size.
        if (width == 0 || height == 0) {
            return;
        }
        boolean sizeWasKnown = mIsVideoSizeKnown;
        mIsVideoSizeKnown = true;
        mVideoWidth = width;
        mVideoHeight = height;
        // sizeWasKnown prevents a second start when the size changes during playback.
        if (mIsVideoReadyToBePlayed && !sizeWasKnown) {
            startVideoPlayback();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
    	mIsVideoReadyToBePlayed = true;
        // Starts only if the size has already arrived; otherwise onVideoSizeChanged starts
        // playback later.
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }
    }

    private void doCleanUp() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }
    
    private void startVideoPlayback() {
        // Skipped when the surface is gone, which leaves the player prepared but not started.
        if (holder!=null){
        	holder.setFixedSize(mVideoWidth, mVideoHeight);
        	clearTransientMessage();
        	mMediaPlayer.start();
        	sendStartNotification();
        	setBackgroundColor(0x00000000);	
        	// The duration is in milliseconds and is kept for getVideoDuration.
        	videoDuration = mMediaPlayer.getDuration();
        	if(toRender){
         	listener.renderAssets();
        	}
          }
        }

   
    private void loadVideo(){
    	// A player that is already playing is left alone, so this never restarts running playback.
    	if (mMediaPlayer == null || !mMediaPlayer.isPlaying()){
    		doCleanUp();
    		try {
    			
    			releaseAdPlayer();
    			mMediaPlayer = new MediaPlayer();
    			if(videoAsset.isDownloaded()){
    				File file = new File(videoAsset.getPath(false));
    				FileInputStream fstream = new FileInputStream(file);
    				// The stream is closed in finally, even when getFD or setDataSource throws.
    				try {
				FileDescriptor fd = fstream.getFD();
    				mMediaPlayer.setDataSource(fd);
    				} finally {
    					fstream.close();
    				}
    				GSLogger.info(TAG, "Playing File : "+ videoAsset.getPath(false));
	    		}else{
	    			GSLogger.info(TAG, "Playing Stream : "+ videoAsset.getStreamPath());
	    			mMediaPlayer.setDataSource(videoAsset.getStreamPath());
	    		}
	    		mMediaPlayer.setDisplay(holder);
	            mMediaPlayer.prepareAsync();
	            mMediaPlayer.setOnBufferingUpdateListener(this);
	            mMediaPlayer.setOnCompletionListener(this);
	            mMediaPlayer.setOnPreparedListener(this);
	            mMediaPlayer.setOnVideoSizeChangedListener(this);
	            mMediaPlayer.setOnErrorListener(this);
	            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        } catch (Exception e) {
	            GSLogger.error(TAG, "error: " + e.toString());
	            releaseAdPlayer();
	            clearTransientMessage();
	            if(adInterface!=null)
	            	adInterface.playerStopped();
	        }
    	}
    }
    
   void  releaseAdPlayer(){
    	GSLogger.debug(TAG, "releaseAdPlayer called");
    	if(mMediaPlayer!=null){
    		// stop is called only while playing. reset and release then free the player, and
    		// nulling the field lets loadVideo, replayVideo and isPlaying detect a released
    		// player.
    		if (mMediaPlayer.isPlaying()) {
    			mMediaPlayer.stop();
    		}
    		mMediaPlayer.reset();
    		mMediaPlayer.release();
    		mMediaPlayer = null;
    	} 
    }
       

    
    public void setVideoParam(Rect playrect){
    	if(playrect!=null){
    		GSLogger.debug(TAG, playrect.toString());
    		videoRect = playrect;
    		int x, y, w, h;
	    	x = playrect.left;
	        y = playrect.top;
	        w = playrect.width();
	        h = playrect.height();
	
	    	// If the view already sits at x,y, it is first laid out one pixel inside the rectangle
	    	// and then at the full size. Example: a rect (10,20)-(110,80) gives
	    	// layout(11,21,109,79) and then layout(10,20,110,80).
	    	if(getLeft() == x && getTop()==y)
	    		layout(x+1, y+1, x+w-1, y+h-1);
	    	
	        layout(x, y, x + w, y + h);
	
	        // Storing matching LayoutParams makes the parent AbsoluteLayout keep this position on
	        // later layout passes.
	        setLayoutParams(MiAPILayout.getLayoutParams( playrect.width(),playrect.height(), playrect.left, playrect.top));
    	}
    }

    public  boolean isComplete(){
    	return isComplete;
    }

    public boolean isPlaying(){
    	return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }
    
    private void addTransientMessage(){
    		transientLayout = new RelativeLayout(listener.getCurrentActivity());
    	    // The cast requires this view's parent to be a MiAPILayout; otherwise it throws
    	    // ClassCastException.
    	    transientLayout.setLayoutParams(((MiAPILayout) getParent()).getLayoutParams());
    	    transientText = new TextView( listener.getCurrentActivity());
    	    transientText.setText(transientMessage);	
    	    transientText.setTextColor(Color.WHITE);
    	    RelativeLayout.LayoutParams msgparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	    msgparams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	    transientLayout.addView(transientText,msgparams);
    	    // The overlay goes into the renderer's parent layout, not into this view, and
    	    // clearTransientMessage removes it from there.
    	    listener.getParentLayout().addView(transientLayout);
    } 
    
    private void clearTransientMessage(){
    	listener.getParentLayout().removeView(transientLayout);
    	transientText= null;
    }

	public int  getVideoDuration(){
		// Converts milliseconds to whole seconds, truncating: 95,800 ms gives 95. The value is 0
		// until playback has started.
		return (videoDuration/1000);
	}

	public void replayVideo(){
		isComplete = false;
		if(mMediaPlayer!=null){
			// A playing video seeks back to the start. A paused or completed one is started again,
			// and start after completion plays from the beginning.
			if(mMediaPlayer.isPlaying()){
				mMediaPlayer.seekTo(0);
			}else{
				mMediaPlayer.start();
			}
			 setBackgroundColor(0x00000000);
		      sendStartNotification();
		}else{
			// The player was released by surface loss or a load error, so the holder, layout and
			// player are rebuilt. toRender is set false so renderAssets does not run again.
			toRender = false;
			createHolder();
			setVideoParam(videoRect);
			loadVideo();
		}
		
	}
	
	public void setAdInterface(GSAdInterface advInterface){
		adInterface = advInterface;
	}
	
	@Override
	public void onClick(View v) {
	if(adInterface!=null)
			adInterface.toggleNavBar();
	}

	public void sendStartNotification() {
		// playerStarted is sent only while the player is playing, but the timer is shown whenever
		// an interface and a player exist.
		if(adInterface!=null && mMediaPlayer!= null){
			if(mMediaPlayer.isPlaying()){
				adInterface.playerStarted();
			}
		}showVideoTimer();
	}
	
	public void setClickListener(){
		// Until this is called, clicks are not handled; after it, each click toggles the nav bar
		// through adInterface.
		setOnClickListener(this);
	}
	
	private void showVideoTimer(){
		if(adInterface!=null && mMediaPlayer!= null){
			// Both values are whole seconds: a position of 12,500 ms in a 30,000 ms video gives 12
			// and 30.
			adInterface.displayAdTimer(mMediaPlayer.getCurrentPosition()/1000, mMediaPlayer.getDuration()/1000);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		GSLogger.debug(TAG, "Player Error : "+ mp.toString() +" Error= "+ what +" Extra= "+ extra)  ; 
		listener.clear(true);
		// Returning false makes MediaPlayer also call onCompletion, so playerStopped is reported
		// after the error as well.
		return false;
	}
}

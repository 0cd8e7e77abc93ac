/*
 * Routes on a "cat" extra from the launching intent. For the photo and cartoon values it builds a
 * Category list from parallel constant arrays. It parses each category's feed on a worker thread,
 * stores the filled list in ImageSectionData under a key, then starts the matching gallery
 * activity and finishes. For "main" it starts MainActivity after a three-second timer. comScore is
 * told when the screen enters and leaves the foreground.
 */
package com.jalrevex.jalrevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.comscore.analytics.comScore;
import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.data.ImageSectionData;
import com.jalrevex.jalrevex.data.RssParserSax;
import com.jalrevex.jalrevex.model.Category;
import com.jalrevex.jalrevex.model.Noticia;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoadingActivity  extends Activity{
	JalreVexApplication application;
	private final static String TAG="LoadingActivity";
	/**
	 * Instance field, so a recreated activity starts with it false and routes again.
	 */
	private boolean dataRequested;
	private Timer launchTimer;
    protected void onStart() {
        super.onStart();
        // The load is started only once, on the first onStart.
        if (!dataRequested) {
            dataRequested = true;
            getData();
        }
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	comScore.onEnterForeground();
    }
    
    protected void onPause() {
    	super.onPause();
    	comScore.onExitForeground();
    }
    
    /**
     * With no extras nothing happens and the loading layout stays up, and an unmatched value does
     * the same. If "cat" is missing, getString gives null and equalsIgnoreCase throws, so the
     * catch finishes the activity.
     */
    private void getData(){
		application=(JalreVexApplication)getApplication();
		try{
			Bundle bundle = getIntent().getExtras();
			if(bundle!=null){
				String cat=bundle.getString("cat");
				Log.e(TAG,"CATEGORIA: "+cat);
				if(cat.equalsIgnoreCase("fotos"))
					launchFotos();
				else if(cat.equalsIgnoreCase("vi\u00f1etas"))
					launchViñetas();
				else if (cat.equalsIgnoreCase("main")) {
					launchTimer = new Timer();
					// LaunchMain runs on the Timer's own thread after 3000 ms, not on the UI
					// thread.
					launchTimer.schedule(new LaunchMain(), 3000);	
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			finish();
		}
    }
    
    /**
     * Category j takes id j and entry j of CARTOON, CARTOON_COLORS and CARTOON_URLS, so those
     * arrays are read by the same index. The worker then indexes this list by URL position, so
     * CARTOON_URLS must not be longer than CARTOON.
     */
    private void launchViñetas(){
    	final ArrayList<Category> cartoon_categories=new ArrayList<Category>();
			
			for(int j=0;j<Constants.CARTOON.length;j++){
				Log.d("Cartoon","one times");
				Category cat=new Category();
				cat.setId(j);
				cat.setName(Constants.CARTOON[j]);
				cat.setColor(Constants.CARTOON_COLORS[j]);
				cat.setUrl(Constants.CARTOON_URLS[j]);
				cartoon_categories.add(cat);
			}
			
			Thread	cargarNoticiasSecciones = new Thread(new Runnable() {
				public void run() {
					for(int i=0;i<Constants.CARTOON_URLS.length;i++){
						List<Noticia> cartoonSection=new ArrayList<Noticia>();
						
						RssParserSax rssp = new RssParserSax(Constants.CARTOON_URLS[i]);
						// The parsed list replaces the empty one made just above; the same
						// "photos" argument is passed here as in the photo gallery.
						cartoonSection = rssp.parse("photos");
						cartoon_categories.get(i).setNoticias(cartoonSection);
						Log.d(TAG, "*************** PARSING CARTOONS: " + Constants.CARTOON_URLS[i] + " *******************");
					}
					// The list is stored only after every feed is parsed and before the next
					// activity starts, all on this worker thread.
					ImageSectionData.setList("cartoons",cartoon_categories);
					Intent cartoons=new Intent(LoadingActivity.this, CartoonsActivity.class);
					cartoons.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(cartoons);
						    				
					overridePendingTransition(R.anim.fade,R.anim.hold);
					finish();
				}
			});
	    	cargarNoticiasSecciones.start();
    	
    }
    
	/**
	 * Same flow as launchViñetas but with the PHOTOS arrays, the "photos" key and FotosActivity;
	 * PHOTOS_URLS must not be longer than PHOTOS.
	 */
	private void launchFotos(){
		final ArrayList<Category> photo_categories=new ArrayList<Category>();
		for(int j=0;j<Constants.PHOTOS.length;j++){
			Category cat=new Category();
			cat.setId(j);
			cat.setName(Constants.PHOTOS[j]);
			cat.setColor(Constants.PHOTOS_COLORS[j]);
			cat.setUrl(Constants.PHOTOS_URLS[j]);
			photo_categories.add(cat);
		}
		Log.e(TAG, "CAts fotos: "+photo_categories.size());
		Thread	cargarNoticiasSecciones = new Thread(new Runnable() {
			public void run() {
				for(int i=0;i<Constants.PHOTOS_URLS.length;i++){
					List<Noticia> photoSection=new ArrayList<Noticia>();
					
					RssParserSax rssp = new RssParserSax(Constants.PHOTOS_URLS[i]);
					photoSection = rssp.parse("photos");
					photo_categories.get(i).setNoticias(photoSection);
					Log.d(TAG, "*************** PARSING PHOTOS: " + Constants.PHOTOS_URLS[i] + " *******************");
				}
				ImageSectionData.setList("photos",photo_categories);
				Intent photo=new Intent(LoadingActivity.this, FotosActivity.class);
				photo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(photo);
				    				
				overridePendingTransition(R.anim.fade,R.anim.hold);
				finish();
			}
		});
    	cargarNoticiasSecciones.start();
	}
	
	class LaunchMain extends TimerTask {
		@Override
		public void run() {
			Intent launchMain=new Intent(LoadingActivity.this,MainActivity.class);
			launchMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(launchMain);
			overridePendingTransition(R.anim.fade,R.anim.hold);
			finish();
			// Cancelling after finish also lets the timer's background thread end.
			launchTimer.cancel();
		}
	}
}

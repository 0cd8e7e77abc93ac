/*
 * Shows a list of videos read from a feed and opens a detail screen for the tapped one. onCreate
 * marks the section on the application object, sends a tracking event, shows the loading panel and
 * starts LoadDataSection. Its background step fills the shared videos field from the feed parser.
 * onPostExecute then hides the loading panel and, only when at least five videos arrived, calls
 * initVideos to bind the list. Tapping a row reads the Video from the row's tag and passes its
 * media URL to VideosDetailActivity.
 */
package com.jalrevex.jalrevex;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrevex.jalrevex.adapter.AdapterVideos;
import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.data.RssParserSaxVideo;
import com.jalrevex.jalrevex.model.Category;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.model.Video;
import com.jalrevex.jalrevex.stadistics.OmnitureSender;

import java.util.ArrayList;
import java.util.List;

public class VideosActivity extends AdActivity implements View.OnClickListener{

	GridView grid;
	ListView list;

	private static final String TAG = "FotosActivity";
	RelativeLayout conteinerLoading;
	JalreVexApplication application = null;
	
	//HEADER
	LinearLayout headBarContainer;
	LinearLayout btnAtras;
	public int mClicked;
	ScrollView scroll_container;

	TextView textTitlePrincipalGallery;
	public TextView textView;
	public TextView mainTitle;
	Noticia noticia = new Noticia();
	private List<Category> mList = new ArrayList<Category>();
	RelativeLayout loading;

	AdapterVideos listAdapter;

	/**
	 * Replaced wholesale by the background parse; starting with an empty list keeps size() valid
	 * in onPostExecute when parsing throws before the assignment.
	 */
	List<Video> videos = new ArrayList<Video>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videos);
		// Any failure during setup, such as a missing view making setOnClickListener throw, closes
		// the activity instead of leaving a half-built screen.
		try{
			application = (JalreVexApplication) getApplication();
			application.setSeccionSelected("Videos");
			OmnitureSender.track(this,
					"Vídeos", "Portada", null, 
					"informacion", null, "portada", null);
			btnAtras = (LinearLayout)findViewById(R.id.containerAtras);
			btnAtras.setOnClickListener(this);
			loading = (RelativeLayout)findViewById(R.id.conteinerLoadingVideos);
			loading.setVisibility(View.VISIBLE);
			
			// Loading runs off the main thread; the result comes back through the shared videos
			// field, not the task's return value, which is always null.
			new LoadDataSection().execute();
			
		}catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	
	public class LoadDataSection extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			try {
				RssParserSaxVideo saxparser = new RssParserSaxVideo(Constants.URL_VIDEOS);
				// On any exception the previous list (initially empty) stays in place and the
				// error is only printed.
				videos = saxparser.parse();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
	
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// onPostExecute already runs on the main thread, so runOnUiThread executes this block
			// at once rather than posting it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// A feed with 3 items only hides the loading panel and leaves the list
						// unbound; 5 or more builds it. If parse returned null, size() throws and
						// the catch still hides the panel.
						if(videos.size() >= 5){
							loading.setVisibility(View.GONE);
							initVideos();
						}else{
							loading.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						loading.setVisibility(View.GONE);
					}
				}
			});
		}
		
	}

	/**
	 * INIT LIST
	 */
	private void initVideos() {
		try {
			list = (ListView)findViewById(R.id.list);
			
			// Added before setAdapter, the order that older platform versions require for list
			// footers.
			list.addFooterView(getLayoutInflater().inflate(R.layout.footer, null));
			
			listAdapter = new AdapterVideos(this,videos);
			
			Log.e(TAG,"********************    DATOS VIDEOS : " + videos.size());
			
			list.setAdapter(listAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Rows carry an AdapterVideos.ViewHolderVideo tag; a view with no tag yields
					// null and the tap is ignored.
					AdapterVideos.ViewHolderVideo holder = (AdapterVideos.ViewHolderVideo) view.getTag();
					if (holder == null) {
						return;
					}
					Video noticiaSelected = holder.getVideo();
					launchDetailNoticia(noticiaSelected.getMediaVideo());
				}
			});
			listAdapter.notifyDataSetChanged();
			
			try {
				// An IllegalStateException from the ad request is swallowed so the list stays
				// usable.
				launchAdserver("videos", false);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		Log.e(TAG,"********************    ON DESTROY PHOTO_ACTIVITY *****************");
		super.onDestroy();
		freeMemory();
		System.gc();
	}

	/**
	 * Walks the tree depth first, detaching each background drawable's callback; children are
	 * visited before removeAllViews so the loop still sees them.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}
	
	/**
	 * Drops the activity's references to views, the application and data; videos, list,
	 * listAdapter and loading are not cleared here.
	 */
	private void freeMemory(){
		System.gc();
		application = null;
		headBarContainer = null;
		btnAtras = null;
		scroll_container = null;
		textTitlePrincipalGallery = null;
		grid = null;
		noticia = null;
		mList = null;
		textView = null;
		mainTitle = null;
		System.gc();
	}

	@Override
	public void onClick(View v) {
		// Only the back container registered in onCreate is handled; any other view passed here
		// does nothing.
		if (v == btnAtras){
			application.setOnRestar("onRestartSeccion");
			finish();
		}
	}
	
	/**
	 * The media URL goes under the "url" key, which VideosDetailActivity reads in onCreate; any
	 * failure is only logged and the user stays on the list.
	 */
	private void launchDetailNoticia(String url){
		Log.d(TAG, "launchDetailNoticia()");
		try{
			OmnitureSender.track(this,
					"Vídeos", "Detalle_video", null, 
					"informacion", null, "video", null);
			Intent toDetail = new Intent(this, VideosDetailActivity.class);
			toDetail.putExtra("url", url);
			startActivity(toDetail);

		}catch(Exception e){
			Log.e(TAG, "ERROR: launchDetailNoticia()" + e.getMessage());
		}
	}

}

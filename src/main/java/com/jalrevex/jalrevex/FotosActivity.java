/*
 * Builds the photo gallery front screen from five photo sections. launchFotos pairs each feed URL
 * with a name and a color, parses every feed on a background thread, stores the result under
 * "photos" in ImageSectionData and then switches to the UI thread, where initFotos and
 * setupViewPager fill a main image and four tiles. Tapping an image records its section index in
 * mClicked, and launchDetailNoticia passes that section's items to the application before opening
 * the photo detail screen. onDestroy clears the view drawables and nulls the fields.
 */
package com.jalrevex.jalrevex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.data.ImageSectionData;
import com.jalrevex.jalrevex.data.RssParserSaxFotos;
import com.jalrevex.jalrevex.model.Category;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.stadistics.OmnitureSender;
import com.jalrevex.jalrevex.utils.BitmapManagerPortadas;
import com.jalrevex.jalrevex.utils.ImageLoader;
import com.jalrevex.jalrevex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FotosActivity extends AdActivity implements View.OnClickListener {

	ScrollView scroll_container;
	GridView grid;
	JalreVexApplication application = null;
	Noticia noticia = new Noticia();
	private List<Category> mList = new ArrayList<Category>();
	
	private static final String TAG = "FotosActivity";



	private ImageView image11;
	private ImageView image12;
	private ImageView image13;
	private ImageView image21;
	private ImageView image22;
	/**
	 * Reused for each tile title; after setupViewPager it points at the last one.
	 */
	public TextView textView;
	/**
	 * Section index of the last tapped image: 0 for the main image and 1 to 4 for the tiles, in
	 * the order of mList.
	 */
	public int mClicked;
	public TextView mainTitle;

	RelativeLayout loading;
	LinearLayout btnAtras;
	TextView textTitlePrincipalGallery;
	LinearLayout headBarContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fotos);
		try {
			application = (JalreVexApplication) getApplication();
			application.setSeccionSelected("Fotos");
			OmnitureSender.track(FotosActivity.this, "Fotos", "Portada", null, "informacion", null, "foto", null);
			launchFotos();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	
	
	private void launchFotos() {
		try {
			
			loading = (RelativeLayout) findViewById(R.id.conteinerLoading);
			// Stays visible until the background parse finishes and the UI-thread runnable hides
			// it.
			loading.setVisibility(View.VISIBLE);
			
			final ArrayList<Category> photo_categories = new ArrayList<Category>();
			
			ArrayList<String> urls = application.loadSectionsFotos();
			
			// Entry j takes the j-th name and color, so PHOTOS and PHOTOS_COLORS need at least as
			// many entries as there are URLs; the id is the list index.
			for (int j = 0;j < urls.size();j++) {
				Category cat = new Category();
				cat.setId(j);
				cat.setName(Constants.PHOTOS[j]);
				cat.setColor(Constants.PHOTOS_COLORS[j]);
				cat.setUrl(urls.get(j));
				photo_categories.add(cat);
			}
			
			Log.e(TAG, "CAts fotos: " + photo_categories.size());
			
			/******* Cargamos las noticias con fotos en background *************/
			
		      Thread cargarNoticiasSecciones = new Thread(new Runnable() {
			      public void run() {
					
				        for(int i=0; i<photo_categories.size(); i++) {
							// Parses the feeds one after another on this thread, which keeps
							// network work off the UI thread.
							List<Noticia> photoSection = new RssParserSaxFotos(photo_categories.get(i).getUrl()).parse("photos");
	    					photo_categories.get(i).setNoticias(photoSection);
	    				    Log.d(TAG,"*************** PARSING PHOTOS: " + photo_categories.get(i).getUrl() + " *******************");
					    }
	    				// Stored before the UI update because initFotos reads the list back from
	    				// ImageSectionData.
	    				ImageSectionData.setList("photos", photo_categories);				
				
	    				//Vamos a refrescar la UI en el UI Thread
		    			runOnUiThread(new Runnable() {
					        @Override
					        public void run() {
									// freeMemory nulls application in onDestroy, so if the screen
									// closed during parsing, the view update is skipped.
									if (application == null)
										return;
									loading.setVisibility(View.GONE);
									initFotos();
					        }
					    });
			        
			      }
		 });
		 
		cargarNoticiasSecciones.start();
			
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		
	}
	
	private void initFotos() {
		// Later code indexes sections 0 to 4 and item 0 of each, so the list needs at least five
		// sections with at least one item each, or this throws on the UI thread.
		mList = ImageSectionData.getList("photos");
		
		// Names are filled once from the parsed titles; later visits reuse what the application
		// already holds.
		if(application.getNamesSectionsPhotos().size()<= 0)
			application.setNamesSectionsPhotos(ImageSectionData.getPhotoSectionTitles());
		
		for (int i = 0; i < mList.size(); i++)
			Log.i(TAG, "Nombre cat photos: " + mList.get(i).getName());
		
		for (int i = 0; i < ImageSectionData.getPhotoSectionTitles().size(); i++)
			Log.i(TAG, "Image section data: " + ImageSectionData.getPhotoSectionTitles().get(i));
		
		mainTitle = (TextView) findViewById(R.id.textTitleFotos);
		mainTitle.setText(application.getNamesSectionsPhotos().get(0));
		
		ImageLoader imageloader = new ImageLoader(FotosActivity.this);
		mainImage = (ImageView) findViewById(R.id.mainImage);
		// The main image uses the second thumbnail field through the shared bitmap manager, while
		// the tiles use the first thumbnail through ImageLoader.
		String url = mList.get(0).getNoticias().get(0).getMediaThumbnail2();
		BitmapManagerPortadas.INSTANCE.loadBitmap(url, mainImage, 0, 0);
		Utils.setAnimationView(this, mainImage, R.anim.fade);
		mainImage.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mClicked = 0;
				launchDetailNoticia();
				}
			});
		
		setupViewPager();
		
		try {
			// Uses the fixed section "fotos"; an IllegalStateException here is printed and the
			// screen stays open.
			launchAdserver("fotos", false);	
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	
	}
	
	
	@Override
	public void onDestroy() {
			
		Log.e(TAG, "********************    ON DESTROY PHOTO_ACTIVITY *****************");
		
		super.onDestroy();
		
	    // Runs on the root view after super.onDestroy and before freeMemory nulls the fields.
	    unbindDrawables(findViewById(R.id.fotosall));
			
		//Liberamos memoria
		freeMemory();
		System.gc();

		
	}
	
	/**
	 * Clears each background's callback so the drawable keeps no reference to its view, and
	 * recurses into the children before removeAllViews detaches them.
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
	
	private void freeMemory() {
		System.gc();
		
		 // Besides freeing the reference, this is the signal the background thread's UI runnable
		 // checks.
		 application = null;
		 headBarContainer = null;
		 btnAtras = null;
		 scroll_container = null;
		 textTitlePrincipalGallery = null;
		 grid = null;
		 noticia = null;
		 mList = null;
		 mainImage = null;
		 image11 = null;
		 image12 = null;
		 image13 = null;
		 image21 = null;
		 image22 = null;
		 textView = null;
		 mainTitle = null;
		System.gc();
	}

	private ImageView mainImage;

	private void setupViewPager() { 
		
		// Only the back container uses this activity as its click listener; the images get their
		// own listeners below.
		btnAtras = (LinearLayout) findViewById(R.id.containerAtras);
		btnAtras.setOnClickListener(this);
		

		image12 = (ImageView) findViewById(R.id.imagen12);
		ImageLoader imageloader12 = new ImageLoader(FotosActivity.this);
		String url12 = mList.get(1).getNoticias().get(0).getMediaThumbnail();
		imageloader12.DisplayImage(url12, this, image12, true, "medium", "");

		textView = (TextView) findViewById(R.id.textTitleFotos12);
		textView.setText(application.getNamesSectionsPhotos().get(1));
		image12.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mClicked = 1;
				launchDetailNoticia();
				}
			});	
		
		image13 = (ImageView) findViewById(R.id.imagen13);
		ImageLoader imageloader13 = new ImageLoader(FotosActivity.this);
		String url13 = mList.get(2).getNoticias().get(0).getMediaThumbnail();
		imageloader13.DisplayImage(url13, this, image13, true, "medium", "");

		textView = (TextView) findViewById(R.id.textTitleFotos13);
		textView.setText(application.getNamesSectionsPhotos().get(2));
		image13.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mClicked = 2;
				launchDetailNoticia();
				}
			});	
		
		image21 = (ImageView) findViewById(R.id.imagen21);
		ImageLoader imageloader21 = new ImageLoader(FotosActivity.this);
		String url21 = mList.get(3).getNoticias().get(0).getMediaThumbnail();
		imageloader21.DisplayImage(url21, this, image21, true, "medium", "");
		

		textView = (TextView) findViewById(R.id.textTitleFotos21);
		textView.setText(application.getNamesSectionsPhotos().get(3));
		image21.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mClicked = 3;
				launchDetailNoticia();
				}
			});	
		
		image22 = (ImageView) findViewById(R.id.imagen22);
		ImageLoader imageloader22 = new ImageLoader(FotosActivity.this);
		String url22 = mList.get(4).getNoticias().get(0).getMediaThumbnail();
		imageloader22.DisplayImage(url22, this, image22, true, "medium", "");
		
		textView = (TextView) findViewById(R.id.textTitleFotos22);
		textView.setText(application.getNamesSectionsPhotos().get(4));	
		image22.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mClicked = 4;
				launchDetailNoticia();
				}
			});	
	}
	
	
	
	@Override
	public void onClick(View v) {
		if (v == btnAtras) {
			// This restart marker differs from the one the detail pager sets.
			application.setOnRestar("onRestartSeccion");
			finish();
		}
	}

	
	private void launchDetailNoticia() {
		Log.d(TAG, "launchDetailNoticia()");
		try {
		// The detail screen receives the tapped section's items through the application, starting
		// at index 0, not through intent extras.
		application.setPhotoList(mList.get(mClicked).getNoticias());
		application.setPhotoListBegin(0);
		Intent intent = new Intent(this, DetalleNPhotoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);	
		
		} catch (Exception e) {
			// Failures, such as a null list after freeMemory, are only logged and no screen opens.
			Log.e(TAG, "ERROR: launchDetailNoticia(): " + e.getMessage());
		}

	}

}

/*
 * Shows the cartoons section. onCreate sets the layout, marks the section in the application and
 * records a page view; launchCartoons then builds one category per configured feed. A background
 * thread parses every feed into its category and stores the list in ImageSectionData under
 * "cartoons". Back on the UI thread, the loading panel is hidden and initVinetas shows the first
 * category's first item as a large image and items 1 to 4 as thumbnails. Tapping any of them
 * records its index in mClicked and opens DetalleNPhotoActivity with the whole list. On destroy,
 * drawables are unbound and the fields are nulled.
 */
package com.jalrevex.jalrevex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.data.ImageSectionData;
import com.jalrevex.jalrevex.data.RssParserSax;
import com.jalrevex.jalrevex.model.Category;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.stadistics.OmnitureSender;
import com.jalrevex.jalrevex.utils.ImageLoader;
import com.jalrevex.jalrevex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CartoonsActivity extends AdActivity implements View.OnClickListener {

	private static final String TAG = "CartoonsActivity";
 
 	// contenedor de cabecera del layout Cartoon
 	LinearLayout btnAtras, headBarContainer;
 	ScrollView scroll_container;
 	TextView textTitlePrincipalGallery;
 	JalreVexApplication application = null;
 	Noticia noticia = new Noticia();
 	private List<Noticia> mList;
	private ImageView mainImage;
 	private ImageView image11, image12, image13, image21, image22;
 	public TextView textView;
 	// control del parseo asinrono
 	RelativeLayout loading;
 	public TextView mainTitle;
 	public int mClicked;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must come before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cartoons);
		// Any exception during setup finishes the activity rather than leaving a half-built
		// screen.
		try {					
			application = (JalreVexApplication) getApplication();
			application.setSeccionSelected("Viñetas");
				
			//omniture
			OmnitureSender.track(this, "Viñetas" , "Portada", null, "informacion", null, "portada", null);
			launchCartoons(); 
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

	}
	
	protected void launchCartoons() {
		
		loading = (RelativeLayout) findViewById(R.id.conteinerLoading);
		loading.setVisibility(View.VISIBLE);
		
		ArrayList<Category> cartoon_categories = new ArrayList<Category>();
		
		// CARTOON, CARTOON_COLORS and CARTOON_URLS are read at the same index j, so they must have
		// equal lengths; each category's id is its index.
		for (int j = 0; j < Constants.CARTOON.length; j++) {
			Log.d("Cartoon", "one times");
			Category cat = new Category();
			cat.setId(j);
			cat.setName(Constants.CARTOON[j]);
			cat.setColor(Constants.CARTOON_COLORS[j]);
			cat.setUrl(Constants.CARTOON_URLS[j]);
			cartoon_categories.add(cat);
		}
		
		// Feeds are downloaded and parsed off the UI thread; result i is stored in category i, so
		// the URL order must match the category order built above.
		Thread cargarNoticiasSecciones = new Thread(new Runnable() {
			
				@Override
				public void run() {
					for (int i = 0; i < Constants.CARTOON_URLS.length; i++) {
						
						List<Noticia> cartoonSection = new ArrayList<Noticia>();
						
						// Download view image, text
						RssParserSax parser = 
								new RssParserSax ( Constants.CARTOON_URLS[i]);
								cartoonSection  = parser.parse( "vinetas");
						cartoon_categories.get(i).setNoticias(cartoonSection);
						Log.d(TAG, "*************** PARSING CARTOONS: "+Constants.CARTOON_URLS[i]+" *******************");
					}
					
					// set the new categories with the news of cartoons
					ImageSectionData.setList("cartoons", cartoon_categories);
					
					// Views may only be touched on the UI thread, so the display step is posted
					// back to it.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {							
							// freeMemory sets loading to null in onDestroy, so if the activity is
							// destroyed before parsing ends, this UI update is skipped.
							if (loading == null) {
								return;
							}
							loading.setVisibility(View.GONE);
							initVinetas();							 
						   }

						});
					}
			
			});
		
			cargarNoticiasSecciones.start();
		
	}
	
	private void initVinetas(){
		
		// Only the first category's items are displayed; with an empty list, get(0) throws. Item 0
		// fills the large image using its second thumbnail URL at "big" size, while items 1 to 4
		// become thumbnails in setupViewPager.
		mList = ((Category) ImageSectionData.getList("cartoons").get(0)).getNoticias();
		
		mainTitle = (TextView) findViewById(R.id.textTitleFotos);
		mainTitle.setText(mList.get(0).getTitulo());
		
		ImageLoader imageLoader = new ImageLoader(this);
		
		mainImage = (ImageView) findViewById(R.id.mainImage);
		String url;
		url = mList.get(0).getMediaThumbnail2();
		
		// display bigImage
		imageLoader.DisplayImage(url, this, mainImage, true, "big","" );
		// image animation
		Utils.setAnimationView( CartoonsActivity.this, mainImage, R.anim.fade);
		
		mainImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mClicked holds the tapped item's index in mList, which becomes the detail
				// screen's starting photo.
				mClicked = 0;
				launchDetailNoticia();
				
			}
		});
		
		setupViewPager();
	}
	
	@Override
	public void onDestroy() {
		Log.e(TAG, "********************    ON DESTROY Cartoons_ACTIVYTI *****************");
		super.onDestroy();
		// Unbind bitmaps from the views themselves and empty the ViewGroup (Unbinding Drawables)
		unbindDrawables(findViewById(R.id.cartoonsall)); 
		// free some memory 
		freeMemory();
		System.gc();

	}
	// Unbinding Drawables methods
	private void unbindDrawables(View view) {
		// Clearing the callback detaches the background drawable from the view so the drawable no
		// longer refers to it.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		// Children are unbound before removeAllViews so that the recursion still reaches every
		// descendant.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}
	// end Unbinding Drawables methods
	private void freeMemory() {

		System.gc();
		// Nulling loading also signals the pending UI callback in launchCartoons to do nothing.
		application = null;
		headBarContainer = null;
		btnAtras = null;
		scroll_container = null;
		textTitlePrincipalGallery = null;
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
		loading = null;

		System.gc();
	}
	
	private void printDataCartoons(){

		for ( int i = 0 ; i< mList.size(); i++ ){
			Log.d( TAG , "*************** *************************************************************** *******************" );
			Log.d( TAG , "*************** Viñetas URL imagen 1: "+mList.get(i).getMediaThumbnail()+" *******************" );
			Log.d( TAG , "*************** Viñetas URL imagen 2: "+mList.get(i).getMediaThumbnail2()+" *******************" );
			Log.d( TAG , "*************** *************************************************************** *******************" );
		}
	}		
	
	/**
	 * Sets up the back button and the thumbnails of the
	 * remaining cartoons
	 */
	private void setupViewPager() {
		btnAtras = (LinearLayout) findViewById(R.id.containerAtras);
		btnAtras.setOnClickListener(this);	
		
		// Each thumbnail has its own try block. With a feed of three items, imagen21 (index 1) and
		// imagen12 (index 2) are filled, then get(3) throws, and the catch blocks leave imagen22
		// and imagen13 empty. The mapping is 21→1, 12→2, 22→3, 13→4.
		try {
			// display the image number 2 in the navpage
			image21 = (ImageView) findViewById(R.id.imagen21);
			ImageLoader imageLoader21 = new ImageLoader(this);
			String url21 = mList.get(1).getMediaThumbnail();
			imageLoader21.DisplayImage(url21, this, image21, true, "medium", "");
			
			image21.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Log.d("you click on", "21");
					mClicked = 1;
					launchDetailNoticia();
				}
			});
	
			// textView is reused for every thumbnail title, so afterwards it points at the last
			// one that was set.
			textView = (TextView)findViewById(R.id.textTitleFotos21);
			textView.setText(mList.get(1).getTitulo());
		}
		catch(Exception e) {
			Log.e(TAG, "ERROR: cartoons may don't have image number 2");
		}
		
		try {
			// display the image number 3 in the navpage
			image12 = (ImageView) findViewById(R.id.imagen12);
			ImageLoader imageLoader12 = new ImageLoader(this);
			String url12 = mList.get(2).getMediaThumbnail();
			imageLoader12.DisplayImage(url12, this, image12, true, "medium", "");

			image12.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mClicked = 2;
					launchDetailNoticia();
				}
			});
	
			textView = (TextView)findViewById(R.id.textTitleFotos12);
			textView.setText(mList.get(2).getTitulo());
		}
		catch(Exception e) {
			Log.e(TAG, "ERROR: cartoons may don't have image number 3");
		}
			
		try {
			// display the image number 4 in the navpage
			image22 = (ImageView)findViewById(R.id.imagen22);
			ImageLoader imageLoader22 = new ImageLoader(this);
			String url22 = mList.get(3).getMediaThumbnail();
			imageLoader22.DisplayImage(url22, this, image22, true, "medium", "");

			image22.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mClicked = 3;
					launchDetailNoticia();
				}
			});
	
			textView = (TextView)findViewById(R.id.textTitleFotos22);
			textView.setText(mList.get(3).getTitulo());
		}
		catch(Exception e) {
			Log.e(TAG, "ERROR: cartoons may don't have image number 4");
		}
		
		try {
			// display the image number 5 in the navpage
			image13 = (ImageView)findViewById(R.id.imagen13);
			ImageLoader imageLoader13 = new ImageLoader(this);
			String url13 = mList.get(4).getMediaThumbnail();
			imageLoader13.DisplayImage(url13, this, image13, true, "medium", "");

			image13.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mClicked = 4;
					launchDetailNoticia();
				}
			});

			textView = (TextView)findViewById(R.id.textTitleFotos13);
			textView.setText(mList.get(4).getTitulo());
		}
		catch(Exception e) {
			Log.e(TAG, "ERROR: cartoons may don't have image number 5");
		}		
        
	}
	

	@Override
	public void onClick(View v) {

		// Only the back button is handled here; the restart marker is stored in the application
		// before the activity finishes.
		if (v == btnAtras) {
			application.setOnRestar("onRestartSeccion");
			finish();
		}
	}
	
	// launch the current id of the image
	private void launchDetailNoticia() {
		
		Log.d(TAG, "launchDetailNoticia()");
		
		try{
			application = (JalreVexApplication)getApplication();
			// pass the full mList to the detail of the cartoon photo
			JalreVexApplication.setPhotoList(mList);
			application.setPhotoListBegin(mClicked);
			
			Intent detail_is_notice = new Intent(CartoonsActivity.this,DetalleNPhotoActivity.class); 
			detail_is_notice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// pass a boolean of this notice have images
			detail_is_notice.putExtra("isCartoon",true);
			startActivity(detail_is_notice);
		}
		catch(Exception e) {
			Log.e(TAG, "ERROR: launchDetailNoticia()");
		}
		
	}

}

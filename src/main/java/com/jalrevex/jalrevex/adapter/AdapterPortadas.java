/*
 * Supplies the rows of a front-page news ListView, keeping element 0 of the list out of the rows
 * and handing it to the application header. The three-argument constructor starts LoadDataSection,
 * which in the background reads the application's front-page list, stamps each item with the
 * front-page colour and section, and reloads sections when three or fewer items exist. On the UI
 * thread it then swaps in the list, hides the loading panel, refreshes the header and notifies the
 * list. getView binds rows through a ViewHolder kept in the view tag and sizes each thumbnail from
 * the screen width.
 */
package com.jalrevex.jalrevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevex.jalrevex.JalreVexApplication;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.SplashActivity;
import com.jalrevex.jalrevex.model.Color;
import com.jalrevex.jalrevex.model.Loader;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.utils.BitmapManager;
import com.jalrevex.jalrevex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AdapterPortadas extends BaseAdapter{
	private static final String TAG="AdapterPortadas";
	Context ctx=null;
	/**
	 * Rows start at element 1, since getCount and getItem skip element 0; LoadDataSection replaces
	 * the whole reference rather than editing the list.
	 */
	public List<Noticia> noticias=new ArrayList<Noticia>();
	/**
	 * Kept as the row's tag so a recycled row reuses the child views found at inflation; although
	 * it is a LinearLayout, it is only used as a tag object and never attached to the view tree.
	 */
	public static class ViewHolder extends LinearLayout{
		public TextView txtText;
		public TextView txtCat;
		public ImageView imagen_small;
		public Noticia noticia;
		public Noticia getNoticia() {
			return noticia;
		}
		public void setNoticia(Noticia noticia) {
			this.noticia = noticia;
		}
		public ViewHolder(Context context ) {
        super(context);
		}
	}
	TextView textHoraActualizado ;
	/**
	 * Zero means not yet measured; getView then calls keepScreenMetrics before sizing a thumbnail.
	 */
	int widthScreen=0;
	RelativeLayout loading;
	RelativeLayout panelNocontent;
	JalreVexApplication aplication;
	Activity act;
	Drawable imgPortada;
	boolean conection;
	private class DownloadImagenSmall extends AsyncTask<Loader, Activity, ImageView> {
		
	
		@Override
		protected ImageView doInBackground( Loader... params) {
			Thread isLoad= new Thread( new Runnable() {
				
				@Override
				public void run() {
				
				
				}
			});
			isLoad.start();
			Log.e(TAG, "END         doInBackground....");
			return null;
		}
		
	}
	
	private class DownloadImagenBig extends AsyncTask<Loader, Void, String> {

		@Override
		protected String doInBackground( Loader... params) {
			Thread isLoad= new Thread( new Runnable() {
				
				@Override
				public void run() {
				}
			});
			isLoad.start();
			Log.e(TAG, "END         doInBackground....");
			return null;
	
		}
		
	}
	
	/**
	 * Constructor
	 * @param act
	 */
	public AdapterPortadas(Activity act) {
		 // Takes the list straight from the static field with no loading task; aplication stays
		 // null here, and getView's thumbnail sizing reads it.
		 ctx= act.getApplicationContext();		
		 this.act= act;
		 noticias=JalreVexApplication.noticiasPortada;
	}
	/**
	 * Constructor
	 * @param act
	 * @param loading 
	 * @param panelNocontent
	 */
	public AdapterPortadas(Activity act, RelativeLayout loading, RelativeLayout panelNocontent) {
		 ctx= act.getApplicationContext();
		 aplication=(JalreVexApplication) act.getApplication();
		 this.act= act;
		
		 // loading and panelNocontent are assigned after this call; the task reads them only in
		 // onPostExecute, once doInBackground has finished.
		 new LoadDataSection().execute("portada");
		 this.panelNocontent=panelNocontent;
		 this.loading=loading;
		 conection=aplication.isOnline;
		 widthScreen= aplication.getScreenWidth();
	}
	
	/**
	 * Gives each item its own new Color built from the application's front-page red, green and
	 * blue, plus the section name for "portada"; any exception, such as a null list, is caught
	 * here so the caller carries on.
	 */
	private void setColors(List<Noticia> noticias) {
		try {
			for (int i = 0; i < noticias.size(); i++) {
				Color color=new Color();
				color.setRed(aplication.portadaRedColor);
				color.setBlue( aplication.portadaBlueColor);
				color.setGreen( aplication.portadaGreenColor);
				noticias.get(i).setColor(color);
				noticias.get(i).setSection( Utils.getNameSectionOriginal("portada"));
			}
		} catch (Exception e) {
			e.printStackTrace();	
		}
		
	}
	
	private void relaunchApp() {
		Log.e(TAG, "RELAUNCH_APP");
		Intent mainIntent = new Intent(act, SplashActivity.class);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		act.startActivity(mainIntent);
		act.overridePendingTransition(R.anim.fade, R.anim.hold);
		act.finish();
	}
	@Override
	public int getCount() {
		// One fewer row than items, never below zero: 5 items give 4 rows, and 1 or 0 items give
		// none.
		int x=0;
		if (noticias != null) 
			  x=Math.max(0, noticias.size() -1);
			return x;
	}

	@Override
	public Noticia getItem(int position) {
		Noticia noticia;
		// Row p shows element p+1; if that index throws, element p is used instead, which itself
		// throws when p is out of range too.
		try {
			noticia = noticias.get(position+1);
		} catch (Exception e) {
			noticia = noticias.get(position);
		}
		return noticia;
	}

	@Override
	public long getItemId(int position) {
		long x=getItem(position).getId();
		return x;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		final Noticia noticia = getItem(position);
		ViewHolder holder=null;
		// A fresh row is inflated and its image and title are found; any failure there is
		// swallowed, leaving holder null or partly filled.
		if (view == null) {
			try {
				
			
			LayoutInflater inflater = act.getLayoutInflater();
			view = inflater.inflate(R.layout.item_list_portadas, null);
			holder= new ViewHolder(ctx);
			holder.imagen_small = (ImageView)view.findViewById(R.id.imagen_item_list_portadas);
			holder.imagen_small.setBackgroundResource(0);
			holder.txtText=(TextView) view.findViewById(R.id.textTitlePortada);
			}catch (Exception e) {
			}
		}else {
			holder = (ViewHolder) view.getTag();
		}
		// A holder created here has null child views, so the image and title steps below are
		// skipped.
		if (holder == null) {
			holder= new ViewHolder(ctx);
		}
		
		holder.setNoticia(noticia);
		if (noticia != null) {
					if(holder.imagen_small != null){
						
						
						String urImage = "";
						try {
							 
							 urImage = getItem(position).getMediaThumbnail();
						} catch (Exception e) {
							Log.i(TAG,"No imagen");
						}
						try {
					 		if(urImage != null && !urImage.equals("")){
					 			if (JalreVexApplication.isOnline) {
					 		
					 				if(widthScreen ==0){
					 					keepScreenMetrics();
					 					widthScreen= aplication.getScreenWidth();
					 				}
				 					// Thumbnail size by screen width: up to 240 px gives 60x60,
				 					// 241 to 321 gives 80x80, 322 to 480 gives 120x120 and above
				 					// 480 gives 180x180, each with its own margins; for example,
				 					// 360 px yields 120x120 with 10 px top, bottom and right
				 					// margins.
				 					int width = 60, height = 60;
				 					int topMargin=9,bottomMargin=7,rightMargin=6; 
				 					if(aplication.getScreenWidth() >=241 ){
				 						if(aplication.getScreenWidth() <=321 ){
				 							width = 80; height = 80;
				 							topMargin=7;bottomMargin=6;rightMargin=6;
				 						}else if(aplication.getScreenWidth() >480) {
				 							width = 180; height = 180;
				 							topMargin=11;bottomMargin=12;rightMargin=12;
				 						}else{
				 							width = 120; height = 120;
				 							
											topMargin=10;bottomMargin=10;rightMargin=10;
				 						}
				 					}
				 					
				 					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
				 					layoutParams.topMargin=topMargin;
				 					layoutParams.bottomMargin=bottomMargin;
				 					layoutParams.rightMargin=rightMargin;
				 					holder.imagen_small.setLayoutParams(layoutParams);
				 					holder.imagen_small.setScaleType(ImageView.ScaleType.CENTER_CROP);
									
									try {
										BitmapManager.INSTANCE.loadBitmap(urImage, holder.imagen_small, width, height);
										 
									} catch (Exception e) {
										Log.e(TAG, "ERROR: AL GARGAR LA IMAGEN EN EL ADAPTER PORTADA");
									}	
	 							
								Utils.setAnimationView(act,   holder.imagen_small , R.anim.fade_long);	
								
				 				}else{
				 					// Offline, the thumbnail is collapsed to 0x0; the branch below
				 					// does the same when the item has no thumbnail URL.
				 					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,0);
				 					holder.imagen_small.setLayoutParams(layoutParams);
				 				}
					 		}else{
				 					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,0);
				 					holder.imagen_small.setLayoutParams(layoutParams);
					 		}
					 		}catch (Exception e) {
								e.printStackTrace();
						}	
						
						}

				if( holder.txtCat != null ){
				}
		
				if (holder.txtText != null) {
					Typeface tfTitle = Typeface.createFromAsset(ctx.getAssets(), "fonts/Droid Serif.ttf");
					holder.txtText.setTypeface(tfTitle);
					holder.txtText.setText(noticia.getTitulo());
				}
			// The tag is set only when the item is non-null, so reusing an untagged view yields a
			// null holder and takes the fallback above.
			view.setTag(holder);
			
		}
		return view;
	}
	/***
	 * Load the screen metrics of the mobile screen
	 */
	private void keepScreenMetrics() {
		// Measures the default display in pixels and stores width and height on the application,
		// where getView reads them back.
		DisplayMetrics metrics = new DisplayMetrics();
	    act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int screenWidth = metrics.widthPixels;
	    int screenHeight = metrics.heightPixels;
		this.aplication.setScreenWidth(screenWidth);
		this.aplication.setScreenHeight(screenHeight);
		
	}
	/***
	 * LoadDataSection to populate the Portada ListView 
	 *
	 */
	public class LoadDataSection extends AsyncTask<String, Integer, String>{
		private List<Noticia> cargadas;
	
		@Override
		protected String doInBackground(String ...arg) {
			try {
				// Colours are applied to the current list first; with a null list setColors fails
				// inside its own catch, and the check below then triggers a reload.
				cargadas=aplication.noticiasPortada;
				setColors(cargadas);
			
				// Three or fewer items, or a null list, count as not loaded: sections are reloaded
				// using the application's online flag, and the refreshed list is coloured again.
				if(cargadas == null || cargadas.size()<=3){ 
					aplication.loadSections( aplication.isOnline );
					cargadas = aplication.noticiasPortada;
					setColors(cargadas);
				}
			
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			act.runOnUiThread(new Runnable() {
				
				
				public void run() {	
					try {
						noticias=cargadas;
						loading.setVisibility(View.GONE);
						// The first element goes to the header; an empty or null list throws here,
						// so the no-content panel is shown and notifyDataSetChanged is skipped.
						aplication.refreshHeader(noticias.get(0),act);
						notifyDataSetChanged();
					} catch (Exception e) {
						panelNocontent.setVisibility(View.VISIBLE);
						loading.setVisibility(View.GONE);
					}
				}
			});
			
		}
	}

}

/*
 * Supplies the rows of one section's news ListView, where element 0 is drawn as a section header
 * and every later element as a thumbnail row. The constructor looks up the section by its index
 * and starts LoadDataSection, which fetches that section's items from the application in the
 * background. On the UI thread it swaps in the list, hides the loading panel, shows the no-content
 * panel when fewer than five items arrived, and notifies the list. getView inflates a new layout
 * on every call, tags it with its item, gives each item the header colour and clears the
 * application's isUpdating flag.
 */
package com.jalrevex.jalrevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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
import com.jalrevex.jalrevex.model.Color;
import com.jalrevex.jalrevex.model.Loader;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.utils.BitmapManager;
import com.jalrevex.jalrevex.utils.BitmapManagerPortadas;
import com.jalrevex.jalrevex.utils.ImageLoader;
import com.jalrevex.jalrevex.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * Adapter to populate the news list of a section, chosen by its position in JalreVexApplication.categorias.
 *
 */
public class AdapterSecciones extends BaseAdapter {
	private static final String TAG="AdapterSecciones";
	Context ctx=null;
	List<Noticia> noticias= new ArrayList<Noticia>();
	int category;
	String section="";
	int widthScreen=0;
	private LayoutInflater mInflater;
	RelativeLayout loading;
	RelativeLayout panelNocontent;
	Activity act;
	public ImageLoader imageLoader_big ;
	public ImageLoader imageLoader_small ;
	/**
	 * Replaced in the constructor by a new Color built from the given colour's components, and set
	 * on every item that getView binds.
	 */
	Color colorHead= new Color();
	
	private JalreVexApplication aplication;

	public AdapterSecciones(Activity act, int posicionCat, RelativeLayout loading2, RelativeLayout panelNocontent, Color color) {
		
		ctx = act.getApplicationContext();
		aplication= (JalreVexApplication) act.getApplication();
		this.category=posicionCat;
		// This is an index into JalreVexApplication.categorias, and an out-of-range position throws
		// from the constructor. Loading starts before the panels and the activity are stored.
		new LoadDataSection().execute(JalreVexApplication.categorias.get(posicionCat).getName());
		 // Kept in upper case; getView lowers it again to look up the section's update time.
		 section=JalreVexApplication.categorias.get(posicionCat).getName().toUpperCase();
		this.loading=loading2;
		this.panelNocontent=panelNocontent;
		this.act=act;
		  mInflater = (LayoutInflater)act.getSystemService
			      (Context.LAYOUT_INFLATER_SERVICE);
		  imageLoader_big= new ImageLoader(ctx);
		  widthScreen= aplication.getScreenWidth();
		  colorHead= new Color(color.getRed(), color.getGreen(), color.getBlue());
	}
	@Override
	public int getCount() {
		// Every element is a row, element 0 included as the header; a null list gives 0.
		int x=0;
		if (noticias != null) 
		    x=noticias.size();
			return x;
	}

	@Override
	public Noticia getItem(int position) {
		// The index is used directly, so an out-of-range position or a null list throws.
		Noticia res=noticias.get(position);
		return res;
	}

	@Override
	public long getItemId(int position) {
		return noticias.get(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		final Noticia noticia = getItem(position);
		noticia.setId(getItem(position).getId());
		noticia.setColor(colorHead);
		
		// Position 0 always gets the header layout and any other position gets the row layout; the
		// recycled view passed in is never reused, so each call inflates anew.
		if(position == 0){
			view=mInflater.inflate(R.layout.component_title_seccion, null);
			TextView textHoraActualizado = (TextView)view.findViewById(R.id.textHoraActualizado);
			try {
				// The update time comes from JalreVexApplication.getDate for the lower-cased
				// section name and is shown as the actualizado string, " EL " and the local date
				// format; any failure leaves the label empty.
				Date date=new Date(JalreVexApplication.getDate(section.toLowerCase()));
				String fecha=ctx.getResources().getString(R.string.actualizado)+" EL "+date.toLocaleString();
				textHoraActualizado.setText(fecha);
			}catch (Exception e) {
				textHoraActualizado.setText("");
				e.printStackTrace();
			}
			
			
			TextView txtText = (TextView)view.findViewById(R.id.textTitleSeccion);
			Typeface tf = Typeface.createFromAsset(act.getAssets(), "fonts/Droid Serif Bold.ttf");
			txtText.setTypeface(tf);
			txtText.setTextScaleX(0.9f);
			txtText.setText(noticia.getTitulo());
			LinearLayout.LayoutParams layoutParams;
			ImageView imagen = (ImageView)view.findViewById(R.id.imagenPrinciSecciones);
			String urImagePortada="";
			try {
				urImagePortada = noticia.getMediaThumbnail2();
			} catch (Exception e2) {
				e2.printStackTrace();
			}	
					// With an image URL and a connection, the large image loads at wrap-content
					// size through BitmapManagerPortadas and fades in; offline, or with no URL,
					// margins are zeroed, the title and update label stretch to full width and the
					// image is hidden.
					if(urImagePortada !=null && !urImagePortada.equals("")){
						if (aplication.isOnline) {
							layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							imagen.setLayoutParams(layoutParams);
							try {
								BitmapManagerPortadas.INSTANCE.loadBitmap(urImagePortada, imagen, 0, 0);
								Utils.setAnimationView(act,  imagen , R.anim.fade);		
							} catch (Exception e) {
								Log.e(TAG, "ERROR: ImagenLoader in GetView Secciones");
							}
						}else{
							layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							layoutParams.setMargins(0, 0, 0, 0);
							layoutParams.bottomMargin=0;
							layoutParams.leftMargin=0;
							layoutParams.rightMargin=0;
							layoutParams.topMargin=0;
							imagen.setLayoutParams(layoutParams);
							
							// One layout params object is shared by both text views.
							layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							layoutParams.setMargins(0, 0, 0, 0);
							txtText.setLayoutParams(layoutParams);
							textHoraActualizado.setLayoutParams(layoutParams);
							
							imagen.setVisibility(View.GONE);
						}
					}else{
						layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(0, 0, 0, 0);
						layoutParams.bottomMargin=0;
						layoutParams.leftMargin=0;
						layoutParams.rightMargin=0;
						layoutParams.topMargin=0;
						imagen.setLayoutParams(layoutParams);
						
						layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(0, 0, 0, 0);
						txtText.setLayoutParams(layoutParams);
						textHoraActualizado.setLayoutParams(layoutParams);
						
						imagen.setVisibility(View.GONE);
					}
			view.setTag(noticia);
		}else{
			view=mInflater.inflate(R.layout.item_secciones_row, null);
			
			TextView txtText = (TextView)view.findViewById(R.id.textTitleNoticiaSeccionRow);
			ImageView imagen_small=  (ImageView)view.findViewById(R.id.imagen_item_list_seccion);
			LinearLayout.LayoutParams layoutParams;
			String urImage = "";
			try {
				 urImage = noticia.getMediaThumbnail();
			} catch (Exception e) {
			}
		try {
			
			if(urImage !=null && !urImage.equals("")){
				if (aplication.isOnline) {
		 		
	 				// Sizing by screen width: up to 240 px gives 60x60, 241 to 321 gives 80x80,
	 				// 322 to 480 gives 120x120 and above 480 gives 180x180; for example, 300 px
	 				// yields 80x80 with margins of 7 top, 6 bottom and 6 right.
	 				int width = 60, height = 60;
 					int topMargin=9,bottomMargin=7,rightMargin=6; 
 					// A zero width means the screen was not measured yet, so it is measured and
 					// cached before the thresholds are applied.
 					if(widthScreen ==0){
		 					keepScreenMetrics();
		 					widthScreen= aplication.getScreenWidth();
		 					
		 				}
 					if(widthScreen >=241 ){
 						if(aplication.getScreenWidth() <=321 ){
 							width = 80; height = 80;
 							topMargin=7;bottomMargin=6;rightMargin=6;
 						}else if(widthScreen >480) {
 							width = 180; height = 180;
 							topMargin=11;bottomMargin=12;rightMargin=12;
 						}else{
 							width = 120; height = 120;
 							topMargin=10;bottomMargin=10;rightMargin=10;
 						}
 					}
					 layoutParams = new LinearLayout.LayoutParams(width, height); 
					 layoutParams.rightMargin=rightMargin;
					 layoutParams.topMargin=topMargin;
					 layoutParams.bottomMargin=bottomMargin;
	 				imagen_small.setScaleType(ImageView.ScaleType.CENTER_CROP);
					 imagen_small.setLayoutParams(layoutParams);
					
					try {
						BitmapManager.INSTANCE.loadBitmap(urImage, imagen_small, width, height);
						 
					} catch (Exception e) {
						Log.e(TAG, "ERROR: AL GARGAR LA IMAGEN EN EL ADAPTER PORTADA");
					}	
		 			Utils.setAnimationView(act,   imagen_small , R.anim.fade_long);	
		 			}else{
			// Offline, or without a thumbnail URL, the image keeps wrap-content size instead of
			// being collapsed.
			layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				imagen_small.setLayoutParams(layoutParams);}
	}else{layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				imagen_small.setLayoutParams(layoutParams);}
		}catch (Exception e) {
			
			e.printStackTrace();
		}
			Typeface tfTitle = Typeface.createFromAsset(act.getAssets(), "fonts/Droid Serif.ttf");
			txtText.setTypeface(tfTitle);
			txtText.setText(noticia.getTitulo());
			view.setTag(noticia);
		}
		
			// Cleared after every row is built, the header included.
			JalreVexApplication.isUpdating=false;
			return view;
	}
	/***
	 * Load the screen metrics of the mobile screen
	 */
	private void keepScreenMetrics() {
		// Measures the default display in pixels and stores width and height on the application.
		DisplayMetrics metrics = new DisplayMetrics();
	    act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int screenWidth = metrics.widthPixels;
	    int screenHeight = metrics.heightPixels;
		this.aplication.setScreenWidth(screenWidth);
		this.aplication.setScreenHeight(screenHeight);
	}
	/***
	 * LoadDataSection to populate the section ListView
	 *
	 */
	public class LoadDataSection extends AsyncTask<String, Integer, String>{
		private List<Noticia> cargadas;
		@Override
		protected String doInBackground(String ...arg) {
			// arg[0] is the section name passed by the constructor; the list returned by the
			// application is held until onPostExecute.
			cargadas=aplication.getNoticiasBySection(arg[0]);
			return  null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The adapter's list is replaced here, before the posted runnable runs.
			noticias=cargadas;
			act.runOnUiThread(new Runnable() {
				public void run() {
					try {	
						// Fewer than five items still notifies, so those rows appear together with
						// the no-content panel: for example, 3 items show 3 rows and the panel; a
						// null list throws and only shows the panel.
						if(noticias.size() >=5){
							loading.setVisibility(View.GONE);
							panelNocontent.setVisibility(View.GONE);
							notifyDataSetChanged();
						}else{
							panelNocontent.setVisibility(View.VISIBLE);
							loading.setVisibility(View.GONE);
							notifyDataSetChanged();
						}
					}catch (Exception e) {
						panelNocontent.setVisibility(View.VISIBLE);
						loading.setVisibility(View.GONE);
					}
				}
			});
		}
	}
	
	private class DownloadImagenSmall extends AsyncTask<Loader, Activity, ImageView> {
		@Override
		protected ImageView doInBackground( final Loader... params) {
			// Display runs on a separate thread started from the background task, which returns
			// null without waiting; "small" and an empty last argument are passed to DisplayImage.
			Thread isLoad= new Thread( new Runnable() {
				public void run() {
					try{
						imageLoader_small.DisplayImage( params[0].getUrl(), act, params[0].getImagen(), false, "small", "");
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			isLoad.start();
			return null;
		}
	}
	private class DownloadImagenBig extends AsyncTask<Loader, Void, String> {
		@Override
		protected String doInBackground( final Loader... params) {
			// Same pattern as the small-image task, passing "big" and "portada" to
			// imageLoader_big.DisplayImage.
			Thread isLoad= new Thread( new Runnable() {
				public void run() {
					try {
						imageLoader_big.DisplayImage( params[0].getUrl(), act, params[0].getImagen(), false, "big", "portada");
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});
			isLoad.start();
			return null;
		}
	}
}

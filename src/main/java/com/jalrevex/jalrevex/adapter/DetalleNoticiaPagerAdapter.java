/*
 * Builds one news-detail page per list element for a ViewPager. instantiateItem inflates
 * detalle_noticia, tags the page with its Noticia and fills it through setupElements.
 * setupElements stores the page's text views in static fields, so they always point at the most
 * recently built page, and setupFont resizes those. It splits the tagged descripcion2 text into a
 * subtitle and a body and writes both back into the Noticia. Any click on the back container
 * finishes the activity.
 */
package com.jalrevex.jalrevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrevex.jalrevex.JalreVexApplication;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.utils.ImageLoaderDetail;
import com.jalrevex.jalrevex.utils.Utils;

import java.util.ArrayList;

public class DetalleNoticiaPagerAdapter extends PagerAdapter implements View.OnClickListener {
	/**
	 * Shared by all instances. It is cleared when a page setup starts and set again only when
	 * every setup step succeeds.
	 */
	public static boolean bAlldataCharged = false;

	private static final String TAG = "DetalleNoticiaPagerAdapter";

	JalreVexApplication application;
	Activity act;
	Context ctx;
	
	/**
	 * Each page build overwrites these static views, so they refer to the newest page, not
	 * necessarily the one on screen.
	 */
	public static TextView textCatDetalleNoticia;
	public static TextView textTitleNoticia;
	public static TextView textDescripcionNoticia;

	public static TextView authorYDate;
	public static TextView detalleNoticia;

	ArrayList<Noticia> noticiasDetalle = new ArrayList<Noticia>(); 

	private TextView textDetalle;

	/**
	 * Toggles between 0 and 1 on each setup. The 1st, 3rd and 5th pages built assign textDetalle;
	 * the 2nd and 4th only reset the toggle.
	 */
	private int encontrado = 0;
	
	LinearLayout headBarContainer;
	LinearLayout btnAtras;
	
	ScrollView scroll_container;
	
	private ImageView imagen;
	
	private ImageLoaderDetail imageLoader;
	
	public DetalleNoticiaPagerAdapter(Activity act, Context ctx, ArrayList<Noticia> noticias){
		bAlldataCharged = false;
		this.application = (JalreVexApplication) act.getApplication();
		this.act = act;
		this.ctx = ctx;
		this.noticiasDetalle = noticias;
		// Pages get their large images through this loader, using the context passed in.
		this.imageLoader = new ImageLoaderDetail(ctx);
	}
	
	@Override
	public int getCount() {
		return noticiasDetalle.size();
	}
	
	@Override
    public Object instantiateItem(View collection, int position) {
		
		Log.e(TAG, "instantiateItem()" + position);
		
		LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int resId = R.layout.detalle_noticia;
		View view = inflater.inflate(resId, null);
		
	    // The page view itself is the key object. isViewFromObject compares against it, and
	    // destroyItem removes it.
	    view.setTag(noticiasDetalle.get(position));
	    
	    
	    setupElements(view, noticiasDetalle.get(position));
	    
	    ((ViewPager) collection).addView(view,0);
        return view;
    }

	public View getTextViewVisible(){
		Log.e(TAG, "getTextView()");
		// Returns the detail view recorded by the last setup that had encontrado at 0.
		return textDetalle;
	}
	
	/*************************
	 * 
	 * Cargamos lo elementos de la vista y asignamos datos a cada uno de ellos
	 * 
	 * **********************/
	
	private void setupElements(View view, Noticia noticia){
		
		bAlldataCharged = false;
		headBarContainer = (LinearLayout) view.findViewById(R.id.headBarContainer);
		
		btnAtras = (LinearLayout) view.findViewById(R.id.containerAtras);
		// Clicking the back container calls onClick, which finishes the activity.
		btnAtras.setOnClickListener(this);
		btnAtras.setTag("btnAtrasTag");
		
		textCatDetalleNoticia = (TextView)  view.findViewById(R.id.textCatDetalleNoticia);
		imagen = (ImageView) view.findViewById(R.id.imagen);
		textTitleNoticia = (TextView)  view.findViewById(R.id.textTitleNoticia);
		textDescripcionNoticia = (TextView)  view.findViewById(R.id.textDescripcionNoticia);
		authorYDate = (TextView)  view.findViewById(R.id.authorYDate);
		detalleNoticia = (TextView)  view.findViewById(R.id.detalleNoticia);
		if(encontrado==0){
			textDetalle = detalleNoticia;
			encontrado++;
		}else{
			encontrado = 0;
		}
		
		// imagen
		try{	
			// A null or empty link skips the image load, and exceptions here are only logged.
			String imagenLink = noticia.getMediaThumbnail2();
			if(imagenLink != null && !imagenLink.equals("")){
				imageLoader.DisplayImage(imagenLink, act, imagen, true, "big", "");
			}
		}catch(Exception e){
			Log.e(TAG, "URL Imagen vacia");
		}
	
		try {
			//DETALLE DE LA NOTICIA
			
			Typeface tfCat = Typeface.createFromAsset(ctx.getAssets(), "fonts/Droid Sans.ttf");
			textCatDetalleNoticia.setTypeface(tfCat);
			textCatDetalleNoticia.setText(noticia.getCategoria().toUpperCase());
			// A category string that parseColor rejects, or a null category, throws here. The
			// outer catch then leaves bAlldataCharged false.
			headBarContainer.setBackgroundColor(Color.parseColor(Utils.getCategoryColor(noticia.getCategoria().toLowerCase())));
			
			Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/Droid Serif Bold.ttf");
			textTitleNoticia.setTypeface(tf);
			
			String description = noticia.getDescripcion2();

			// For "<subtitle>S</subtitle><detail>D</detail>", the split gives ["",
			// "S</subtitle>…"]. Part 1 split on "</subtitle>" yields "S", which becomes
			// descripcion. With no subtitle tag there is only one part, and descripcion is
			// unchanged.
			String[] subtitle = description.split("<subtitle>");
			for (int k = 0; k < subtitle.length; k++) {
				String[] subtitleAll = subtitle[k].split("</subtitle>");
				if (k == 1) {
					for (int p = 0; p < subtitleAll.length; p++) {// SUBTITLE
						if (p == 0)
							noticia.setDescripcion(subtitleAll[p]);
					}
				}
			}
			
			// The text between the first <detail> and </detail> replaces descripcion2. The
			// local description still holds the text read before any changes.
			String[] detail = description.split("<detail>");
			// In the same example, part 1 is "D</detail>", so descripcion2 becomes "D". When the
			// same Noticia is set up again, its descripcion2 no longer has tags, so neither field
			// changes.
			for (int k = 0; k < detail.length; k++) {
				String[] detailAll = detail[k].split("</detail>");
				if (k == 1) {
					for (int p = 0; p < detailAll.length; p++) {// DETAIL
						if (p == 0)
							noticia.setDescripcion2(detailAll[p]);
					}
				}
			}
			
			textTitleNoticia.setText(noticia.getTitulo());
			textDescripcionNoticia.setText(noticia.getDescripcion());
			Typeface tf1 = Typeface.createFromAsset(ctx.getAssets(), "fonts/Droid Serif.ttf");
			textDescripcionNoticia.setTypeface(tf1);
			// Only the "actualizado el" text and the date are upper-cased; the author keeps its
			// case.
			authorYDate.setText(noticia.getAutor() + " "+(ctx.getResources().getString(R.string.actualizado) + " el "+ noticia.getFecha()).toUpperCase());

			// seteamos DETALLE DE LA NOTICIA
			detalleNoticia.setText(Html.fromHtml(noticia.getDescripcion2()));
			detalleNoticia.setTypeface(tf1);

			// set fuente
			setSizeFont();
			
			// animacion fade
			Animation ani = AnimationUtils.loadAnimation(ctx, R.anim.fade_long);
			// Reset and clearAnimation make the fade restart on a reused animation.
			ani.reset();
			imagen.clearAnimation();
			imagen.startAnimation(ani);

			// This line is reached only if every step above ran without an exception.
			bAlldataCharged = true;
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void setSizeFont(){
		
		Log.e(TAG,"setSizeFont()");
	
		Log.e(TAG,".. leemos preferencias de fuentes supuestamente jejeje");
		Log.e(TAG,".. asignamos ");
	}
	
	/**
	 * setupFont takes an index from 0 to 4; any other index throws ArrayIndexOutOfBoundsException.
	 * For example, setupFont(2) sets 20 sp on the description, author/date and detail views of the
	 * newest page, and fails if no page has been built yet.
	 */
	public static int[] sizesFonts = {12,17,20,25,28};
	public static void setupFont(int num){
		textDescripcionNoticia.setTextSize(sizesFonts[num]);
		authorYDate.setTextSize(sizesFonts[num]);
		detalleNoticia.setTextSize(sizesFonts[num]);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (View) arg1;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Keeps the base behaviour, which reports pages as unchanged when the data set changes.
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores anything it is given.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {	}

	@Override
	public void onClick(View v) {
		// The view's tag is only logged; any click closes the activity.
		Log.e(TAG, "onClick"+v.getTag());
		act.finish();
	}
}

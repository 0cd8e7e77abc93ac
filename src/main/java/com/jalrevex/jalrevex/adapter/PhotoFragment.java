/*
 * Shows the details of one news photo. The newInstance factory copies a Noticia's fields into the
 * fragment's argument Bundle. onCreateView rebuilds a Noticia from those arguments, binds the
 * layout's views, starts the photo download, and fills in the category, title, author and date
 * line, and the HTML body. The body text size comes from a stored preference. The TextViews and
 * bAlldataCharged are static, so every instance shares them, and onDestroy sets the view
 * references to null. Tapping the back container finishes the host activity.
 */
package com.jalrevex.jalrevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrevex.jalrevex.JalreVexApplication;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.utils.BitmapManagerPhotos;
import com.jalrevex.jalrevex.utils.ImageLoader;
import com.jalrevex.jalrevex.utils.Preferences;
import com.jalrevex.jalrevex.utils.Utils;

import java.util.Date;

public class PhotoFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "NoticiaFragment";


	private ImageView imagen;
	ImageLoader loader;
	
	LinearLayout headBarContainer;
	Context ctx;
	LinearLayout btnAtras;
	ScrollView scroll_container;
	/**
	 * These are static, so a later instance's onCreateView replaces them, and any instance's
	 * onDestroy sets them to null.
	 */
	public static TextView textCatDetalleNoticia, textTitleNoticia, authorYDate, detalleNoticia;

	/**
	 * Set to false when onCreateView starts, and to true only if the whole text and animation
	 * block runs without throwing.
	 */
	public static boolean bAlldataCharged=false;
	static JalreVexApplication mApplication=null;
	Activity act;

	/**
	 * Método Factory para que se puedan actualizar los elementos
	 */
	public static PhotoFragment newInstance(Noticia noticia, int index,
			int cat) {

		// The index parameter is stored under "ID", and cat is stored under "CATEGORY_ID". The
		// keys written here must match the ones onCreateView reads back.
		PhotoFragment pageFragment = new PhotoFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("ID", index); 
		bundle.putInt("CATEGORY_ID", cat);
		bundle.putString("AUTHOR", noticia.getAutor());
		bundle.putString("CATEGORY", noticia.getCategoria());
		bundle.putString("DATE", noticia.getFecha());
		bundle.putString("DESCRIPCION", noticia.getDescripcion());
		bundle.putString("DETALLE", noticia.getDescripcion2());
		bundle.putString("LINK", noticia.getLink());
		bundle.putString("SECCION_ID",
				noticia.getGuid());
		bundle.putString("TITULO", noticia.getTitulo());
		bundle.putString("IMAGEN", noticia.getMediaThumbnail2());
		pageFragment.setArguments(bundle);

		return pageFragment;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG,"********************    ON DESTROY PHOTOFRAGMENT *****************");
		System.gc();
		// The view and loader references are set to null after the superclass call, so these
		// objects can be collected once the fragment is destroyed. This includes the shared static
		// TextViews.
		loader = null;
		headBarContainer = null;
		btnAtras = null;
		scroll_container = null;
		textCatDetalleNoticia = null;
		textTitleNoticia = null;
		authorYDate = null;
		detalleNoticia = null;
		imagen = null;
		
		System.gc();
	}
	   /**
	    * Walks the view tree depth first. It clears each background drawable's callback, recurses
	    * into children, then removes all children from each ViewGroup. Exceptions at either step
	    * are caught so the walk doesn't abort.
	    */
	   private void unbindDrawables(View view) {
	        try{
	        if(view.getBackground() != null)
	        view.getBackground().setCallback(null);
	        }catch(Exception e){
	        	
	        }
	        try{
	        if (view instanceof ViewGroup) {
	                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	                    unbindDrawables(((ViewGroup) view).getChildAt(i));
	                }
	                ((ViewGroup) view).removeAllViews();
	        }
	        }catch(Exception e){
	        	e.printStackTrace();
	        }
	    }
	   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Caches the activity, application and ImageLoader here, because onCreateView and
		// DownloadImagen use act and loader later.
		act=getActivity();
		mApplication = (JalreVexApplication) act
				.getApplication();

		loader = new ImageLoader(
				act);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_details,
				container, false);

		Noticia noticia = new Noticia();
		noticia.setAutor(getArguments().getString("AUTHOR"));
		noticia.setCategoria(getArguments().getString("CATEGORY"));
		noticia.setFecha(getArguments().getString("DATE"));
		noticia.setDescripcion(getArguments().getString("DESCRIPCION"));
		noticia.setDescripcion2(getArguments().getString("DETALLE"));
		noticia.setId(getArguments().getInt("ID"));
		noticia.setLink(getArguments().getString("LINK"));
		noticia.setTitulo(getArguments().getString("TITULO"));
		noticia.setMediaThumbnail2(getArguments().getString("IMAGEN"));
		
		// The rebuilt Noticia is attached to the root view as its tag.
		view.setTag(noticia);
		 
		bAlldataCharged=false;

		btnAtras=(LinearLayout) view.findViewById(R.id.containerAtras);
		btnAtras.setOnClickListener(this);
		btnAtras.setTag("btnAtrasTag");

		headBarContainer = (LinearLayout) view.findViewById(R.id.headBarContainer);
		textCatDetalleNoticia=(TextView) view.findViewById(R.id.textCatDetalleNoticia);
		imagen = (ImageView) view.findViewById(R.id.imagen);
		textTitleNoticia=(TextView) view.findViewById(R.id.textTitleNoticia);
		authorYDate=(TextView) view.findViewById(R.id.authorYDate);
		detalleNoticia=(TextView) view.findViewById(R.id.detalleNoticia);
		

		try {
		
			String str=getArguments().getString("IMAGEN");
		// The download and fade only start for a non-null, non-empty URL. Any failure is logged
		// and the rest of the view is still filled in.
		if(str!=null && !str.equals("")){
			Log.e("LINK FOTO DETALLE: ",str);
			BitmapManagerPhotos.INSTANCE.loadBitmap(str, imagen, 0, 0);
			Utils.setAnimationView(act, imagen, R.anim.fade); 
	}
		}
		catch (Exception e) {
			Log.e(TAG, "URL Imagen vacia");
		}
		
	
		try {

			
		
			Typeface tfCat = Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/Droid Sans.ttf");
			textCatDetalleNoticia.setTypeface(tfCat);
			// Matches the category with or without the tilde and always shows it as "VIÑETAS". A
			// null category is shown as empty.
			String categoria = getArguments().getString("CATEGORY");
			if (categoria == null)
				categoria = "";
			if (categoria.toUpperCase()
					.equalsIgnoreCase("vinetas")
					|| categoria.toUpperCase()
							.equalsIgnoreCase("vi\u00f1etas"))
				textCatDetalleNoticia.setText("Vi\u00f1etas".toUpperCase());
			else
				textCatDetalleNoticia.setText(
						categoria.toUpperCase());
			headBarContainer.setBackgroundColor(0xff000000);
			Typeface tf = Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/Droid Serif Bold.ttf");
			textTitleNoticia.setTypeface(tf);
			
			String SUBTITLE="";
			String DETAIL="";
			// A null second description is treated as empty, so the splits below give one element
			// and SUBTITLE and DETAIL stay empty.
			String descripcion2 = noticia.getDescripcion2() != null ? noticia.getDescripcion2() : "";
			String split[] = descripcion2
					.split("<subtitle>");

			for (int k = 0; k < split.length; k++) {
				// Only the piece after the first opening tag is used, up to its closing tag. For
				// example, "a<subtitle>S</subtitle>b" splits into ["a","S</subtitle>b"], and then
				// into ["S","b"], so SUBTITLE becomes "S".
				String split2[] = split[k].split("</subtitle>");
				if (k == 1) {
					for (int p = 0; p < split2.length; p++) {
						if (p == 0) {
							SUBTITLE = split2[p];
						}

					}
				}
			}

			split = descripcion2.split(
					"<detail>");

			for (int k = 0; k < split.length; k++) {
				String split2[] = split[k].split("</detail>");
				if (k == 1) {
					for (int p = 0; p < split2.length; p++) {
						if (p == 0) {
							DETAIL = split2[p];
						}

					}
				}
			}

			textTitleNoticia.setText(noticia.getTitulo());
			Typeface tf1 = Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/Droid Serif.ttf");
			try {
				String date = getArguments().getString("DATE");
				String auxDate;
					// The text after '+' or '-' is read as an integer and divided by 100 to index
					// a location table. For example, "... +0200" gives auxDate "... " and index 2.
					// The '+' case is checked first.
					if (date.contains("+")) {
						auxDate = date.split("\\+")[0];

						int indiceAux = Integer.valueOf(date.split("\\+")[1]);
						// Los indices son "suma"/100
						indiceAux = indiceAux / 100;

						String location = JalreVexApplication.plus_location[indiceAux];

					} else if (date.contains("-")) {
						auxDate = date.split("\\-")[0];

						int indiceAux = Integer.valueOf(date.split("\\-")[1]);
						// Los indices son "suma"/100
						indiceAux = indiceAux / 100;

						String location = JalreVexApplication.minos_location[indiceAux];

					} else {

						auxDate = date;

					}

				// Parses the remaining text with the Date(String) constructor. A null date, a
				// non-numeric suffix, an index past the table, or a failed parse all land in the
				// catch, which hides the line.
				Date fecha = new Date(auxDate);
				authorYDate.setText(getArguments().getString("AUTHOR")
						.toUpperCase()
						+ ". "
						+ fecha.toLocaleString());
				
			} catch (Exception e) {
				Log.e(TAG,"ERROR: al esteblecer el autor y la fecha");e.printStackTrace();
				authorYDate.setText("");
				authorYDate.setVisibility(View.GONE);

			}
			
			// The long from getSizeFontByPreferences is widened to float for setTextSize.
			float size=getSizeFontByPreferences();
			detalleNoticia.setTextSize(size);
			// The body is the first description, rendered as HTML. LinkMovementMethod makes its
			// links tappable.
			detalleNoticia.setText(Html.fromHtml(noticia.getDescripcion()));
			detalleNoticia.setMovementMethod(LinkMovementMethod.getInstance());
			detalleNoticia.setTypeface(tf1);
			
			Animation ani = AnimationUtils.loadAnimation(
					getActivity(),
					R.anim.fade_long);
			// Clears any animation already running on the image before the longer fade starts.
			ani.reset();
			imagen.clearAnimation();
			imagen.startAnimation(ani);
			bAlldataCharged=true;
		} catch (Exception e) {
			e.printStackTrace();

		}

		
		return view;
	}
	
	/**
	 * Maps the stored size preference to a text size, with 0 as the default when nothing is
	 * stored. Values 0 to 4 give 12, 13, 14, 16 and 20. Any other value keeps 14, so 3 gives 16
	 * and 7 gives 14.
	 */
	private long getSizeFontByPreferences() {
		int searchPref = Preferences.loadInt(getActivity(),
				Constants.SIZE_TEXT_ID, 0);
		long textSize = 14;
		if (searchPref == 0) {
			textSize = 12;
		} else if (searchPref == 1) {
			textSize = 13;
		} else if (searchPref == 2) {
			textSize = 14;
		} else if (searchPref == 3) {
			textSize = 16;
		} else if (searchPref == 4) {
			textSize = 20;
		}
		return textSize;
	}


	private void setupElements(View view, Noticia noticia) {
		Log.e(TAG, "setupElements");
	}

	@Override
	public void onClick(View view) {
		Log.e(TAG, "onClick" + view.getTag());
		// Only the back container is tagged "btnAtrasTag", so only that tap finishes the host
		// activity.
		if ((view.getTag().equals("btnAtrasTag"))) {
			getActivity().finish();
		} 
		
	}
	
	
	private class DownloadImagen extends
			AsyncTask<String, Activity, ImageView> {

		@Override
		protected ImageView doInBackground(final String... params) {
				// doInBackground starts yet another thread to call loader.DisplayImage with the
				// "big" and "fotos" arguments. It returns null right away without waiting for that
				// thread.
				Thread isLoad = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							loader.DisplayImage(params[0], act, imagen, false,
									"big", "fotos");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				isLoad.start();

			Log.e(TAG, "END         doInBackground....");

			return null;
		}

	}
}

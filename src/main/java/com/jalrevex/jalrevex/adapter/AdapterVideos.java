/*
 * Shows videos as list rows, each with a title and a thumbnail sized to the screen width. getCount
 * reports one less than the list size and getItem reads position + 1, so the first element of the
 * list never gets a row. getView inflates item_videos, or reuses the holder kept in a recycled
 * row's tag, then picks a thumbnail size from the screen width and passes loading to
 * BitmapManagerVideos. Screen width is cached in the application object, and it is measured from
 * the activity's display when the cached value is 0.
 */
package com.jalrevex.jalrevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevex.jalrevex.JalreVexApplication;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.model.Video;
import com.jalrevex.jalrevex.utils.BitmapManagerVideos;
import com.jalrevex.jalrevex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AdapterVideos extends BaseAdapter {

	private static final String TAG = "AdapterVideos";
	Context ctx = null;
	public List<Video> noticias = new ArrayList<Video>();
	RelativeLayout loading;
	RelativeLayout panelNocontent;
	TextView textHoraActualizado;
	/**
	 * Cached screen width in pixels. 0 means not yet known, and getView then measures the display.
	 */
	int widthScreen = 0;
	boolean conection;
	Drawable imgPortada;
	JalreVexApplication aplication;
	Activity act;
	/**
	 * Holds the row's image and title views and the bound video. It is stored as the row's tag so
	 * a recycled row skips findViewById.
	 */
	public static class ViewHolderVideo extends LinearLayout {
		public Video video;
		public ImageView imagen_small;
		public TextView txtText;

		public ViewHolderVideo(Context context) {
			super(context);
		}

		public Video getVideo() {
			return video;
		}

		public void setVideo(Video noticia) {
			video = noticia;
		}
	}

	public AdapterVideos(Activity act, List<Video> noticias) {
		ctx = act.getApplicationContext();
		aplication = (JalreVexApplication) act.getApplication();
		
		this.act = act;
		// The caller's list is kept by reference, so later changes to it show up in getCount and
		// getItem.
		this.noticias = noticias;
		widthScreen = aplication.getScreenWidth();


	}

	@Override
	public int getCount() {
		int max = 0;
		if (noticias != null) {
			// For a list of 5 this reports 4 rows. Math.max stops an empty list from giving -1.
			max = Math.max(0, noticias.size() - 1);
		}
		return max;
	}

	@Override
	public Video getItem(int position) {
		Video temp = null;
		// items are offset by one; falls back to the same index if that fails
		try {
			// Position 0 reads element 1. For positions below getCount this read stays in range,
			// and the fallback's own exception is not caught.
			temp = noticias.get(position + 1);
		} catch (Exception e) {
			temp = noticias.get(position);
		}
		return temp;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Video noticia = getItem(position);
		ViewHolderVideo holder = null;

		if (convertView == null) {
			try{
				convertView = act.getLayoutInflater().inflate(R.layout.item_videos, null);
				holder = new ViewHolderVideo(ctx);
				holder.imagen_small = (ImageView) convertView.findViewById(R.id.imagen_item_list_videos);
				holder.txtText = (TextView) convertView.findViewById(R.id.textTitleVideos);
			}catch(Exception e){
				
			}
		} else {
			// This holder was stored by setTag at the end of an earlier call.
			holder = (ViewHolderVideo) convertView.getTag();
		}
		if(holder == null){
			// A holder built here has null image and text views, so both binding steps below are
			// skipped.
			holder = new ViewHolderVideo(ctx);
		}

		holder.setVideo(noticia);
		if (noticia != null) {
			if (holder.imagen_small != null) {
				String urImage = "";
				try{
					// getItem is called again and returns the same video as noticia.
					urImage = getItem(position).getMediaThumbnail();
				}catch (Exception e) {
					Log.i(TAG, "No imagen");
				}
				Log.e(TAG, "Imagen portada link getThumbnail: " + urImage);
				try {
					// A null or empty URL goes to the else branch, which leaves the image at
					// wrap_content size.
					if (urImage != null && !urImage.equals("")) {
						// seteamos imagen de portada 
						int wOrig=100; // 4:3 Micro
						int hOrig=70;
						int topMargin = 6;
						int bottonMargin = 6;
						int rightMargin = 4;

						if(widthScreen==0){
							// Measures the display, stores it in the application, then reads it
							// back into the cache.
							keepScreenMetrics();
							widthScreen = aplication.getScreenWidth();
						}
						
						// Sizes are in pixels. For example, a width of 320 skips this branch and
						// matches <= 321, giving 120x90 with margins 7/6/5. A width of 400 gives
						// 180x140, and 720 gives 240x170.
						if(widthScreen <= 240){
							wOrig=100; // 4:3 Micro
							hOrig=70;
							topMargin = 6;
							bottonMargin = 6;
							rightMargin = 4;
						}else{
							if(aplication.getScreenWidth() <= 321){
								wOrig=120; // 4:3 Peque\E0o
								hOrig=90;
								topMargin = 7;
								bottonMargin = 6;
								rightMargin = 5;
							}else{
								if(widthScreen > 480){
									wOrig=240; // 3:4 XXX HDPI
									hOrig=170;
									topMargin = 11;
									bottonMargin = 12;
									rightMargin = 5;
								}else{
									wOrig=180;  // 4:3 Medio
									hOrig=140;
									topMargin = 10;
									bottonMargin = 10;
									rightMargin = 10;
								}
							}
						}

						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wOrig, hOrig);
						lp.rightMargin = rightMargin;
						lp.topMargin = topMargin;
						lp.bottomMargin = bottonMargin;

						holder.imagen_small.setLayoutParams(lp);

						try {
							
							// The target size is passed along with the URL. A load failure is only
							// logged, so the row still shows its title.
							BitmapManagerVideos.INSTANCE.loadBitmap(urImage, holder.imagen_small, wOrig, hOrig);
							
						} catch (Exception ex) {
							Log.e(TAG, "ERROR: AL GARGAR LA IMAGEN EN EL ADAPTER PORTADA");
						}

						// The fade runs on every bind, recycled rows included.
						Utils.setAnimationView(act, holder.imagen_small, R.anim.fade_long);

					} else {
						// seteamos imagen da portada 
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(  RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
						// This resets a recycled row's fixed thumbnail size back to wrap_content.
						holder.imagen_small.setLayoutParams(lp);
					}


				} catch (Exception ex1) {
					ex1.printStackTrace();
				}
			}
			if (holder.txtText != null) {
				// The typeface is loaded from assets again on every bind.
				Typeface tfTitle = Typeface.createFromAsset(ctx.getAssets(), "fonts/Droid Serif.ttf");
				holder.txtText.setTypeface(tfTitle);
				holder.txtText.setText(noticia.getTitulo());
			}

			// The tag is set only when the item is non-null.
			convertView.setTag(holder);
		}

		return convertView;
	}

	private void keepScreenMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		// Reads the default display's pixel size and stores both width and height in the
		// application object.
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		aplication.setScreenWidth(width);
		aplication.setScreenHeight(height);
	}

}

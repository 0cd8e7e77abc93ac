/*
 * Feeds a list of blogs held by the application into a list view, one row per blog, showing the
 * blog's name in upper case, its post title and a thumbnail. getView fills each row, sizes the
 * thumbnail from a screen width cached in the application, and measures the screen with
 * keepScreenMetrics when that cache is still 0. Thumbnails are fetched by ImageLoader through
 * DownloadImagenSmall, whose background step starts a separate thread and returns at once.
 */
package com.jalrevex.jalrevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.jalrevex.jalrevex.JalreVexApplication;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.model.Blog;
import com.jalrevex.jalrevex.model.Loader;
import com.jalrevex.jalrevex.utils.ImageLoader;
import com.jalrevex.jalrevex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AdapterBlogs extends BaseAdapter{

	private static final String TAG="AdapterSecciones";
	Context ctx=null;
	List<Blog> nBlogs=new ArrayList<Blog>();
	int category;
	Activity act;
	private LayoutInflater mInflater;
	int widthScreen=0;
	private JalreVexApplication aplication;

	public ImageLoader imageLoader; 	

	public AdapterBlogs(Activity act){
		this.aplication=(JalreVexApplication) act.getApplication();
		// Keeps the application's list reference, so the rows follow whatever that list holds when
		// the view redraws.
		this.nBlogs=aplication.getBlogs();
		this.ctx=act.getApplicationContext();
		this.act=act;
		this.mInflater=(LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Load Images off UI thread
		imageLoader=new ImageLoader(this.ctx);
		widthScreen=aplication.getScreenWidth();
	}


	/**
	 * A null list gives 0 rows instead of failing.
	 */
	public int getCount() {
		int count = 0;				
		if(this.nBlogs != null) count = this.nBlogs.size();
		return count;


	}

	public Blog getItem(int position) {
		return this.nBlogs.get(position);
	}

	public long getItemId(int position) {
		return this.nBlogs.get(position).getId();
	}


	public View getView(int position, View convertView, ViewGroup parent) {

		Blog blog = (Blog)getItem(position);

		if (convertView == null){
			// Only a missing recycled view is inflated, but the child views are looked up again on
			// every call.
			convertView = this.mInflater.inflate(R.layout.item_list_blogs, null);
		}

		TextView txtCat=(TextView) convertView.findViewById(R.id.textCatTitlePortada);
		TextView txtText=(TextView) convertView.findViewById(R.id.textTitlePortada);
		ImageView imagen=(ImageView) convertView.findViewById(R.id.imagen_item_list_portadas);


		//Asignamos fuente al Titulo
		Typeface tfTitle = Typeface.createFromAsset(act.getAssets(), "fonts/Droid Serif.ttf");
		txtText.setTypeface(tfTitle);
		txtText.setText(blog.getPost().getTitulo());  

		//Asignamos fuente a la categoría
		Typeface tfCat = Typeface.createFromAsset(act.getAssets(), "fonts/Droid Sans.ttf");

		txtCat.setTypeface(tfCat);
		txtCat.setTextSize(11);
		txtCat.setTextColor(Color.parseColor("#aeaeae"));

		txtCat.setText(blog.getNombre().toUpperCase());
		String urImage="";
		// If getImagen throws, urImage stays as the empty string.
		try{
			urImage=blog.getImagen();
		}catch(Exception e){
			Log.i(TAG,"No imagen");
		}



		Log.e(TAG,"Imagen Blogs: "+urImage);
		// An empty string passes this check, so it still goes through sizing and the download.
		if(urImage != null){				

			// Establecemos LayoutParams para la imagen
			try{
				LayoutParams layoutParams;

				int widht=60;
				int height=60;
				int mTop=6;
				int mBottom=5;
				int mRight=6;

				// A cached width of 0 means no width was stored yet, so the display is measured
				// once and the result reused for later rows.
				if(widthScreen==0){
					keepScreenMetrics();
					widthScreen=aplication.getScreenWidth();
				}


				// Below 241 px the 60 px defaults stay; e.g. a 480 px screen skips the first two
				// branches and gets a 120 x 120 image with margins 9, 9 and 10. The 80 px branch
				// tests the application's stored width rather than the field.
				if(widthScreen >=241){
					if(aplication.getScreenWidth()<= 321){
						widht=80;
						height=80;
						mTop=6;
						mBottom=5;
						mRight=6;
					}else if(widthScreen > 480){
						widht=180;
						height=180;
						mTop=10;
						mBottom=11;
						mRight=12;
					}else{
						widht=120;
						height=120;
						mTop=9;
						mBottom=9;
						mRight=10;
					}
				}



				layoutParams = new LayoutParams(widht,height);
				layoutParams.rightMargin=mRight;
				layoutParams.topMargin=mTop;
				layoutParams.bottomMargin=mBottom;


				imagen.setScaleType(ScaleType.CENTER_CROP);
				imagen.setLayoutParams(layoutParams);

				try{							
					// A new task is started for every call, including for recycled rows.
					new DownloadImagenSmall().execute(new Loader(imagen,urImage));							
				}catch(Exception ie){
					Log.e(TAG,"ERROR: ImagenLoader in GetView Blogs");
				}
				Utils.setAnimationView(act, imagen, R.anim.fade_long);
			}catch(Exception exception){
				exception.printStackTrace();
			}
		}else{
			try{
				// Establecemos LayoutParams para la imagen
				LayoutParams layoutParams;

				// Without an image URL the view falls back to wrap_content sizing.
				layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);					
				imagen.setLayoutParams(layoutParams);

			}catch(Exception exception){
				exception.printStackTrace();
			}
		}

		// Stores the blog on the row so a handler holding the view can read which blog it shows.
		convertView.setTag(blog);

		return convertView;
	}

	/**
	 * Iniciamos MetricasPantalla
	 */

	private void keepScreenMetrics(){
		// Keep screen metrics
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Stores both width and height in pixels in the application, where getView and later
		// adapters read them.
		this.act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenWidth = displaymetrics.widthPixels;
		int screenHeight = displaymetrics.heightPixels;				
		aplication.setScreenWidth(screenWidth);
		aplication.setScreenHeight(screenHeight);
	}

	public static class ViewBlog extends View{
		public TextView txtCat;
		public TextView txtText;
		public ImageView imagen;
		public Blog blog;
		public ViewBlog(Context context) {
			super(context);
		}
		public Blog getBlog() {
			return blog;
		}
		public void setBlog(Blog blog) {
			this.blog = blog;
		}

	}

	/**
	 * Clase DownloadImagenSmall
	 *
	 */
	private class DownloadImagenSmall extends AsyncTask<Loader,Activity,ImageView>{

		@Override
		protected ImageView doInBackground(final Loader... params) {
			// doInBackground already runs off the UI thread, yet it hands the load to another
			// thread and returns null without waiting, so the task completes before the image
			// arrives.
			Thread isLoad = new Thread(new Runnable() {
				public void run() {
					try{
						imageLoader.DisplayImage(params[0].getUrl(), act,params[0].getImagen(),true,"small","");
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
			isLoad.start();

			return null;				
		}				
	}
	
}

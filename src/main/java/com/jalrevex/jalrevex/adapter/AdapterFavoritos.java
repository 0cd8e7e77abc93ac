package com.jalrevex.jalrevex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.jalrevex.jalrevex.JalreVexApplication;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.model.Loader;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over the saved favorites. When built with bVacio true it shows one placeholder row
 * instead. It also handles the delete icon clicks of every row.
 */
public class AdapterFavoritos extends BaseAdapter implements View.OnClickListener{

	private static final String TAG="AdapterFavoritos";
	Context ctx=null;
	List<Noticia> noticias=new ArrayList<Noticia>();
	int category;
	Activity act;
	boolean bAllFavorLoaded=false;
	private LayoutInflater mInflater;
	private boolean lVacio=false;
	int widthScreen=0;

	public ImageLoader imageLoader; 
	
	//Constante que indica que el favorito no ha sido encontrado
	private static final int PREF_POS_NOT_FOUND=-1;

	public AdapterFavoritos(Activity act){
		this.ctx=act.getApplicationContext();
		this.act=act;
		this.mInflater=(LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Load Images off UI thread
		imageLoader=new ImageLoader(this.ctx);
		widthScreen=((JalreVexApplication)act.getApplication()).getScreenWidth();
	}

	public AdapterFavoritos(Activity act,boolean bVacio){
		this.ctx=act.getApplicationContext();
		this.act=act;
		this.mInflater=(LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Load Images off UI thread
		imageLoader=new ImageLoader(this.ctx);
		this.lVacio=bVacio;
		widthScreen=((JalreVexApplication)act.getApplication()).getScreenWidth();
	}

	public int getCount() {
		// In placeholder mode the count is always 1, so the list shows the no favorites layout.
		int tam=1;
		
		if(lVacio==false){
			tam=JalreVexApplication.getFavorites().size(); 
		}
		return tam; 

	}


	public Object getItem(int position) {		
		Object objeto=new Object();

		if(lVacio==false){
			objeto=JalreVexApplication.getFavorites().get(position); 
		}else{
			// Placeholder mode returns a blank Noticia for any position.
			objeto=new Noticia();
		}// end if
		
		return objeto;
	}

	public long getItemId(int position) {		
		// Every row reports id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder holder=null;

		View v;

		if(lVacio==false){

			Noticia nFavorita=new Noticia();
			nFavorita=(Noticia)getItem(position);
			
			// A new row is inflated on every call and convertView is never reused, so no image or
			// listener from an earlier row can carry over.
			v=mInflater.inflate(R.layout.item_favoritos, null);			
			holder = new ViewHolder(ctx);
	        
			//Asignamos fuente al Titulo
			Typeface tfTitle = Typeface.createFromAsset(act.getAssets(), "fonts/Droid Serif.ttf");

			holder.txtText=(TextView) v.findViewById(R.id.textTitleFavo);
			holder.txtText.setTypeface(tfTitle);
			holder.txtText.setText(nFavorita.getTitulo());	
			
			holder.imagen=(ImageView) v.findViewById(R.id.imagen_item_list_favo);
			String urImage="";
			try{
				urImage=nFavorita.getMediaThumbnail();
			}catch(Exception e){
			}
			
			try{
				// A null or empty thumbnail falls to the wrap content branch.
				if(urImage != null && !urImage.equals("")){								
					LayoutParams layoutParams;				
									
					int widht=60;
					int height=60;
					int mTop=9;
					int mBottom=7;
					int mRight=6;
					
					if(widthScreen==0){
						keepScreenMetrics();
						widthScreen=((JalreVexApplication)act.getApplication()).getScreenWidth();
					}
					
					if(widthScreen >=241){
						if(widthScreen<= 321){	     
							widht=80;
							height=80;
							mTop=7;
							mBottom=6;
							mRight=6;
						}else if(widthScreen > 480){
							widht=180;
							height=180;
							mTop=11;
							mBottom=12;
							mRight=12;
						}else{
							widht=120;
							height=120;
							mTop=10;
							mBottom=10;
							mRight=10;
						}
					}
					
					layoutParams = new LayoutParams(widht,height);
					layoutParams.rightMargin=mRight;
					layoutParams.topMargin=mTop;
					layoutParams.bottomMargin=mBottom;
					holder.imagen.setLayoutParams(layoutParams);
					
					holder.imagen.setScaleType(ScaleType.CENTER_CROP);	
					
					try{							
						new DownloadImagenSmall().execute(new Loader(holder.imagen,urImage));							
					}catch(Exception ie){
						Log.e(TAG,"ERROR: ImagenLoader in GetView Favoritos");
					}
					Animation ani = AnimationUtils.loadAnimation(this.ctx,
                            R.anim.fade_long);
                    // Resetting and clearing first makes the fade restart from the beginning each
                    // time the row is built.
                    ani.reset();
                    holder.imagen.clearAnimation();
                    holder.imagen.startAnimation(ani);
					
				}else{				
					// Establecemos LayoutParams para la imagen

					LayoutParams layoutParams;
					layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);					
					holder.imagen.setLayoutParams(layoutParams);

				}
			}catch(Exception exception){
				exception.printStackTrace();
			}	
			
			ImageView imagenDelete=(ImageView) v.findViewById(R.id.deleteFavoritos);
			imagenDelete.setOnClickListener(this);
			// onClick casts this tag to Noticia, so this adapter may only be set as listener on
			// views tagged with one.
			imagenDelete.setTag(nFavorita);			
			holder.setNoticia(nFavorita);
			v.setTag(holder);

		}else{			
			v=mInflater.inflate(R.layout.item_no_favoritos, null);		
		}		

		return v;											
	}
	
	
	@Override
	public void onClick(View v) {		
		final Noticia noticiaPosicion= (Noticia)v.getTag();
		
		// The dialog cannot be dismissed with back or an outside touch, and deletion happens only
		// on the positive button.
		AlertDialog d = new AlertDialog.Builder(act)		
		.setCancelable(false)			
		.setTitle(act.getResources().getString(R.string.favorite_title_delete))
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setMessage(act.getResources().getString(R.string.favorite_detalle_panel_delete))
		.setPositiveButton(act.getResources().getString(R.string.favorite_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				try {					
					// A non numeric id throws inside getPrefPosition before anything is removed.
					// It is caught here, and both the list and the database stay unchanged.
					delPref(noticiaPosicion.getIdFavoritos());				
				}catch (Exception e) {
					e.printStackTrace();

				}
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {											

			}
		}).create();
		d.show();	
	}//end method onClick
	
	
	public static class ViewHolder extends View{
		public TextView txtCat;
		public TextView txtText;
		public ImageView imagen;
		public Noticia noticia=new Noticia();

		public ViewHolder(Context context){
			super(context);
		}

		public Noticia getNoticia() {
			return noticia;
		}

		public void setNoticia(Noticia noticia) {
			this.noticia = noticia;
		}

	}
	
	/**
	 * Método para eliminar un favorito indicando la clave primaria.
	 * 
	 * @param newId La clave primaria del favorito.
	 */
	public void delPref(String newId) {
		int pos = getPrefPosition(newId);
		
		// When the id is not in the in memory list, the database row is not deleted either. The
		// list removal comes before notifyDataSetChanged, so the refresh sees the shorter list.
		if (pos != PREF_POS_NOT_FOUND) {
			//Se borra de la lista que se utiliza para mostrar la información en el ListView 
			JalreVexApplication.noticiasFavoritos.remove(pos);
			//Se borra de la BD
			JalreVexApplication.dbHelper.delPref(newId);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Método que da la posición del favorito que se le pasa por parámetro al buscarlo en el 
	 * ListView. Si no lo encuentra da la posición como la constante PREF_POS_NOT_FOUND.
	 * 
	 * @param newId El id del favorito a buscar
	 * @return La posición en el ListView o PREF_POS_NOT_FOUND si no se encuentra el favorito.
	 */
	public int getPrefPosition(long newId) {
		int result = PREF_POS_NOT_FOUND;
		
		int prefsSize = JalreVexApplication.noticiasFavoritos.size();
		// The loop stops at the first match, so with duplicate ids the lowest index is returned.
		// Each stored id goes through Long.valueOf, so a non numeric one throws
		// NumberFormatException.
		for (int i = 0; i < prefsSize && result == PREF_POS_NOT_FOUND; i++) {
			Noticia n = JalreVexApplication.noticiasFavoritos.get(i);
			long id = Long.valueOf(n.getIdFavoritos());
			if (id == newId) {
				result = i;
			}//end if
		}//end for i
		
		return result;
	}
	
	/**
	 * Método que da la posición del favorito que se le pasa por parámetro al buscarlo en el 
	 * ListView. Si no lo encuentra da la posición como la constante PREF_POS_NOT_FOUND.
	 * Este método lo que hace es convertir el id en long y llama al anterior.
	 * 
	 * @param newId El id del favorito a buscar
	 * @return La posición en el ListView o PREF_POS_NOT_FOUND si no se encuentra el favorito.
	 */
	public int getPrefPosition(String newId) {
		// Long.valueOf throws NumberFormatException for a null or non numeric id.
		return getPrefPosition(Long.valueOf(newId).longValue());
	}
	
	private void keepScreenMetrics(){
		// Keep screen metrics
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Stores width and height in the application so later adapters can read them without
		// measuring again.
		act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenWidth = displaymetrics.widthPixels;
		int screenHeight = displaymetrics.heightPixels;				
		((JalreVexApplication)act.getApplication()).setScreenWidth(screenWidth);
		((JalreVexApplication)act.getApplication()).setScreenHeight(screenHeight);
	}
	
	/**
	 * Clase DownloadImagenSmall
	 *
	 */
	private class DownloadImagenSmall extends AsyncTask<Loader,Activity,ImageView>{
		
		@Override
		protected ImageView doInBackground(final Loader... params) {
			// The image loader runs on a further thread and this method returns null at once, so
			// the task ends before the image is shown.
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

/*
 * Shows one opinion article in a fragment. newInstance copies a Noticia's fields into the argument
 * bundle, and onCreateView rebuilds a Noticia from that bundle, fills the views, pulls the
 * subtitle and detail sections out of the detail markup, formats the author and date line and
 * loads the image. A pop-up list offers share, add to favorites and font size. A chosen font size
 * is saved to preferences and the hosting activity is relaunched at the same page, so the text is
 * drawn again with the new size. The static ctx and mApplication are shared by every instance.
 */
package com.jalrevex.jalrevex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevex.jalrevex.DetalleOpinionNPagerActivity;
import com.jalrevex.jalrevex.JalreVexApplication;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.model.Color;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.utils.BitmapManagerDetalle;
import com.jalrevex.jalrevex.utils.Preferences;
import com.jalrevex.jalrevex.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

public class NoticiaOpinionFragment extends Fragment implements View.OnClickListener{

	private static final String TAG 	= "NoticiaOpinionFragment";
	
	TextView authorYDate	, textCatDetalleNoticia, detalleNoticia, textTitleNoticia,textDescripcionNoticia,textTitleLiteral;
	private 		ImageView imagen				;

    ScrollView scroll_container;

	static Context ctx;

	static JalreVexApplication mApplication 							= null;
	/**
	 * Static, so all instances share it: onCreateView clears it first and sets it only after the
	 * whole setup block finishes without an exception.
	 */
	public static boolean bAlldataCharged = false;

	Activity act ;

	RelativeLayout containerMenu,barMenu2;

	ListView opciones;

	LinearLayout headBarContainer;

	/**
	 * onCreateView appends the three labels in order, and the item listener maps positions 0, 1
	 * and 2 to share, favorites and font size.
	 */
	final ArrayList menu = new ArrayList();
	public ArrayList<View> views = new ArrayList<View> ();

	LinearLayout btnAtras;

	/**
	 * Every call overwrites the static ctx. relaunchActivity reads the position and category of
	 * its own page from the arguments.
	 */
	public static NoticiaOpinionFragment newInstance(Noticia obj,int id, int categoria_id,Context ct){
		NoticiaOpinionFragment pageFragment = new NoticiaOpinionFragment();

        NoticiaOpinionFragment.ctx = ct.getApplicationContext();


		Bundle arguments = new Bundle();
		arguments.putInt	("ID"			, id		);
		arguments.putInt	("CATEGORY_ID"	, categoria_id		);
		arguments.putString	("AUTHOR"			, obj.getAutor());
		arguments.putString	("CATEGORY"			, obj.getCategoria() 	);
		arguments.putString	("DATE"				, obj.getFecha() 		);
		arguments.putString	("DESCRIPCION"		, obj.getDescripcion()	);
		arguments.putString	("DETALLE"			, obj.getDescripcion2()	);
		arguments.putString	("LINK"				, obj.getLink() 		);
		arguments.putString	("SECCION_ID"		, obj.getGuid()			);
		arguments.putString	("TITULO"			, obj.getTitulo()		);
		arguments.putString	("IMAGEN" 	, obj.getMediaThumbnail2());
		arguments.putString	("GENRE" 	, obj.getGenre());
		arguments.putString	("SECTION" 	, obj.getSection());

		pageFragment.setArguments(arguments);

		return pageFragment;
	}

	/**
	 * Shows the option bar when it is hidden and hides it when it is shown; it needs barMenu2,
	 * which onCreateView assigns.
	 */
	View.OnClickListener mostrarMenu = new View.OnClickListener(){

		@Override
		public void onClick(View arg0) {
			if (barMenu2.getVisibility()==View.VISIBLE)
				barMenu2.setVisibility(View.GONE);
			else
				barMenu2.setVisibility(View.VISIBLE);
		}

	};

	/**
	 * Returning true consumes the touch, so a touch on the bar only hides it.
	 */
	View.OnTouchListener touch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			barMenu2.setVisibility(View.GONE);
			return true;
		}
	};



	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Stored in the static field that the back button, share and favorites handlers read.
        mApplication 	= (JalreVexApplication)getActivity().getApplication();
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = 	inflater.inflate(R.layout.detalle_noticia_opinion, container, false);
		// Only the fields below are copied back; IMAGEN, SECCION_ID and CATEGORY_ID are read
		// directly from the arguments where they are needed.
		Noticia note = new Noticia();
		note.setAutor		(getArguments().getString("AUTHOR"));
		note.setCategoria	(getArguments().getString("CATEGORY"));
		note.setFecha		(getArguments().getString("DATE"));
		note.setDescripcion	(getArguments().getString("DESCRIPCION"));
		note.setDescripcion2(getArguments().getString("DETALLE"));
		note.setId			(getArguments().getInt("ID"));
		note.setLink		(getArguments().getString("LINK"));
		note.setTitulo		(getArguments().getString("TITULO"));
		note.setGenre		(getArguments().getString("GENRE"));
		note.setSection		(getArguments().getString("SECTION"));
		
		
		view.setTag(note);
		
		this.bAlldataCharged = false;

		menu.add("Compartir");
		menu.add("Añadir favorito");
		menu.add("Tamaño de letra");



		containerMenu 		= (RelativeLayout)view.findViewById	(R.id.containerMenu);

		containerMenu.setOnClickListener(mostrarMenu);

		barMenu2 			= (RelativeLayout) view.findViewById(R.id.containerBarMenu);

		opciones 		= (ListView)view.findViewById	(R.id.LstOpciones);

		AdapterMenu adaptador = new AdapterMenu (getActivity(), menu);
		opciones.setAdapter(adaptador);

		opciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> item, View view,
									int position, long id) {

				// Font size leaves the bar open; its dialog's choice relaunches the activity.
				switch (position) {
					case 0: share();
						barMenu2.setVisibility(View.GONE);
						break;
					case 1: addFavorites();
						barMenu2.setVisibility(View.GONE);
						break;
					case 2: setupFont();
						break;


				}

			}
		});

		barMenu2.setOnTouchListener(touch);

		btnAtras = (LinearLayout)view.findViewById	(R.id.containerAtras);
		btnAtras.setOnClickListener(this);

		btnAtras.setTag("btnAtrasTag");


		headBarContainer  = (LinearLayout)view.findViewById(R.id.headBarContainer);

		textCatDetalleNoticia	= (TextView)view.findViewById(R.id.textCatDetalleNoticia);

		imagen 			= (ImageView)view.findViewById	(R.id.imagen);

		textTitleLiteral 	= (TextView)view.findViewById	(R.id.textTitleLiteral);
		textTitleNoticia 		= (TextView)view.findViewById	(R.id.textTitleNoticia);
		textDescripcionNoticia     = (TextView) view.findViewById(R.id.textDescripcionNoticia);
		
		authorYDate 	= (TextView)view.findViewById	(R.id.authorYDate);

		detalleNoticia 	= (TextView)view.findViewById	(R.id.detalleNoticia);

		// Any exception in this block skips the remaining steps and leaves bAlldataCharged false,
		// but the partly filled view is still returned.
		try{
			Color color =  JalreVexApplication.getColorCategoria(note.getSection());

			try {
				// An empty label from the genre lookup hides the literal; otherwise it is tinted
				// with the section color.
				if(Utils.getCatSeccionOpinion(getArguments().getString("GENRE")).equals("")){
					textTitleLiteral.setVisibility(View.GONE);
				}else{
					textTitleLiteral.setText(Utils.getCatSeccionOpinion(getArguments().getString	("GENRE")));
					textTitleLiteral.setTextColor(android.graphics.Color.rgb(color.getRed(), color.getGreen(), color.getBlue()));
				}
			} catch (Exception e) {
			}


			try {
				headBarContainer.setBackgroundColor(android.graphics.Color.rgb(color.getRed(), color.getGreen(), color.getBlue()));
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "ERROR: al establecer el color en el detalle de la noticia opinion.");
			}



			Typeface fuente = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Droid Serif Italic.ttf");

            textTitleNoticia.setTypeface(fuente);


            String detalle = getArguments().getString	("DETALLE");
            // Text between <subtitle> and </subtitle>
            String[] arr_d = detalle.split("<subtitle>");
            String[] arrSub;
            String desc1 = "", desc2 = "";
            // For a detail of "a<subtitle>S</subtitle>b", piece 1 of the split is "S</subtitle>b",
            // and its first part before "</subtitle>" gives desc1 = "S". Only the first subtitle
            // is used, and without the tag desc1 stays empty. A null detail throws here and is
            // caught by the outer try.
            for (int i = 0; i < arr_d.length; i++) {
                arrSub = arr_d[i].split("</subtitle>");
                if (i == 1) {
                    for (int k = 0; k < arrSub.length; k++) {
                        if (k == 0) {
                            desc1 = arrSub[k];
                        }
                    }
                }
            }

            // Text between <detail> and </detail>
            String[] arr_d2 = detalle.split("<detail>");
            String[] arrSub2;
            // Same scan for the detail tag: "x<detail>D</detail>" gives desc2 = "D", and without
            // the tag desc2 stays empty.
            for (int i = 0; i < arr_d2.length; i++) {
                arrSub2 = arr_d2[i].split("</detail>");
                if (i == 1) {
                    for (int k = 0; k < arrSub2.length; k++) {
                        if (k == 0) {
							desc2 = arrSub2[k];
                        }
                    }
                }
            }

			textTitleNoticia.setText(getArguments().getString	("TITULO"));

            // desc1 starts as "" and split pieces are non-null, so an empty value is the only case
            // that hides the description view.
            if(!desc1.equals("") && desc1!=null){
                textDescripcionNoticia.setText(desc1);
                Typeface fuente2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Droid Serif.ttf");
                textDescripcionNoticia.setTypeface(fuente2);
            }else{
                textDescripcionNoticia.setVisibility(View.GONE);
            }




			try{
				String fechaX = getArguments().getString("DATE");
				String strFecha="";
				// Strip the time zone offset; the location lookup fails for an out-of-range offset
				if (fechaX.contains("+")){
					// The text before the first "+" is parsed as the date, and the text after it
					// is read as an hhmm offset, so "0530" gives 530 / 100 = 5 as the array index.
					strFecha =fechaX.split("\\+")[0];
					String gm =fechaX.split("\\+")[1];
					int horaGM = Integer.valueOf(gm)/100;
					String location = JalreVexApplication.plus_location[horaGM];
				}
				else if (fechaX.contains("-")){
					// Splitting on "-" uses the first hyphen in the string; if the piece after it
					// is not a number, Integer.valueOf throws and the catch below hides the author
					// line.
					strFecha =fechaX.split("\\-")[0];
					String gm =fechaX.split("\\-")[1];
					int horaGM = Integer.valueOf(gm)/100;
					String location = JalreVexApplication.minos_location[horaGM];
				}
				else
					strFecha =fechaX;
				
				// Date(String) throws IllegalArgumentException on text it cannot parse, and a null
				// author fails in toUpperCase; both end in the catch.
				Date date = new Date(strFecha);
				authorYDate.setText(getArguments().getString("AUTHOR").toUpperCase()+". "+date.toLocaleString());
			}
			catch (Exception e){
				Log.e(TAG, "ERROR: al esteblecer el autor y la fecha");
				e.printStackTrace();
				authorYDate.setText("");
				authorYDate.setVisibility(View.GONE);
			}
			long size_f = getSizeFontByPreferences();

			detalleNoticia.setTextSize(size_f);
			// The body is the DESCRIPCION HTML followed by the detail section, and
			// LinkMovementMethod makes the links in it clickable.
			detalleNoticia.setText(Html.fromHtml(note.getDescripcion()+desc2));
			detalleNoticia.setMovementMethod(LinkMovementMethod.getInstance());


			fuente = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Droid Serif.ttf");
			detalleNoticia.setTypeface(fuente);

			try{
				// A null IMAGEN throws in trim and is only logged; an empty link skips loading,
				// but the fade below still runs.
				String imagenLink=getArguments().getString("IMAGEN").trim();
				if (!imagenLink.equals("")){
					BitmapManagerDetalle.INSTANCE.loadBitmap(imagenLink, imagen, 0,0);
				}
			}catch (Exception e) {
				Log.e(TAG, "URL Imagen vacia");
			}
			
			Animation ani = AnimationUtils.loadAnimation(getActivity(),R.anim.fade_long);
			ani.reset();
			
			imagen.clearAnimation();
			imagen.startAnimation(ani);

			
			this.bAlldataCharged = true;

		}
		catch (Exception e){
			e.printStackTrace();
		}

		return view;
	}
	
	
	/**
	 * Stored indices from the font dialog map to sizes: 0 gives 12, 1 gives 13, 3 gives 16 and 4
	 * gives 20. Index 2 ("Normal") and any other value give 14.
	 */
	private long getSizeFontByPreferences() {
		int searchPref = Preferences.loadInt(getActivity(), Constants.SIZE_TEXT_ID, 0);
        if(searchPref==0) return 12;
        else if(searchPref==1) return 13;
        else if(searchPref==3) return 16;
        else if(searchPref==4) return 20;
        return 14;
	}


	private void setupElements (View view,Noticia note) {
		Log.e(TAG, "setupElements");
	}

	@Override
	public void onClick(View view) {
		// Only the back button is registered with this listener; its tag selects the branch.
		Log.e(TAG, "onClick" + view.getTag());
		if (view.getTag().equals("btnAtrasTag") ){
			// Switches the application's restart marker from "OnRestart fragment" to "onRestart",
			// or sets it to "Secciones" otherwise, before the activity is finished.
			if( mApplication.getOnRestar().equals("OnRestart fragment"))
				mApplication.setOnRestar("onRestart");
			else
                mApplication.setOnRestar("Secciones");

			getActivity().finish();
		}
	}

	private void share(){
		// Shares the application's currently selected Noticia, not this page's arguments. If
		// reading it throws, the chooser still opens with no subject or text.
		if( mApplication.isOnline()) {
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			try {
				String asusntoShare = mApplication.getNoticiaSelect().getTitulo();
				Log.d("onOptionsItemSelected: share", "Noticia a compartir: " + asusntoShare);
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, asusntoShare);
				
				String shareMessage=mApplication.getNoticiaSelect().getTitulo() + ": "+ mApplication.getNoticiaSelect().getLink() + " Vía @el_pais";
				if(!shareMessage.equals(""))shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
			} catch (Exception ex) {
			}
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_by)));
		}else
			Toast.makeText(mApplication.getApplicationContext(), "No disponible en modo sin conexión.", Toast.LENGTH_SHORT).show();
	}

	private void addFavorites(){
		
		Noticia noticiaSelected= mApplication.getNoticiaSelect();
		savePref(getActivity().getApplicationContext(), noticiaSelected);
		
	}
	
	/**
	 * Checks run in order: an id already in the in-memory list, then the cap of 40 saved items,
	 * then the database. A true result from dbHelper.savePref means the item was already stored.
	 * Only on false is the item added to the list and bChangedFavorites raised.
	 */
	public void savePref(Context ctx,Noticia head) {


		if(isPref(head)) {
			String msg="Ya esta guardada la noticia";
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
			return;
		}

		if(mApplication.noticiasFavoritos.size() >= 40 ) {
			String msg="El numero maximo de noticas guardadas es 40";
			Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
			return;
		}

		boolean existe =mApplication.dbHelper.savePref(head);
		if(existe){
			String msg="Ya esta guardada la noticia";
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		}else{
			
			mApplication.noticiasFavoritos.add(head);
			
			String msg="Noticia guardada";
			JalreVexApplication.bChangedFavorites = true;
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		}
	}	
	
	/**
	 * Ids are compared as strings, and the loop stops at the first match; a null item returns
	 * false.
	 */
	public boolean isPref(Noticia head) {
		boolean exit=false;
		if(head!=null){
			String id ;
			id= String.valueOf(head.getId());
		
			int size = mApplication.noticiasFavoritos.size();
			for (int i=0;   i<size && !exit;  i++  ){
				Noticia item =mApplication.noticiasFavoritos.get(i);
				if(	id.equals (String.valueOf(item.getId()))  )
					exit=true;
			}
		}
		return exit;
	}


	private void setupFont() {

		final CharSequence[] items = {"Más pequeño", "Pequeño", "Normal", "Grande", "Más grande"};
		AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity());
		builder.setIcon(getResources().getDrawable(R.drawable.menu_letra));
		builder.setTitle("Tamaño de letra");

		// Each dialog index is stored as the same value, 0 to 4, which getSizeFontByPreferences
		// reads back.
		final int[] size =  {0,1,2,3,4};

		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				// Uses the static application context set in newInstance.
				Toast.makeText(ctx, "Tamaño: " + String.valueOf(items[item]), Toast.LENGTH_SHORT).show();

				setFont(size[item]);

			}

		}).show();
	}

	/**
	 * Exceptions from saving or relaunching are only printed, so a failure leaves the current page
	 * unchanged.
	 */
	private void setFont(int size) {
		try {
			Preferences.saveInt(ctx, Constants.SIZE_TEXT_ID, size);

            relaunchActivity();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The replacement activity is opened at this page's position and category, and the current one
	 * is finished.
	 */
	private void relaunchActivity(){
		// finish only schedules the close, so getActivity and getArguments still work for the
		// lines that follow.
		getActivity().finish();
		// Built from the static application context; the NEW_TASK flag goes with that context.
		Intent intent = new Intent(ctx, DetalleOpinionNPagerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle extras = new Bundle();
		extras.putInt("ID", getArguments().getInt("ID"));
		extras.putInt("CATEGORY_ID", getArguments().getInt("CATEGORY_ID"));
		intent.putExtras(extras);
		startActivity(intent);
		// Fades the new activity in while the old one holds in place.
		getActivity().overridePendingTransition(R.anim.fade,R.anim.hold);
	}
	
}

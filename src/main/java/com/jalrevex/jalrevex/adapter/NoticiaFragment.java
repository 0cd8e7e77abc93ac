/*
 * Shows one news item as a page inside a pager: newInstance packs a Noticia's fields into the
 * fragment arguments, and onCreateView rebuilds a Noticia from them. onCreateView then fills the
 * coloured header, title, subtitle, author and date line and the HTML body, and sizes the body
 * text from a stored preference. A slide-down options list and a context menu both lead to share,
 * addFavorites and setupFont. Choosing a font size saves it and restarts the hosting activity at
 * the same page. Many fields are static, so all pages share them and the most recent onCreate,
 * onCreateView or newInstance call decides their values.
 */
package com.jalrevex.jalrevex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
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

import com.jalrevex.jalrevex.DetalleNPagerActivity;
import com.jalrevex.jalrevex.JalreVexApplication;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.utils.BitmapManagerDetalle;
import com.jalrevex.jalrevex.utils.ImageLoaderDetail;
import com.jalrevex.jalrevex.utils.Preferences;
import com.jalrevex.jalrevex.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

/**
 * This fragment represents the detail of an item.
 */
public class NoticiaFragment extends Fragment implements View.OnClickListener{

    
    private static final String TAG = "NoticiaFragment";
    
    /**
     * Static, so after several pages have been built these refer to the views of whichever page
     * last ran onCreateView, not necessarily this one.
     */
    public static TextView authorYDate, detalleNoticia, textTitleNoticia, textDescripcionNoticia, textCatDetalleNoticia;
    private ImageView imagen;
    
    /**
     * Created per instance in onCreate, read only by DownloadImagen and set to null by freeMemory.
     */
    ImageLoaderDetail loader;
	
	LinearLayout btnAtras,headBarContainer;

	/**
	 * act and mApplication are set in onCreate, ctx in newInstance, and freeMemory clears all
	 * three for every page at once because they are static.
	 */
	static Activity act;
	static Context ctx;
	static JalreVexApplication mApplication = null;

	static int cat_id;
	
	/**
	 * Reset to false at the start of each onCreateView and set to true only after the body text,
	 * its font and the image animation have all been applied without an exception.
	 */
	public static boolean bAlldataCharged = false;
	
	
	RelativeLayout containerMenu, barMenu2;
    ScrollView scroll_container;
    ListView opciones;
    /**
     * The order of these labels must match the positions handled in the onItemClick switch.
     */
    final ArrayList menu = new ArrayList();

    /**
     * Hides the options bar on any touch that reaches the bar itself, and returns true so the
     * touch counts as handled there.
     */
    View.OnTouchListener touch = new View.OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			barMenu2.setVisibility(View.GONE);
			return true;
		}
    };
    
    
	 /**
     * Returns a new instance of this fragment for the given news item.
     */
    public static NoticiaFragment newInstance(
            Noticia p, int idx, int cat_id, Context mCtx) {
    	
    	// These fields are static, so every instance shares them. relaunchActivity takes the
    	// category from the latest newInstance call and the page from this fragment's ID argument.
		NoticiaFragment.cat_id = cat_id;
		// setupFont's dialog, its toast and relaunchActivity all use this context, so they use
		// whatever context the latest newInstance call passed in.
		ctx = mCtx;
		
    	NoticiaFragment pageFragment = new NoticiaFragment();
        Bundle args = new Bundle();
        // ID holds the pager position idx rather than an id of the news item, and onCreateView
        // stores it with setId, so the rebuilt Noticia's id is that position.
        args.putInt("ID", idx);
        args.putInt("CATEGORY_ID", cat_id);
        args.putString("AUTHOR", p.getAutor());
        args.putString("CATEGORY", p.getCategoria());
        args.putString("DATE", p.getFecha());
        args.putString("DESCRIPCION", p.getDescripcion());
        args.putString("DETALLE", p.getDescripcion2());
        args.putString("LINK", p.getLink());
        args.putString("SECCION_ID", p.getGuid());
        args.putString("TITULO", p.getTitulo());
        args.putString("IMAGEN2", p.getMediaThumbnail2());
        args.putString("IMAGEN", p.getMediaThumbnail());
        // If getColor() throws, the colour keys are skipped.
        args.putString("SECTION",p.getSection());
        try {
        	args.putInt("COLOR_RED",p.getColor().getRed());
            args.putInt("COLOR_GREEN",p.getColor().getGreen());
            args.putInt("COLOR_BLUE",p.getColor().getBlue());
        }
        catch (Exception e) {
		}
        pageFragment.setArguments(args);
        return pageFragment;
    } 
    

    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    /**
     * Called from onClick just before the activity finishes. Afterwards, methods that read
     * mApplication, act or ctx depend on onCreate or newInstance running again.
     */
    private void freeMemory(){
    	System.gc();
    	ctx = null;
		act = null;
		mApplication = null;
		
		loader = null;
		System.gc();
    }
    
    public void onLowMemory() {
        super.onLowMemory();
    }
    
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a JalreVexApplication app, or this cast throws and the
        // fragment cannot be created.
        act = getActivity();
    	mApplication = (JalreVexApplication) act.getApplication();

    	loader = new ImageLoaderDetail(act);
    }
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.detalle_noticia, container, false);
        
        // The rebuilt item carries everything except the colour. The header colour is read from
        // the arguments directly further down.
        Noticia noti = new Noticia();
        noti.setAutor(getArguments().getString("AUTHOR"));
        noti.setCategoria(getArguments().getString("CATEGORY"));
        noti.setFecha(getArguments().getString("DATE"));
        noti.setDescripcion(getArguments().getString("DESCRIPCION"));
        noti.setDescripcion2(getArguments().getString("DETALLE"));
        noti.setId(getArguments().getInt("ID"));
        noti.setLink(getArguments().getString("LINK"));
        noti.setTitulo(getArguments().getString("TITULO"));
        noti.setMediaThumbnail2(getArguments().getString("IMAGEN2"));
        noti.setMediaThumbnail(getArguments().getString("IMAGEN"));
        try {
			noti.setSection(getArguments().getString("SECTION"));
		} catch (Exception e) {
		}
        // The rebuilt item is kept on the root view as its tag.
        rootView.setTag(noti);
        
        // Cleared first so a failed rebuild does not keep the flag a previous page set.
        bAlldataCharged = false;
        
        //menu
        menu.clear();
        menu.add("Compartir");
		menu.add("Añadir favorito");
		menu.add("Tamaño de letra");
		
		containerMenu = (RelativeLayout) rootView.findViewById(R.id.containerMenu);
        // Each tap on the menu container toggles the options bar between shown and hidden.
        containerMenu.setOnClickListener(mostrarMenu);

        barMenu2 = (RelativeLayout) rootView.findViewById(R.id.containerBarMenu);
        
        opciones = (ListView) rootView.findViewById(R.id.LstOpciones);

		AdapterMenu adaptador = new AdapterMenu(getActivity(), menu);
 
        opciones.setAdapter(adaptador);

        opciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Positions 0 and 1 hide the bar after acting. Position 2 leaves it open, because
                // choosing a size finishes and restarts the activity anyway.
                switch (position) {
                case 0:
                	share();
                	barMenu2.setVisibility(View.GONE);
				break;
                case 1:
                	addFavorites();
                	barMenu2.setVisibility(View.GONE);
                	break;
                case 2:
                	setupFont();
				break;
                }
            }
 
        });

        barMenu2.setOnTouchListener(touch);
        
        btnAtras = (LinearLayout)rootView.findViewById(R.id.containerAtras);
        btnAtras.setOnClickListener(this);
        // onClick recognises the back button by this tag.
        btnAtras.setTag("btnAtrasTag");
        
        headBarContainer = (LinearLayout)rootView.findViewById(R.id.headBarContainer);
       
      //set TEXT VIEW'S
        textCatDetalleNoticia = (TextView) rootView.findViewById(R.id.textCatDetalleNoticia); 

        imagen = (ImageView) rootView.findViewById(R.id.imagen);
        textTitleNoticia = (TextView) rootView.findViewById(R.id.textTitleNoticia);
        textDescripcionNoticia = (TextView) rootView.findViewById(R.id.textDescripcionNoticia);
        authorYDate = (TextView) rootView.findViewById(R.id.authorYDate);
        detalleNoticia = (TextView) rootView.findViewById(R.id.detalleNoticia);
        
        
        String detalleCompleto = "";		
		String descripcionDetalleInit = "";
	        
        try {
        	// A missing IMAGEN2 makes trim throw, which the catch logs. Whitespace only, such as "
        	// ", trims to "" and only logs that the URL is empty.
        	String IMAGEN2 = getArguments().getString("IMAGEN2").trim();
    		if (!IMAGEN2.equals("")) {
    			BitmapManagerDetalle.INSTANCE.loadBitmap(IMAGEN2,imagen, 0, 0);
    		}else{
    			Log.i(TAG, "URL Imagen vacia");
    		}
        }catch (Exception e) {
			Log.e(TAG, "URL Imagen vacia");
		}
        
        
        try {
	        //categoria	
			Typeface tfCat = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Droid Sans.ttf");
			textCatDetalleNoticia.setTypeface(tfCat);
			String category_news;
			
			// A non-null section is turned into a display name by Utils. Otherwise the raw
			// category is shown with its first letter capitalised, so "deportes" becomes
			// "Deportes".
			if (noti.getSection() != null) {		
				category_news = Utils.getNameSectionDetalle(noti.getSection());
				textCatDetalleNoticia.setText(category_news);
			}else{
				// An empty category throws here. The handler repeats the same step, throws again
				// and hides the category.
				char[] stringArray = noti.getCategoria().toCharArray();
				stringArray[0] = Character.toUpperCase(stringArray[0]);
				category_news = new String(stringArray);
				textCatDetalleNoticia.setText(category_news);
			}
			
        }catch (Exception e) {
			// Whether or not this retry succeeds, the category view ends up hidden.
			try {
				Log.i(TAG, "ERROR al establecer la categoria en el detalle.");
				char[] stringArray = noti.getCategoria().toCharArray();
				stringArray[0] = Character.toUpperCase(stringArray[0]);
				String category_news = new String(stringArray);
				textCatDetalleNoticia.setText(category_news);
				textCatDetalleNoticia.setVisibility(View.GONE);
			}catch (Exception e2) {
				e2.printStackTrace();
				textCatDetalleNoticia.setVisibility(View.GONE);
			}
			
		}
        
        // The inner blocks catch their own failures. This outer catch only sees failures outside
        // them, such as a missing font asset, and such a failure skips every later step, including
        // the date and body.
        try {      
            
            //para setear color
        	try {
        		// A missing key reads as 0, so only a colour with all channels zero counts as
        		// unset and falls back to the category colour.
        		if (getArguments().getInt("COLOR_RED") != 0 || getArguments().getInt("COLOR_GREEN") != 0 || getArguments().getInt("COLOR_BLUE") != 0) {
        			// Example: stored channels 200, 30 and 30 give Color.rgb(200, 30, 30) as the
        			// bar background.
        			headBarContainer.setBackgroundColor(Color.rgb(getArguments().getInt("COLOR_RED"),getArguments().getInt("COLOR_GREEN"),getArguments().getInt("COLOR_BLUE")));
        		}else{
            		// The lower-cased category is passed to Utils.getCategoryColor, whose result
            		// must be a string Color.parseColor accepts, or parseColor throws. A missing
            		// CATEGORY throws as well.
            		headBarContainer.setBackgroundColor(Color.parseColor(Utils.getCategoryColor(getArguments().getString("CATEGORY").toLowerCase())));
            	}
    		} catch (Exception e) {
    			Log.e(TAG, "ERROR al establecer el color en la barra de detalle.");
                // This repeats the lookup that may just have failed. If it throws again, the bar
                // keeps its default colour.
                try {
                    headBarContainer.setBackgroundColor(Color.parseColor(Utils.getCategoryColor(getArguments().getString("CATEGORY").toLowerCase())));
                } catch (Exception e2) {
                    Log.e(TAG, "ERROR al establecer el color de categoria en la barra de detalle.");
                }
    		}
            
            //TITULO
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Droid Serif Bold.ttf");

            // If the title cannot be set, it is blanked and hidden rather than left showing stale
            // text.
            try {
            	textTitleNoticia.setTypeface(tf);
                textTitleNoticia.setText(getArguments().getString("TITULO"));
			} catch (Exception e) {
				Log.e(TAG, "ERROR: al establecer el titulo.");
				textTitleNoticia.setText("");
				textTitleNoticia.setVisibility(View.GONE);
			}
                      
                        
            
            try {
                // A null DETALLE throws at the first split. The catch below then hides the
                // subtitle, and detalleCompleto and descripcionDetalleInit stay empty, so the body
                // shows nothing.
                String descripcionDetalle = getArguments().getString("DETALLE");

                String str = descripcionDetalle;
                // Only the text between the first <subtitle> and the next </subtitle> is kept. For
                // "<subtitle>Sub</subtitle><detail>Body</detail>", the split gives ["",
                // "Sub</subtitle><detail>Body</detail>"], and segment 1 up to </subtitle> is
                // "Sub". With no <subtitle> tag, descripcionInit stays empty.
                String[] words=str.split("<subtitle>");//splits the string based on string
                String descripcionInit = "";
                String descripcionDetalleEnd = "";


                for (int k=0;k<words.length;k++)
                {
                    String[] arrayString = words[k].split("</subtitle>");
                    if (k == 1) {
                        for (int p=0;p<arrayString.length;p++){
                            if (p == 0) {
                                descripcionInit = arrayString[p];
                            }
                        }
                    }
                }


                detalleCompleto = descripcionDetalle;
                str = detalleCompleto;
                // The same extraction for the first <detail> block, which in the example above
                // yields "Body". With no <detail> tag it stays empty.
                words=str.split("<detail>");//splits the string based on string

                for (int d=0;d<words.length;d++)
                {
                    String[] arrayString = words[d].split("</detail>");
                    if (d == 1) {
                        for (int p=0;p<arrayString.length;p++){
                            if (p == 0) {
                                descripcionDetalleEnd = arrayString[p];
                            }
                        }
                    }
                }

                //genre
                descripcionDetalleInit = descripcionDetalleEnd;
                str = descripcionDetalleInit;
                // With no </genre>, the detail body is kept whole. Otherwise the text after
                // <genre> in the second segment replaces it, so
                // "x<genre>a</genre>y<genre>b</genre>z" gives "b". If that segment has no <genre>,
                // the detail body is kept whole.
                words=str.split("</genre>");//splits the string based on string

                for (int j=0;j<words.length;j++)
                {
                    String[] arrayString = words[j].split("<genre>");
                    if (j == 1 && arrayString.length > 1) {
                        descripcionDetalleInit = arrayString[1];

                    }
                }
                //Fin genre

                if (descripcionInit.equals("") || descripcionInit == null) {
                    // With no subtitle text, the view is hidden instead of showing an empty line.
                    textDescripcionNoticia.setVisibility(View.GONE);
                }else{
                    textDescripcionNoticia.setText(descripcionInit);
                    Typeface tf1 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Droid Serif.ttf");
                    textDescripcionNoticia.setTypeface(tf1);
                }

            }catch (Exception e) {
                Log.e(TAG,"ERROR al establcecer la descripcion ocultamos.");
                textDescripcionNoticia.setText("");
                textDescripcionNoticia.setVisibility(View.GONE);
			}

			//FECHA
			try {
				
				String date = getArguments().getString("DATE");

				// Date(String) parses the whole date, zone offset included. The offset divided by 100
				// picks the array slot, so "+0200" gives index 2. An index beyond the array
				// throws, and the author and date line is hidden.
				if (date.contains("+")) {
					int i = Integer.valueOf(date.split("\\+")[1])/100;
					date = mApplication.plus_location[i];
				}else if (date.contains("-")) {
					int i = Integer.valueOf(date.split("\\-")[1])/100;
					date = mApplication.minos_location[i];
				}
				
				// This parses the original DATE argument, not the reassigned date variable. An
				// unparseable string throws and hides the author and date line.
				Date fecha = new Date(getArguments().getString("DATE"));
				// A missing AUTHOR throws on toUpperCase and hides the line the same way.
				authorYDate.setText(getArguments().getString("AUTHOR").toUpperCase()+". "+fecha.toLocaleString());
			} catch (Exception e) {		
				Log.e(TAG, "ERROR: al esteblecer el autor y la fecha");
				e.printStackTrace();
				authorYDate.setText("");
				authorYDate.setVisibility(View.GONE);
			}
			
            
            try {
                // setTextSize(float) treats the value as scaled pixels (sp), so preference 3 gives
                // 16sp.
                float tam = (float) getSizeFontByPreferences();
                detalleNoticia.setTextSize(tam);
            	     
                // The choice depends on DESCRIPCION, not on DETALLE. When DESCRIPCION is present,
                // the body shows the text extracted from the detail and genre tags. Otherwise it
                // shows the whole DETALLE string, tags included, rendered as HTML.
                if (noti.getDescripcion() != null) {
                	detalleNoticia.setText(Html.fromHtml(descripcionDetalleInit));
				}else{
					detalleNoticia.setText(Html.fromHtml(detalleCompleto));
				}
                
                // Without this, links produced by Html.fromHtml would show but not respond to
                // taps.
                detalleNoticia.setMovementMethod(LinkMovementMethod.getInstance());             
                
                Typeface tf1 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Droid Serif.ttf");
                
               detalleNoticia.setLineSpacing(4f, 1f);
               
               detalleNoticia.setTypeface(tf1);
               
               Animation ani = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_long);
               // Resetting and clearing first restarts the fade from the beginning even if the
               // image was already animating.
               ani.reset();
               imagen.clearAnimation();
               imagen.startAnimation(ani);
               
               bAlldataCharged = true;

            }catch (Exception e) {
            	Log.e(TAG, "ERROR: al establecer el detalle.");
            	detalleNoticia.setText("");
			}
        
        } catch (Exception e) {
       	e.printStackTrace();
        }
        
        return rootView;
    }
    

    /**
     * Maps the stored choice 0 to 4 onto 12, 13, 14, 16 and 20, the same order as setupFont's five
     * labels. A missing preference reads as 0 and gives 12, and any other stored value keeps the
     * default of 14.
     */
    private long getSizeFontByPreferences() {
		long tamPixels = 14;
        int sizeTextID = 0;
            			
		sizeTextID = Preferences.loadInt(getActivity(), Constants.SIZE_TEXT_ID, 0);
		
		if (sizeTextID == 0) {
			tamPixels = 12;
		}else if (sizeTextID == 1) {
			tamPixels = 13;
		}else if (sizeTextID == 2) {
			tamPixels = 14;
		}else if (sizeTextID == 3) {
			tamPixels = 16;
		}else if (sizeTextID == 4) {
			tamPixels = 20;
		}
		return tamPixels;
	}
    
	@Override
	public void onClick(View v) {
    	// The back container is the only view given this listener, so this tag check always
    	// matches it.
    	if (v.getTag().equals("btnAtrasTag")) {
    		// addFavorites sets "OnRestart fragment". If a favourite was added on this screen, the
    		// state becomes "onRestart"; otherwise it becomes "Secciones". The application reads
    		// this state after the activity finishes.
    		if (mApplication.getOnRestar().equals("OnRestart fragment")) {
        		mApplication.setOnRestar("onRestart");
        	}else{
        		mApplication.setOnRestar("Secciones");
        	}
        	// The shared statics are cleared before finishing, so any page still alive in the same
        	// process loses them too.
        	freeMemory();
    		getActivity().finish();
		}
	}
	
	
	 /////CONTEXTUAL MENU/////
	
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	// Adds the "Opciones" header and the items from menu_contextual to the context menu.
    	super.onCreateContextMenu(menu, v, menuInfo);
    	// El título del menú
    	menu.setHeaderTitle("Opciones");
    	// Recuperamos el inflater del menu
    	getActivity().getMenuInflater().inflate(R.menu.menu_contextual, menu);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem itemmenu) {
    	boolean estado = true;
    	
    	// The three menu ids run the same actions as the options list. Any other item is passed to
    	// the superclass, whose result is returned.
    	switch (itemmenu.getItemId()) {
    	      case R.id.compartir:
    	            share();
	          break;
    	      case R.id.favorito:
	    		  addFavorites();
	    	      break;
    	      case R.id.letra:
    	    	  setupFont();
	          break;
    	      default:
    	            estado = super.onContextItemSelected(itemmenu);
    	}
    	
    	return estado;
    	
    }
    
    private void share() {
		// Offline, only a toast is shown and no chooser opens.
		if (mApplication.isOnline()) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			try {
				// The subject and text come from the application's selected news item, not from
				// this page's arguments. If building them throws, the error is ignored and the
				// chooser still opens without them.
				String subject = mApplication.getNoticiaSelect().getTitulo();
				Log.d("onOptionsItemSelected: share", "Noticia a compartir: "+subject);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				String shareMessage = mApplication.getNoticiaSelect().getTitulo()+": "+ mApplication.getNoticiaSelect().getLink() + " Vía @el_pais";
				if (!shareMessage.equals("")) {
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				}
					
			} catch(Exception e) {} 
		        
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_by)));
		}else{
			Toast.makeText(mApplication.getApplicationContext(), "No disponible en modo sin conexión",Toast.LENGTH_LONG).show();
		}
		
	}

	private void addFavorites() {
		// Marks that favourites may have changed, which onClick reads when the back button is
		// pressed.
		mApplication.setOnRestar("OnRestart fragment");
		Noticia noticiaSelected = mApplication.getNoticiaSelect();
		// Saves the application's selected item, which may differ from the page on screen.
		savePref(getActivity().getApplicationContext(), noticiaSelected);
	}
	
	 /**
     * Saves a news item as favorite, unless it is already stored
     * or the maximum number of favorites has been reached.
     * 
     * @param ctx The context where the app is running
     * @param head The news item to append into the list of favorites
     */
    public void savePref(Context ctx, Noticia head) {
		
		String message = "";
		// The in-memory list is checked first, then the limit of 40, then the database write. A
		// failed write is reported as already saved, and only a successful write adds the item to
		// the list and flags the change.
		if (isPref(head)) {
			message = "Ya esta guardada la noticia";
			Toast.makeText(ctx, message,Toast.LENGTH_SHORT).show();
		}else {
			
			if (mApplication.noticiasFavoritos.size() >= 40) {
				message = "El numero maximo de noticas guardadas es 40";
				Toast.makeText(ctx, message,Toast.LENGTH_LONG).show();
			}else{
				boolean dbWriteSuccess = mApplication.dbHelper.savePref(head);
				if(!dbWriteSuccess)
				{
					message = "Ya esta guardada la noticia";
					Toast.makeText(ctx, message,Toast.LENGTH_SHORT).show();
				} else {
					mApplication.noticiasFavoritos.add(head);
					message = "Noticia guardada";
					mApplication.bChangedFavorites = true;
					Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
				}
			}
			
		}
    }
	
    
    /**
     * Check Preference Saved
     * 
     * @param head The head Preference to check
     * @return true if the Saved Preference is in the list already, else return false
     */
    public boolean isPref(Noticia head) {
        boolean retVal = false;        
        if(null != head)
        {
            // Items match by id alone, here compared through their decimal strings. The loop stops
            // at the first match, and a null item is never reported as saved.
            String headId = String.valueOf(head.getId());
            int prefsSize = mApplication.noticiasFavoritos.size();
            for (int i = 0; i < prefsSize && !retVal; i++)
            {                
                Noticia currPref = mApplication.noticiasFavoritos.get(i);
                if (headId.equals(String.valueOf(currPref.getId()))) {
                    retVal = true;
                }
            }
        }
        return retVal;
    }
    
    private void setupFont() {
    	final CharSequence[] items = {"Más pequeño", "Pequeño", "Normal", "Grande","Más grande"};
    	
    	 // The dialog is built on the static ctx, so it uses the context from the latest
    	 // newInstance call.
    	 AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    	 builder.setIcon(this.getResources().getDrawable(R.drawable.menu_letra));
         builder.setTitle("Tamaño de letra");
         // Maps each list position to the value stored in preferences. Here they are the same, 0
         // to 4, matching getSizeFontByPreferences.
         final int[] size = {0, 1, 2, 3, 4};
 		
         builder.setItems(items, new DialogInterface.OnClickListener() {
         	
         	
             public void onClick(DialogInterface dialog, int item) {
                 Toast.makeText(ctx, "Tamaño: " + items[item],Toast.LENGTH_SHORT).show();

                 setFont(size[item]);
             }
         }).show();
	}
	
	private void setFont (int pos) {
		try {
			// The size is saved before relaunching, so the new activity's pages read it in
			// getSizeFontByPreferences.
			Preferences.saveInt(ctx, Constants.SIZE_TEXT_ID, pos);
			
			relaunchActivity();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void relaunchActivity() {
		// The current activity is finished and a fresh DetalleNPagerActivity is started. This
		// rebuilds every page with the new text size and reopens at this page's position.
		getActivity().finish();
		
		Intent i = new Intent(ctx, DetalleNPagerActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		Bundle bundle = new Bundle();
        // ID here is this page's pager position, stored under ID in the fragment arguments.
        bundle.putInt("ID", getArguments().getInt("ID"));
        bundle.putInt("CATEGORY_ID", cat_id);
        
        i.putExtras(bundle);
		
		startActivity(i);
		// Replaces the default transition with a fade in and a hold.
		getActivity().overridePendingTransition(R.anim.fade, R.anim.hold);
	}
    
    
    
    /**
     * Toggles the options bar: a visible bar is hidden, and a hidden one is shown.
     */
    final View.OnClickListener mostrarMenu = new View.OnClickListener() {
      	public void onClick(View v) {        			
      		if (barMenu2.getVisibility() == View.VISIBLE) {
      			barMenu2.setVisibility(View.GONE);
      		}else {
      			barMenu2.setVisibility(View.VISIBLE);
      		}
      	}
     };
   
    
	/**
	 * doInBackground starts a separate thread to call DisplayImage and returns null at once, so
	 * the task completes before the image has loaded.
	 */
	private class DownloadImagen extends AsyncTask<String, Activity, ImageView> {
				
		@Override
		protected ImageView doInBackground(final String... params) { 
			
			Thread isLoad = new Thread(new Runnable() {
				public void run() {
					try {			
						loader.DisplayImage(params[0], act, imagen, false ,"big","");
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

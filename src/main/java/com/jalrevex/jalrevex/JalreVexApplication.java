/*
 * Holds process-wide state for a news reader: the section list, front-page news, favourites, photo
 * feed urls and a shared database helper, mostly in static fields that every screen reads and
 * writes. onCreate keeps the application context and configures analytics and push notifications.
 * Sections come from a remote plist when online or from the database when offline through
 * parseSections, which fills categoriasFinales, then categorias and the name-to-url map. Section
 * news are parsed from RSS feeds, written to per-section database tables and marked in
 * seccionesCargadas, so a section is fetched again only after its entry is reset to false. The
 * static database wrappers need dbHelper to exist first, through initDBHelper, openDataBase or one
 * of the lazy null checks. Connectivity is probed on a background thread that updates isOnline and
 * conection.
 */
package com.jalrevex.jalrevex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.comscore.analytics.comScore;
import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.data.MagDBHelper;
import com.jalrevex.jalrevex.data.PlistParserSax;
import com.jalrevex.jalrevex.data.PlistParserSaxFotos;
import com.jalrevex.jalrevex.data.RssParserSax;
import com.jalrevex.jalrevex.model.Blog;
import com.jalrevex.jalrevex.model.CategoriePlist;
import com.jalrevex.jalrevex.model.Category;
import com.jalrevex.jalrevex.model.Color;
import com.jalrevex.jalrevex.model.DateUpdate;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.notifications.IntentReceiver;
import com.jalrevex.jalrevex.utils.BitmapManagerPortadas;
import com.jalrevex.jalrevex.utils.Preferences;
import com.jalrevex.jalrevex.utils.Utils;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Logger;
import com.urbanairship.UAirship;
import com.urbanairship.push.CustomPushNotificationBuilder;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushPreferences;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.xml.sax.SAXException;

public class JalreVexApplication extends Application {

	private static final String TAG = "JalreVexApplication";
	/**
	 * Application context captured in onCreate; openDataBase and the lazy MagDBHelper creation in
	 * the notification methods pass it on, so they depend on onCreate having run first.
	 */
	private static Context ctx;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Size bucket 1, 2 or 3 chosen by setScreenWidth; it stays 0 until that setter is called.
     */
    private int resolutionDevice;
	private static int posicionSeccionSelected = 0;
	/**
	 * Front-page header colour components, copied from the "Portada" entry each time parseSections
	 * runs.
	 */
	public static int portadaBlueColor = 0;
	public static int portadaGreenColor = 0;
	public static int portadaRedColor = 0;
	/**
	 * Holds the category count plus 3, because setTOTAL_CATEGORIAS adds 3 to whatever it is given.
	 */
	public static int TOTAL_CATEGORIAS = 0;
	private boolean isEmpty = false;
	private static boolean oncreate = true;
	private static String onRestar = "";
	private static String seccionSelectedOnRestar = "";
	/**
	 * Both are updated by loadAllData: progress grows while sections download, then ends at 100
	 * with the flag set to true.
	 */
	public boolean downloadedAllData = false;
	public int progressLoadData;


	/**
	 * Starts as an empty Noticia, so getNoticiaSelect returns a usable object even before any
	 * selection is made.
	 */
	private Noticia noticiaSelect = new Noticia();
	
	/**
	 * True when the last parseSections left categorias non-empty.
	 */
	public static boolean bSectionsLoaded = false;
	public static boolean bAllNoticiasInternacionalCharged = false;
	/**
	 * True only while noticiasPortada holds at least one item after loadSections(boolean)
	 * finishes.
	 */
	public static boolean bAllNoticiasPortadaCharged = false;
	/**
	 * Set to true by loadSections(boolean) when loading the front page throws; nothing in this
	 * class resets it.
	 */
	public static boolean ERROR = false;
	public static boolean catLoadedChange = false;
	public static boolean bChangedFavorites = false;
	
	//Portada
	public static List<Noticia> noticiasPortada;
	
	
	//Secciones
	public static List<Category> categorias;
	public static List<Category> photo_categories;
	public static List<Category> cartoon_categories;

	//_NOTICIAS FAVORITOS
	public static List<Noticia> noticiasFavoritos;
	boolean prefsLoaded = false;
	
	//_NOTICIAS BLOGS FAVORITOS
	public static List<Blog> blogs;
	
	public static List<Category> mCategories;
	/**
	 * Sections that survive the name filter in parseSections, in plist or database order; the
	 * online path renumbers their ids 0 to n-1.
	 */
	public static List<CategoriePlist> categoriasFinales;
	
	//Fotos
	public static List<Noticia> mPhotoList;
	
	/**
	 * Section name to feed url. It is rebuilt from constants by setupUrlsCategories or from
	 * categoriasFinales by setupUrlsCategoriesOnline; on duplicate names the later entry wins.
	 */
	public static Map<String, String> categoriasUrls;
	/**
	 * Shared database helper that every static wrapper below dereferences directly.
	 */
	public static MagDBHelper dbHelper;
	
	//_Actualizar isOnline
	public static boolean isUpdating = false;
	
	//_network
	public static boolean blnNetworkAccess = false;
	
	 //Drag and drop
    public static boolean isDragAndDropTime = false;
	/**
	 * Becomes true after the first online parse, so urls of unnamed sections are appended to
	 * urlsFotos only once per process.
	 */
	private static boolean bUrlsFotosAdded = false;
	/**
	 * Set by reloadLoadSections. getNoticiasBySection(int) and getBlogs re-parse a feed while it
	 * is true and reset it after that single fetch; getBlogs also resets it on its first-fetch
	 * path.
	 */
	static boolean bRefreshAll = false;
    
    
    //Categorias a pintar
    public static Map<String, Boolean> seccionesCargadas;
	
	public static String[] plus_location = {
		"Europa", "Europa", "Europa",
		"Baghdad", "Rusia", "Rusia",
		"Rusia", "Australia", "China",
		"Japon", "Australia", " ", "Nueva Zelanda"
	};
	public static String[] minos_location = {
		"Europa", "Africa", "Islas Azores", " ",
		"Canada", "USA", "USA", "USA",
		"USA", "Alaska", "Hawaii", " ", " "
	};
	
	public static Map<String, Integer> catInPreferences = new HashMap<String, Integer>();
	/**
	 * Filled by parseSections with the urls of sections that have an empty name. loadSectionsFotos
	 * parses the photo plist again only if this list has been set to null.
	 */
	public static ArrayList<String> urlsFotos = new ArrayList<String>();
	public static List<Noticia> noticiasOpinion = new ArrayList<Noticia>();
	private static String seccionSelected = "";
	public ListView list;
	TelephonyManager mTelephony;
	private ConnectivityManager connMgr;
	private NetworkInfo network_info;
	/**
	 * Written by comprobarConexion. The feed methods read it to choose between downloading and
	 * reading the database.
	 */
	public static boolean isOnline = false;
	
	//Settings
    private PushManager pushM;
	CustomPushNotificationBuilder nb;
	
	//_Scroll notis
	public static LinearLayout mHeadContainer = null;
	View header;
	/**
	 * Position stored by setPhotoListBegin and returned by getPhotoListBegin.
	 */
	public int mClicked = 0;
	public String colorPortada = "";
	



	@Override
	public void onCreate() {
		super.onCreate();	
		ctx = getApplicationContext();
		
		//Segmento Comscore
		comScore.setAppContext(this.getApplicationContext());

		setUpNotifications(this);
	}
	
	/**
	 * UAirship.takeOff is called with the default config options before any PushManager.shared()
	 * access below, and logging is set to verbose. The custom builder draws notifications with the
	 * app's own layout, icon, subject and message view ids. It enables vibration, sound and quiet
	 * time, and routes received pushes to IntentReceiver.
	 */
	public void setUpNotifications(Context context){
		
		AirshipConfigOptions options = AirshipConfigOptions.loadDefaultOptions(context);
	
		
        // Take off!
        UAirship.takeOff(this, options);
 
        // Enable logging
        Logger.logLevel = Log.VERBOSE;
        
		// Create our custom push builder
        nb = new CustomPushNotificationBuilder();
        nb.statusBarIconDrawableId = R.drawable.icon;
        nb.layout = R.layout.notification;
        nb.layoutIconDrawableId = R.drawable.icon;
        nb.layoutIconId = R.id.icon;
        nb.layoutSubjectId = R.id.subject;
        nb.layoutMessageId = R.id.message;
        
		PushPreferences prefs = PushManager.shared().getPreferences();
		prefs.setVibrateEnabled(true);
		prefs.setSoundEnabled(true);
		prefs.setQuietTimeEnabled(true);
 
        // Set the default notification builder
        PushManager.shared().setNotificationBuilder(nb);
 
        // Receives the push messages
        PushManager.shared().setIntentReceiver(IntentReceiver.class);

	}
	
	
	/**
	 * Reads the stored notification choice from the database, creating the helper with ctx if it
	 * is still null, and switches push delivery on or off to match.
	 */
	public void settingNotificaciones(){
		
		if (dbHelper ==null){
			dbHelper = new MagDBHelper(ctx);
		}
		
		boolean notificaciones = dbHelper.getNotificaciones();
		
		if (notificaciones){
			PushManager.enablePush();
		}else{
			PushManager.disablePush();
		}

	}
	
	
	public static Map<String, Boolean> getSeccionesCargadas() {
		return seccionesCargadas;
	}
	public static void setSeccionesCargadas(Map<String, Boolean> seccionesCargadas) {
		JalreVexApplication.seccionesCargadas = seccionesCargadas;
	}
	//_Control fotos
	private ArrayList<String> namesSectionsPhotos = new ArrayList<String>(); 
	
	public ArrayList<String> getNamesSectionsPhotos() {
		return namesSectionsPhotos;
	}
	public void setNamesSectionsPhotos(ArrayList<String> namesSectionsPhotos) {
		this.namesSectionsPhotos = namesSectionsPhotos;
	}
	
	public List<Noticia> getNoticiasPortada() {
		return noticiasPortada;
	}
	public void setNoticiasPortada(List<Noticia> noticiasPortada) {
		JalreVexApplication.noticiasPortada = noticiasPortada;
	}
	public List<Category> getCategorias() {
		return categorias;
	}
	public void setCategorias(List<Category> categorias) {
		JalreVexApplication.categorias = categorias;
	}
	/**
	 * Never returns null: if the field was set to null, a fresh empty Noticia is returned without
	 * being stored.
	 */
	public Noticia getNoticiaSelect() {
		if (noticiaSelect != null){
			return noticiaSelect;
		}else{
			return new Noticia();	
		}
		
	}	
	public void setNoticiaSelect(Noticia noticia){
		this.noticiaSelect = noticia;	
	}
	
	public static int getTOTAL_CATEGORIAS() {
		return TOTAL_CATEGORIAS;
	}
	/**
	 * Stores the given count plus 3; for example, 8 sections give TOTAL_CATEGORIAS = 11.
	 */
	public static void setTOTAL_CATEGORIAS(int tOTAL_CATEGORIAS) {
		TOTAL_CATEGORIAS = tOTAL_CATEGORIAS + 3;
	}
	public String getColorPortada() {
		return colorPortada;
	}
	public void setColorPortada(String colorPortada) {
		this.colorPortada = colorPortada;
	}	
	/**
	 * Reports only the front-page flag, not the per-section state in seccionesCargadas.
	 */
	public boolean isAllDatasLoaded() {
		return bAllNoticiasPortadaCharged;
	}
	public static String getSeccionSelected() {
		return seccionSelected;
	}
	public void setSeccionSelected(String seccionSelected) {
		JalreVexApplication.seccionSelected = seccionSelected;
	}
	
	public static void setPhotoList(List<Noticia> list) {
		mPhotoList = list;
	}
	
	public static List<Noticia> getPhotoList() {
		return mPhotoList;
	}
	
	public int getScreenWidth() {
		return screenWidth;
	}
	public int getScreenHeight() {
		return screenHeight;
	}
	
	public int getResolutionDevice() {
        return resolutionDevice;
    }
	
	public void setPosicionSeccionSelected(int posicionSeccionSelected) {
		JalreVexApplication.posicionSeccionSelected = posicionSeccionSelected;
	}
	public int getPosicionSeccionSelected() {
		return posicionSeccionSelected;
	}
	
	public void setScreenWidth(int screenWidth) {
        // The width goes into a static field, while the size bucket is kept per instance.
        JalreVexApplication.screenWidth = screenWidth;
        // Buckets: width up to 240 gives 1, width 480 or more gives 3, anything between gives 2.
        // For example, 320 gives 2 and 480 gives 3.
        resolutionDevice = 2; // Default
        
        if (screenWidth <= 240) { 
            this.resolutionDevice = 1;
        } else if (screenWidth >= 480) {
            resolutionDevice = 3;
        }  
    }
	
	public void setScreenHeight(int screenHeight) {
		JalreVexApplication.screenHeight = screenHeight;
	}
	
		
	/**
	 * Scans categorias comparing names without regard to case, after mapping "Paisvasco" to the
	 * accented section name. The last match wins, and an empty string is returned when nothing
	 * matches. categorias must already be set.
	 */
	public static String getUrlCategoria(String cat){
		String catg="";
		if (cat.equalsIgnoreCase("Paisvasco")){
			cat = "País Vasco";
		}
		for (int i=0; i < categorias.size(); i++){
			Category catTemp = new Category();
			catTemp = categorias.get(i);
			if (catTemp.getName().equalsIgnoreCase(cat)){
				catg = catTemp.getUrl();
			}
		}				
		return catg;
	}

	/**
	 * Same scan as getUrlCategoria but returns the stored spelling. For example, "paisvasco"
	 * returns "País Vasco" when that category exists.
	 */
	public static String getNameCategoria(String cat){
		String catg="";
		if (cat.equalsIgnoreCase("Paisvasco")){
			cat = "País Vasco";
		}
		for (int i=0; i < categorias.size(); i++){
			Category catTemp = new Category();
			catTemp = categorias.get(i);
			if (catTemp.getName().equalsIgnoreCase(cat)){
				catg = catTemp.getName();
			}
		}				
		return catg;
	}
	
	
	/**
	 * Copies the RGB values of the last category whose name matches without regard to case. With
	 * no match, the result is a Color straight from its constructor. Unlike the two lookups above,
	 * no name alias is applied.
	 */
	public static Color getColorCategoria(String cat){
		Color color = new Color();
		for (int i=0; i < categorias.size(); i++){
			Category catTemp = new Category();
			catTemp = categorias.get(i);
			if (catTemp.getName().equalsIgnoreCase(cat)){
				color.setRed(catTemp.getRedColor());
				color.setGreen(catTemp.getGreenColor());
				color.setBlue(catTemp.getBlueColor());
			}
		}				
		return color;
	}
	
	
	/**
	 * Resets the map so that each table name in MagDBHelper.tables is marked as not loaded.
	 */
	public static void initTestSectionLoaded(){
		//_Iniciar testeo secciones
		seccionesCargadas = new HashMap<String, Boolean>();
		
		for (int i=0; i<MagDBHelper.tables.length; i++){
			seccionesCargadas.put(MagDBHelper.tables[i], false);
		}
		
		for (int i=0; i<Constants.SECCIONES.length; i++){
		}		
	}
	
	

	/********************************
	 * SECCIONES ONLINE
	 ********************************* */
	public static void initTestSectionLoadedOnLine(){		
		//_Iniciar testeo secciones
		seccionesCargadas = new HashMap<String, Boolean>();
		
		// Keys are the filtered plist names, so parseSections must have filled categoriasFinales
		// first. After a reset, every section downloads again on its next online request.
		for (int i=0; i<categoriasFinales.size(); i++){
			seccionesCargadas.put(categoriasFinales.get(i).getName(), false);
		}		
	}
	
	/**
	 * Online, it parses the sections plist, deletes the stored sections, keeps the usable ones in
	 * categoriasFinales, builds categorias and saves it. Offline, it loads categorias from the
	 * database and rebuilds categoriasFinales from it. In both cases, the result and
	 * bSectionsLoaded are true only when categorias ends non-empty.
	 */
	private static boolean parseSections(String url, boolean conection, Context ctx){
		

		List<CategoriePlist> categories  = new ArrayList<CategoriePlist>();
		
		if (conection){
			 PlistParserSax saxparser=new PlistParserSax(url);
			 
			 categories=saxparser.parse();		
			 
			 //_Eliminamos secciones
			 deleteSections();
			 // Stored sections are deleted before the new list is built, and categoriasFinales is
			 // replaced rather than appended to.
			 categoriasFinales = new ArrayList<CategoriePlist>();					

			 for (int i=0; i< categories.size();i++){
				      
				      //_Sacamos el nombre de la seseccion
				      String name = categories.get(i).getName();  
				      
				      // An exception while classifying one entry is caught here, so the remaining
				      // checks for that entry are skipped and the loop goes on to the next one.
				      try{
				    	  //Collect the urls of the sections without a name
				    	  if (!bUrlsFotosAdded && (name ==null || name.equalsIgnoreCase(""))){
				    		  urlsFotos.add(categories.get(i).getUrl());
				    	  }
				    	  
				    	  // Front page, photos, cartoons, videos, the two daily galleries and
				    	  // empty names are kept out of categoriasFinales. The comparison ignores
				    	  // case but not accents.
				    	  if (!(name.equalsIgnoreCase("Portada") || name.equalsIgnoreCase("Fotos") 
				    			  ||name.equalsIgnoreCase("Viñetas") 
				    			 || name.equalsIgnoreCase("Vídeos") || name.equalsIgnoreCase("Galería del día") || name.equalsIgnoreCase("Caras del día")	
				    			  ||name.equalsIgnoreCase("") 
				    			  || name == null)) {
				    		  categoriasFinales.add(categories.get(i));
				    	  }		    	  
				    	  
				    	  //_Color del header
				    	  if (name.equalsIgnoreCase("Portada")) {
					    		portadaBlueColor = categories.get(i).getBlueColor();
					    		portadaGreenColor = categories.get(i).getGreenColor();
					    		portadaRedColor = categories.get(i).getRedColor();
						}	
				    	
				    	  // The cartoon section's feed url is written into the global
				    	  // Constants.URL_VINIETAS for use elsewhere.
				    	  if (name.equalsIgnoreCase("Viñetas")) {
				    		  Constants.URL_VINIETAS = categories.get(i).getUrl();
					    }		
				    	
				    	 
				      }catch(Exception e){
				    	  
				      }					
			}
			 
			bUrlsFotosAdded = true;
			 // Ids follow the position in the filtered list; for example, the third section kept
			 // gets id 2.
			 for (int i=0; i< categoriasFinales.size();i++){
				 categoriasFinales.get(i).setId(i);
			 }
			 //_Initialize categories
			 setupCategoriesOnlineAll();	
			 //Save data
			 saveSections(categorias);
		}else{

			try{
				categorias = new ArrayList<Category>();
				// loadSections(ctx) also assigns categorias itself. If it throws, categorias stays
				// the empty list created just above.
				categorias = loadSections(ctx);
				
			}catch (Exception ex){
				ex.printStackTrace();
			}
			categoriasFinales = new ArrayList<CategoriePlist>();
				// Rebuilds categoriasFinales from the stored categories with the same name filter.
				// Here the stored ids are copied instead of renumbered.
				for (int i=0; i< categorias.size();i++){
				      
				      //Sacamos el nombre de la seseccion
				      String name = categorias.get(i).getName();  
				      try{

				    	  if (!(name.equalsIgnoreCase("Portada") || name.equalsIgnoreCase("Fotos") 
				    			  ||name.equalsIgnoreCase("Viñetas") 
				    			 || name.equalsIgnoreCase("Vídeos") || name.equalsIgnoreCase("Galería del día") || name.equalsIgnoreCase("Caras del día")	
				    			  ||name.equalsIgnoreCase("") 
				    			  || name == null)) {
				    		                
							CategoriePlist cat = new CategoriePlist();
				    		cat.setId(categorias.get(i).getId());
				    		cat.setName(categorias.get(i).getName());
				    		cat.setBlueColor(categorias.get(i).getBlueColor());
				    		cat.setRedColor(categorias.get(i).getRedColor());
				    		cat.setGreenColor(categorias.get(i).getGreenColor());
				    		cat.setUrl(categorias.get(i).getUrl());
				    		
				    		categoriasFinales.add(cat);							
				    	  }		    	  
					    	  if (name.equalsIgnoreCase("Portada")) {
						    		portadaBlueColor = categorias.get(i).getBlueColor();
						    		portadaGreenColor = categorias.get(i).getGreenColor();
						    		portadaRedColor = categorias.get(i).getRedColor();
					    	  }		    	  					    	 
				      }catch(Exception e){		    	  
				      }					
				}

			
			// categorias is non-null at this point, so this call only rebuilds the url map and the
			// total, and the next line sets the same total again.
			setupCategoriesOnlineAll();
			setTOTAL_CATEGORIAS(categorias.size());
		}

		
		if (categorias.size() <= 0){
			bSectionsLoaded = false;
		}else{
			Log.i(TAG, "***************    SECIONES CARGADAS *******************: " + categorias.size());
			bSectionsLoaded=true;
		}
		return bSectionsLoaded;
	}
	
	/**
	 * SECCIONES and SECCIONES_URLS are parallel arrays; pairing runs for the length of the url
	 * array.
	 */
	public static void setupUrlsCategories(){
		//Generando listado
		categoriasUrls = new HashMap<String, String>();
		for (int i=0; i<Constants.SECCIONES_URLS.length; i++) {
			categoriasUrls.put(Constants.SECCIONES[i], Constants.SECCIONES_URLS[i]);
		}
	}
	
	/**
	 * Builds categorias from the constant arrays only when it is null, giving each one an id equal
	 * to its index and a colour from SECCIONES_COLORS. The photo and cartoon lists start empty.
	 */
	public static void setupCategories(){
		setupUrlsCategories();
		//Generando categorias
		if (categorias == null) {
			categorias = new ArrayList<Category>();
			photo_categories = new ArrayList<Category>();
			cartoon_categories = new ArrayList<Category>();
			
			for (int j=0; j<Constants.SECCIONES.length; j++){
				Category cat = new Category();
				cat.setId(j);
				cat.setName(Constants.SECCIONES[j]);
				cat.setColor(Constants.SECCIONES_COLORS[j]);
				cat.setUrl(Constants.SECCIONES_URLS[j]);
				categorias.add(cat);
			}
		}
		setTOTAL_CATEGORIAS(categorias.size());
	}


	/*
	 * Cargar las secciones de las plist 
	 * 
	 * boolean: conexion a internet 
	 * Context
	 */ 
	public static void setupCategoriesOnline(boolean conection, Context ctx){	
 		// The boolean result is discarded; callers read bSectionsLoaded or categorias afterwards.
 		parseSections("http://wdg00.epimg.net/android/config/v1.x/v1.0/sections.xml", conection, ctx);		
	}
	
	public static void setupUrlsCategoriesOnline(){
		//Generando listado
		categoriasUrls = new HashMap<String, String>();
		// Requires categoriasFinales to be non-null, which only parseSections ensures.
		for (int i=0; i<categoriasFinales.size(); i++) {
			categoriasUrls.put(categoriasFinales.get(i).getName(), categoriasFinales.get(i).getUrl());
		}
	}

	
	/********************************
	 * Actualiza las secciones  
	 ********************************* */
	public static void setupCategoriesOnlineAll(){
		setupUrlsCategoriesOnline();
		//Generando categorias
		
		if (categorias == null) {
			categorias = new ArrayList<Category>();
			photo_categories = new ArrayList<Category>();
			cartoon_categories = new ArrayList<Category>();
			
			for (int j=0; j<categoriasFinales.size(); j++){
			
				
				Category cat = new Category();
				cat.setId(j);
				cat.setName(categoriasFinales.get(j).getName());
				cat.setBlueColor(categoriasFinales.get(j).getBlueColor());
				cat.setGreenColor(categoriasFinales.get(j).getGreenColor());
				cat.setRedColor(categoriasFinales.get(j).getRedColor());
				cat.setUrl(categoriasFinales.get(j).getUrl());
				categorias.add(cat);
			}
		}
		setTOTAL_CATEGORIAS(categorias.size());
	}
	

	
	/**
	 * Reads each category's stored drag-and-drop position, saved under its name with 0 as the
	 * default. It then sorts categorias in place using Category's natural ordering, so every list
	 * that shares this object sees the new order.
	 */
	public static void getOrdenCatPreferences(Context ctx){
		

		for (int i=0; i<getCategoryList().size(); i++){
			String nameCat = getCategoryList().get(i).getName();
			int pos = Preferences.loadString(ctx, nameCat, 0);
			getCategoryList().get(i).setPositionPreferences(pos);
		}
		
		//_Ordenar las categorias por la posición del drag and drop
        Collections.sort( getCategoryList());
         
         
         for(int j=0;j< getCategoryList().size();j++){
         }
	}
	
	/**
	 * Returns the last category whose name matches without regard to case. With no match, it
	 * returns a new Category that is not part of categorias, so changes made to it are not kept.
	 */
	public static Category getCategoryByName(String string) {
		Category cat = new Category();

		for (int i=0; i<categorias.size(); i++) {
			Category catTemp = new Category();
			catTemp = categorias.get(i);
			if (catTemp.getName().equalsIgnoreCase(string)){
				cat = catTemp; 
			}
		}
		
		return cat;
	}
	
	
	/**
	 * Returns the news list of the last matching category, which may be null if that category was
	 * never filled. It returns an empty list when no name matches.
	 */
	public List<Noticia> getNoticiasByCategoryName(String nombreCategoria) {
		List<Noticia> noticias = new ArrayList<Noticia>();

		for (int i=0; i<categorias.size(); i++) {
			Category catTemp = new Category();
			catTemp = categorias.get(i);
			if (catTemp.getName().equalsIgnoreCase(nombreCategoria)){
				noticias = categorias.get(i).getNoticias(); 
			}
		}
		
		return noticias;
	}
	
	/**
	 * Returns the index in categorias, not the category's id field, and -1 when absent.
	 */
	public int getIDCategoryByName(String string) {
		int pos = -1;

		for (int i=0; i<categorias.size(); i++) {
			Category catTemp = new Category();
			catTemp = categorias.get(i);
			if (catTemp.getName().equalsIgnoreCase(string)){
				pos = i; 
			}
		}
		
		return pos;
	}
	
	/*Return News by Section*/
	public List<Noticia> getNoticiasBySection(int section) {
		// Acts as a cache keyed by list index: a feed is parsed only when online with nothing
		// stored, or once after a refresh request.
		List<Noticia> noticiasSeccion = new ArrayList<Noticia>();
		//_percibiendo conexion
		if (isOnline && categorias.get(section).getNoticias() == null) {
			String url = "";
			url=categorias.get(section).getUrl();
			RssParserSax saxparser=new RssParserSax(url);
		    noticiasSeccion=saxparser.parse();

		    categorias.get(section).setNoticias(noticiasSeccion);
		}else{
			// The refresh flag is cleared after a single section is fetched, so later calls for
			// other sections return their cached lists.
			if (bRefreshAll) {				
				String url = "";
				url=categorias.get(section).getUrl();
				RssParserSax saxparser=new RssParserSax(url);
			    noticiasSeccion=saxparser.parse();

			    categorias.get(section).setNoticias(noticiasSeccion);
				
			    bRefreshAll = false;
			}else{
				// Offline with nothing cached, this returns null rather than an empty list.
				noticiasSeccion = categorias.get(section).getNoticias();
			}
			
		}
		
		return noticiasSeccion;
	}
	
	public void setNoticiasBySection(int section, List<Noticia> noticias) {
		categorias.get(section).setNoticias(noticias);
	}
	
	/**
	 * Caso especial Portada:
	 * Utilizar parser o BDD
	 */
	public static boolean loadSections(boolean conection){
		// Online, it parses the front-page feed, records its update date from the first item and
		// replaces the stored rows. Offline, it reads the front-page table. The final size check
		// alone decides the returned flag.
		try{
	
			noticiasPortada = new ArrayList<Noticia>();
		
			if (conection){
				

					RssParserSax saxparser=new RssParserSax("http://www.jalrevex.com/rss/feed.html?feedId=1022&version=7");
					noticiasPortada = saxparser.parse();
					
					DateUpdate date = new DateUpdate();
					date.setId("portada");
					date.setCat("portada");
					// The first item supplies the update date; an empty feed throws here and ends
					// in the catch, which sets ERROR.
					date.setDateUpdateSection(Utils.getDatePortada(noticiasPortada.get(0).getDateUpdateSection()));
					date.setDate(noticiasPortada.get(0).getDateUpdateSection());
					deleteDateUpdateSection("portada");
					setDateUpdateSection(date);
					
					deleteTableBySection("portada");
				
					saveNews("Portada", noticiasPortada );
					
					bAllNoticiasPortadaCharged = true;
				
				

			}else{
				noticiasPortada = loadNews(Utils.getTableBySection("Portada"));
				if (noticiasPortada.size() <= 0){
					bAllNoticiasPortadaCharged = false;
				}else{
					bAllNoticiasPortadaCharged = true;
				}
				
			}		
		}catch(Exception ex){
			Log.e(TAG, "ERROR in loadSections()*****************");
			ex.printStackTrace();
			bAllNoticiasPortadaCharged = false;
			ERROR = true;
		}
		
		// Whatever happened above, the flag ends true only for a non-empty list.
		if (noticiasPortada.size() <= 0){
			bAllNoticiasPortadaCharged = false;
		}else{
			bAllNoticiasPortadaCharged = true;
		}
		return bAllNoticiasPortadaCharged;

	}
	
	
	public static void reloadLoadSections() throws SAXException, IOException {
		// Marks a full refresh and clears every loaded mark, so the next request for any section
		// goes to the network when online.
		bRefreshAll= true;
		try{
			//_Iniciar seciones cargadas
			initTestSectionLoadedOnLine();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/*
	 * Obtenemos las noticias por la seccion dada
	 */
	
	public List<Noticia> getNoticiasBySection(String section) {
		// Resolves the name through Utils.getNameSectionOriginal on the lowercased input and reads
		// its loaded mark. If the map is still null, it is built from categoriasFinales and the
		// lookup is retried. A missing key leaves isLoadedSection false.
		List<Noticia> noticias = new ArrayList<Noticia>();
		boolean isLoadedSection = false;
		String nombreSeccion = "";

		try {
			nombreSeccion = Utils.getNameSectionOriginal(section.toLowerCase());
			isLoadedSection = (boolean) seccionesCargadas.get(nombreSeccion);
		}catch (Exception e) {
			if (seccionesCargadas == null) {
				initTestSectionLoadedOnLine();
			}
			try{
				isLoadedSection = (boolean) seccionesCargadas.get(nombreSeccion);
			}catch (Exception e1) {
			}
		}
		
		Log.i(TAG, "*******Section: " + section + "|| IS LOADED: " + isLoadedSection + "*********");

		try {
			// Downloads only when online and the section is not marked loaded; otherwise news come
			// from the section's database table.
			if (isOnline && !isLoadedSection) {	
				
				// The front page has its own fixed feed; other sections take their url from
				// getUrlCategoria.
				if (section.equalsIgnoreCase("portada")) {

					RssParserSax saxparser = new RssParserSax("http://www.jalrevex.com/rss/feed.html?feedId=1022&version=7");
					noticias = saxparser.parse();
				} else {
					RssParserSax saxparser = new RssParserSax(
							getUrlCategoria(nombreSeccion));
					noticias = saxparser.parse();

					//_Guardar el color para cada noticia
					for (int i = 0; i < noticias.size(); i++) {
						Color color = new Color();
						color = getColorCategoria(nombreSeccion);
						noticias.get(i).setColor(color);
						noticias.get(i).setSection(Utils.getNameSectionOriginal(section));
					}
				}

				// A failure to record the update date, for example from an empty feed, is printed
				// and does not stop the news from being saved.
				try {
					DateUpdate date = new DateUpdate();
					date.setId(section.toLowerCase());
					date.setCat(section.toLowerCase());
					date.setDateUpdateSection(Utils.getDatePortada(noticias.get(0).getDateUpdateSection()));
					date.setDate(noticias.get(0).getDateUpdateSection());
					deleteDateUpdateSection(section.toLowerCase());
					setDateUpdateSection(date);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					deleteTableBySection(Utils.getTableBySection(nombreSeccion));
				} catch (Exception e) {
					
					Log.d(TAG,"ERROR al eliminar noticias de la  seccion:"+ nombreSeccion+ ".............creamos la BBDD.................................");
					createDataBaseSection(Utils.getTableBySection(nombreSeccion));
				}
				saveNews(Utils.getTableBySection(nombreSeccion), noticias);
				
				// Marked only after saving, so a failure above leaves the section to be fetched
				// again on the next call.
				seccionesCargadas.put(nombreSeccion, true);
				
			}else{

				// The colour and section name are set again on the loaded items, so the returned
				// list looks the same as one fetched online.
				noticias = loadNews(Utils.getTableBySection((nombreSeccion)));
	
				//_Guardar el color para cada noticia
				for (int i=0; i< noticias.size();i++){
					Color color = new Color();
					color = getColorCategoria(nombreSeccion);
					noticias.get(i).setColor(color);  
					noticias.get(i).setSection(Utils.getNameSectionOriginal(section)); 
				}
				noticias.size();
			} 

			
		} catch (Exception e) {
			// On failure, whatever noticias held is returned, which may be empty.
			e.printStackTrace();
			Log.d(TAG,"*************** ERROR al cargar las noticas de la tabla "+ Utils.getTableBySection(nombreSeccion)+ "************");
		}
		return noticias;
	}
	
	/*
	 * Cargamos las noticias de una seccion en la base de datos
	 */
	public static void loadNoticiasInDataBase(String section, boolean isOnline) {
		// Fetches one section into the database without returning it, online and only when not
		// already marked loaded.
		List<Noticia> noticias = new ArrayList<Noticia>();
		boolean isLoadedSection = false;

		try{
			isLoadedSection = (boolean) seccionesCargadas.get(Utils.getTableBySection(section));
		}catch (Exception e) {
		}
		
		
		if (isOnline && !isLoadedSection) {
			try {
					RssParserSax saxparser = new RssParserSax(
							getUrlCategoria(section));
					noticias = saxparser.parse();

					DateUpdate date = new DateUpdate();
					date.setId(section);
					date.setCat(section);
					// An empty feed throws here, so nothing is deleted or saved for that section.
					date.setDateUpdateSection(Utils.getDatePortada(noticias.get(0).getDateUpdateSection()));
					date.setDate(noticias.get(0).getDateUpdateSection());
					deleteDateUpdateSection(section);
					setDateUpdateSection(date);
					
					deleteTableBySection(section);
				    saveNews(Utils.getTableBySection(section), noticias);

				    seccionesCargadas.put(section, true);
					
				} catch (Exception e) {
					e.printStackTrace();
					Log.d(TAG,"*************** ERROR loadNoticiasInDataBase: al cargar las noticas de "+ section+ "************");

				}
		}
	}
	

	
	public boolean isDownloadedAllData() {
		return downloadedAllData;
	}

	public void setDownloadedAllData(boolean downloadedAllData) {
		this.downloadedAllData = downloadedAllData;
	}
	
	public int getProgressLoadData() {
		return progressLoadData;
	}

	public void setProgressLoadData(int progressLoadData) {
		this.progressLoadData = progressLoadData;
	}
	
	/**
	 * Downloads every non-blog section not yet marked loaded and stores each one in its table. An
	 * exception for one section is printed and the loop moves on. At the end, the completion flag
	 * and progress 100 are set even if some sections failed.
	 */
	public void loadAllData(boolean b){
		

			
		
		for (int i=0; i < categorias.size(); i++){
			try {
				String section = "";
				String urlSection = "";
				List<Noticia> noticias = new ArrayList<Noticia>();
				section = categorias.get(i).getName().toLowerCase();
				urlSection = getUrlCategoria(section);
				boolean cargada = false;
				try{
					// A missing key makes the unboxing throw; the catch leaves cargada false, so
					// that section is downloaded.
					cargada = seccionesCargadas.get(Utils.getNameSectionOriginal(section));
				}catch (Exception e) {
					
				}
				
				// Blogs are fetched separately by getBlogs and are never downloaded here.
				if (!section.equalsIgnoreCase("blogs")){
					if (cargada){
						Log.i(TAG, " SECCION CARGADA !!" + cargada);
					}else{
						Log.i(TAG, "Cargando..... : " + cargada + "************************** PROGRESO:" + getProgressLoadData());
						
						// Progress moves only for sections that still need loading: 5 points each
						// except the last index; 100 is set once the loop ends. Four pending
						// sections before the last give 20, then 100.
						if (i < categorias.size()-1){
							setProgressLoadData(getProgressLoadData() + 5);
						}
						
						
						RssParserSax saxparser = new RssParserSax(urlSection);
						noticias = saxparser.parse();
						DateUpdate date = new DateUpdate();
						date.setId(section);
						date.setCat(section);
						date.setDateUpdateSection(Utils.getDatePortada(noticias.get(0).getDateUpdateSection()));
						date.setDate(noticias.get(0).getDateUpdateSection());
						deleteDateUpdateSection(section);
						setDateUpdateSection(date);
						
						try {
							// If deleting the old rows throws, the section table is created before
							// saving.
							deleteTableBySection(Utils.getTableBySection(section));				
						} catch (Exception e) {
							createDataBaseSection(Utils.getTableBySection(section));
							Log.d(TAG,"Creada...............");
						}				
					    saveNews(Utils.getTableBySection(section), noticias);
					    
	
					    seccionesCargadas.put(Utils.getNameSectionOriginal(section), true);
					    Log.d(TAG,"*************** Cargada ONLINE section "+ section + " con "+ noticias.size()+ "  *******************");
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		downloadedAllData = true;
		setProgressLoadData(100);

	}

	/*
	 * Lanza la comprobacion de conexion en segundo plano
	 * y devuelve el ultimo resultado conocido
	 */
	boolean conection = false;
	/**
	 * Starts a probe thread and returns conection without waiting, so the caller gets whatever an
	 * earlier check left there (false before any check has completed).
	 */
	public boolean isOnline(){
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				conection = comprobarConexion();
			}
		}).start();
		
		return conection;
		
	}
	
	
	/**
	 * Does network I/O, which is why isOnline() runs it on a worker thread. It first needs some
	 * connected interface, then an HTTPS connect to a fixed public host. A successful connect sets
	 * isOnline and conection to true and a thrown exception sets them to false. The result starts
	 * true and is cleared on each failure path.
	 */
	public boolean comprobarConexion(){
		boolean internetConnection = true;
		//Check network connection
		if (isNetworkAvailable()) {
				try {
			        URL u = new URL("https://www.google.es/"); 
			        HttpsURLConnection huc = (HttpsURLConnection) u.openConnection(); 
			        huc.connect() ;
			        huc.disconnect();
			        isOnline = true;
			        conection = true;
			        
			    } catch (Exception e) {
			    	isOnline = false;
			    	conection = false;
			    	internetConnection = false;
			    }
		    }else{
		    	isOnline = false;
		    	internetConnection = false;
		    }
		return internetConnection;
	}
	
    /**
     * Returns true as soon as any interface reports CONNECTED, and false when the service or its
     * info array is null.
     */
    public  boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) 
        this.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
              NetworkInfo[] info = connectivity.getAllNetworkInfo();
              if (info != null) {
                  for (int i = 0; i < info.length; i++) {
                      if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                          return true;
                      }
                  }
              }
        }
        return false;
    }
	
	
	
	/**********
	 * Obtenemos las noticas de una seccion por el id de la misma
	 */
	
	public static List<Noticia> getNoticiasSeccion(int idSeccion){
		List<Noticia> noticias = new ArrayList<Noticia>();
		
		// The id is shifted by 2 to get the list index; for example, id 2 reads categorias[0],
		// while ids below 2 give a negative index and get throws.
		int posicionCat = idSeccion -2;
		
		noticias = categorias.get(posicionCat).getNoticias();
		
		return noticias;
		
	}
	
	/**
	 * If construction throws, the error is logged and dbHelper keeps its previous value.
	 */
	public static void initDBHelper(Context ctx){
		try{
			dbHelper = new MagDBHelper(ctx);
		}catch (Exception e) {
			Log.e(TAG, "ERROR: el inicializar el cargador de la BBDD");
		}	
	}
	

	
	/**
	 * Needs dbHelper to be set and returns true whenever the load call returns without throwing.
	 */
	public boolean loadPrefs(Context ctx){
		boolean result = false;
		
		/* Cargamos las noticias favoritas */
		noticiasFavoritos = dbHelper.loadPrefs();	
	
		result = true;
		return result;
	}
	
	/**
	 * tabla is a table name such as the result of Utils.getTableBySection; dbHelper must be set.
	 */
	public static List<Noticia> loadNews(String tabla){

		List<Noticia> news = new ArrayList<Noticia>();
		news = dbHelper.loadNewsByCategory(tabla);
		
		return news;
	}

	
	/**
	 * Creates the helper if needed and also assigns categorias, so callers get the list both as
	 * the result and in the static field.
	 */
	public static List<Category> loadSections(Context ctx){
		
		List<Category> cats = new ArrayList<Category>();
		
		if (dbHelper == null){
			initDBHelper(ctx);
		}
			cats = dbHelper.loadAllCategory();
			Log.i(TAG,"Categorias cargadas de la BBDD con " + cats.size());
			categorias = cats;
		
		return cats;
		
	}
	
	/**
	 * Like the other static database wrappers below, failures are printed and logged but not
	 * rethrown, so callers cannot tell a failed write from a successful one.
	 */
	public static void saveSections(List<Category> cats){
		try{
			dbHelper.saveSections(cats);
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, "ERROR al guardar las SECCIONES en al bbdd");
		}

	}
		
    public static void deleteSections(){
		try{
			dbHelper.deleteSections();
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, "ERROR al eliminar la tabla secciones en al bbdd");
		}

	}
	
	public static void saveNews(String tabla, List<Noticia> noticias){
		try{
			dbHelper.saveNewsByCategory(noticias, tabla);
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, "ERROR al guarda saveNews en al bbdd");
		}

	}
	
	public static void setDateUpdateSection(DateUpdate date)
	{
		try{
			dbHelper.saveDate(date);
		}catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "ERROR al guarda setDateUpdateSection en al bbdd");
		}		
		
	}
	
	/**
	 * Returns an empty string when the read throws.
	 */
	public static String getDateUpdateSection(String section){
		String date = "";

		try{
			date = dbHelper.loadDateUpdate(section);
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, "ERROR al obtener getDateUpdateSection bbdd");
		}
		
		return date;			
	}
	
	
	/**
	 * On a first failure it opens the database and retries once; if that also fails, it returns an
	 * empty string.
	 */
	public static String getDate(String section){
		String date = "";
		try{
			date = dbHelper.loadDate(section);
		}catch(Exception e){
			e.printStackTrace();
			try {
				JalreVexApplication.openDataBase();
				date = dbHelper.loadDate(section);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Log.e(TAG, "ERROR al obtener  getDate en al bbdd");
		}
		
		return date;			
	}
	
	public static void createDataBaseSection(String seccion){
		try{
			dbHelper.createSectionInDatabase(seccion);
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, "ERROR al crear section in database");
		}		
	}
	
	
	public static void deleteDateUpdateSection(String seccionPortada){
		try{
			dbHelper.deleteDateUpdateSection(seccionPortada);
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, "ERROR al eliminar deleteDateUpdateSection en al bbdd");
		}		
	}
	
	
	public static void deleteTableBySection(String seccion){
		try{
			dbHelper.deleteNewsBySection(seccion);
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, "ERROR al eliminar la tabla "+seccion + " en al bbdd");
		}		
	}
	
	
	/**
	 * Creates the helper from ctx when needed, then opens it. Unlike the wrappers, exceptions
	 * reach the caller.
	 */
	public static void openDataBase() throws Exception {
		if (dbHelper == null){
			dbHelper = new MagDBHelper(ctx);
		}
		dbHelper.open();
		
		
	}
	
	/**
	 * dbHelper must already be set.
	 */
	public void closeDataBase() throws Exception {
		dbHelper.close();
	}
	
	
	/**
	 * Follows the same cache rule as getNoticiasBySection(int), with blogs kept on the category
	 * named "blogs". Both fetch branches clear bRefreshAll. If no such category exists,
	 * getCategoryByName returns a detached Category, so the fetched list is returned but not kept.
	 */
	public List<Blog> getBlogs() {

		List<Blog> noticiasBlogs = new ArrayList<Blog>();

		if (isOnline && getNoticiasByCategoryName("blogs") == null) {
			String url = "";
			url = getUrlCategoria("blogs");
			RssParserSax saxparser = new RssParserSax(url);
			noticiasBlogs = saxparser.parseBlogs();

			getCategoryByName("blogs").setBlogs(noticiasBlogs);
			
			bRefreshAll = false;

		} else {
			if (bRefreshAll) {
				String url = "";
				url = getUrlCategoria("blogs");
				RssParserSax saxparser = new RssParserSax(url);
				noticiasBlogs = saxparser.parseBlogs();

				getCategoryByName("blogs").setBlogs(noticiasBlogs);

				bRefreshAll = false;
			} else {
				noticiasBlogs = getCategoryByName("blogs").getBlogs();
			}

		}
		return noticiasBlogs;
	}
	
	
	/*
	 * Obtenemos la seccion de la bbdd
	 * 
	 */
	public List<Blog> getBlogsFromBBDD() {

		List<Blog> noticiasBlogs = new ArrayList<Blog>();
		// dbHelper must be set.
		noticiasBlogs = dbHelper.getBlogs();

		return noticiasBlogs;
	}
	

	public static void setBlogs(List<Blog> blogs) {
		JalreVexApplication.blogs = blogs;
	}
	
	public static List<Noticia> getFavorites() {
		return noticiasFavoritos;
	}	
	

	public static void setCategoryList(List<Category> categories) {
		categorias = categories;
	}
	

	
	public static List<Category> getCategoryList() {
		return categorias;
	}
	

	public void setHeadContainer(LinearLayout v) {
		mHeadContainer = v;
	}
	
	

	public void setHeadContainerColor(int color) {
		// setHeadContainer must have been called first.
		mHeadContainer.setBackgroundColor(color);
	}
	
	public void setPhotoListBegin(int clicked) {
		this.mClicked = clicked;
	}	
	
	public int getPhotoListBegin() {

		
		return this.mClicked;
	}	
	

	
	public void setNoticiasOpinion(List<Noticia> noticiasOpinion) {
		JalreVexApplication.noticiasOpinion = noticiasOpinion;
	}
	
	public List<Noticia> getNoticiasOpinion() {
		
		return noticiasOpinion;
		
	}
	

	/**
	 * Stores the list and header and adds the header as a selectable list header; refreshHeader
	 * relies on the header kept here.
	 */
	public void setHeaderInView(ListView list, View v) {
		this.list = list;
		this.header = v;
		list.addHeaderView(this.header, null, true);
	}
	
	/**
	 * Fills the stored header with the item's image, the front-page update time and the title,
	 * then stores the item as the header's tag so code holding the view can get it back with
	 * getTag.
	 */
	public void refreshHeader(Noticia noticia, Activity act) {

		ImageView imagen = (ImageView) header.findViewById(R.id.imagenPortada);
		
		if (imagen != null) {
			
			//_Añadir imagen
			   String urImagePortada = "";
				
				try{
					urImagePortada = noticia.getMediaThumbnail2();
			   }catch(Exception e){
				   e.printStackTrace();
			   }

				
				// Without a thumbnail, the image view is only set to wrap content. With one, it is
				// centred horizontally, loaded through BitmapManagerPortadas and faded in; a
				// failed load is only logged.
				if(urImagePortada==null){
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					imagen.setLayoutParams(layoutParams);
					
				}else{
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
					imagen.setLayoutParams(layoutParams);
					try{
						BitmapManagerPortadas.INSTANCE.loadBitmap(urImagePortada, imagen,0, 0);
						Utils.setAnimationView(act, imagen, R.anim.fade_long);			
					}catch (Exception e) {

						Log.e(TAG, "ERROR: al cargar la imagen de la portada");
					}				
				}
			}
		
		try{
			
			TextView txtHora  = (TextView) header.findViewById(R.id.textHoraActualizado);
			if (txtHora != null) {
				String fecha = "";
				try{
					fecha = getDateUpdateSection("portada");				
				}catch(Exception e) {
					e.printStackTrace();
				}
				
				try{
					// The stored date string is parsed with Date(String); if that throws, the time
					// text is cleared instead of showing partial text.
					Date date1 = new Date(getDate("portada"));
					txtHora.setText(fecha + act.getResources().getString(R.string.actualizado) + " " + date1.toLocaleString()
														);
				}catch(Exception e){
					e.printStackTrace();
					txtHora.setText("");
				}
		
			}
		}catch (Exception ex){
			
		}
		
		//_Poner la fuente Droid Serif Bold.ttf
		TextView txtText = (TextView) header.findViewById(R.id.textTitlePortadaPrincipal);
		if (txtText != null) {
			
		    // The font is loaded from assets on every refresh; a 0.9 horizontal scale narrows the
		    // title.
		    Typeface tf = Typeface.createFromAsset(act.getAssets(),"fonts/Droid Serif Bold.ttf");
		    
		    txtText.setTypeface(tf);
		    txtText.setTextScaleX(0.9f); 
		
			txtText.setText(noticia.getTitulo());
		}
		
		header.setTag(noticia);
		
		
	}

	
	/**
	 * Returns urlsFotos. The photo plist is parsed only when the list is null, and only entries
	 * with an empty name contribute their url.
	 */
	public ArrayList<String>  loadSectionsFotos(){
		
		
		if (urlsFotos == null){
			urlsFotos = new ArrayList<String>();
			
			List<CategoriePlist> categories  = new ArrayList<CategoriePlist>();
			 PlistParserSaxFotos saxparser=new PlistParserSaxFotos("http://wdg00.epimg.net/android/config/v1.x/v1.0/sections.xml");
			 
			 categories=saxparser.parse();
		
					for (int i=0; i< categories.size();i++){
						      
						      //Sacamos el nombre de la seseccion
						      String name = categories.get(i).getName();  
						
						      if (name ==null || name.equalsIgnoreCase("")){
						    	  urlsFotos.add(categories.get(i).getUrl());
						      }
					}
		}
		
				
		return urlsFotos;
	}

	/**
	 * Also replaces noticiasPortada with the stored front page. isEmpty is only ever set to true
	 * here, so once true it stays true until setIsEmptyBD changes it.
	 */
	public boolean isEmptyBD(){
		noticiasPortada = loadNews(Utils.getTableBySection("Portada"));
		if (noticiasPortada.isEmpty()){
			isEmpty = true;
		}
		return isEmpty;
	}
	
	public boolean getIsEmpty() {
		return isEmpty;
	}

	public void setIsEmptyBD(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}
	
	
	/**
	 * Each notification method below creates the helper from ctx when it is still null before
	 * touching the database.
	 */
	public boolean getNotificaciones(){
		
		if (dbHelper ==null){
			dbHelper = new MagDBHelper(ctx);
		}
		return dbHelper.getNotificaciones();
	
	}
	
	public void setNotificaciones(boolean notificaciones){
		if (dbHelper ==null){
			dbHelper = new MagDBHelper(ctx);
		}
		dbHelper.updateNotificaciones(notificaciones);
	}


	/**
	 * These instance accessors read and write static fields, so the values are shared by every
	 * caller.
	 */
	public String getOnRestar() {
		return onRestar;
	}

	public void setOnRestar(String onRestar) {
		JalreVexApplication.onRestar = onRestar;
	}

	public boolean getOnCreate() {
		return oncreate;
	}

	public void setOncreate(boolean oncreate) {
		JalreVexApplication.oncreate = oncreate;
	}

	public String getSeccionSelectedOnRestar() {
		return seccionSelectedOnRestar;
	}

	public void setSeccionSelectedOnRestar(String seccionSelectedOnRestar) {
		JalreVexApplication.seccionSelectedOnRestar = seccionSelectedOnRestar;
	}
	
	/**
	 * Stores the flag through the helper's insert call, while setNotificaciones goes through its
	 * update call.
	 */
	public void insertNotificacion(boolean notioficacion){
		
		if (dbHelper ==null){
			dbHelper = new MagDBHelper(ctx);
		}
		dbHelper.insertNotificaciones(notioficacion);
	}

	public void crearTablaNotificaciones(){
		if (dbHelper ==null){
			dbHelper = new MagDBHelper(ctx);
		}
		dbHelper.crearTablaNotificacion();
	}
}

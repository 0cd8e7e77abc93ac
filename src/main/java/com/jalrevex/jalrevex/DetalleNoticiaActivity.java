/*
 * Shows full news stories in a swipeable pager built from one category's list, and lets the user
 * share, save as a favourite or resize the text of the story on screen. onCreate reads the
 * category and position from the intent extras and picks the matching story list held by
 * JalreVexApplication. It then builds the pager adapter over that list and polls the adapter's
 * bAlldataCharged flag from background threads, while the handler shows a loading panel until the
 * flag is set. Each time the pager settles on a page, that story becomes the application's
 * selected story, and share and addFavorites read it from there.
 */
package com.jalrevex.jalrevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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

import com.jalrevex.jalrevex.adapter.AdapterMenu;
import com.jalrevex.jalrevex.adapter.DetalleNoticiaPagerAdapter;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.utils.Utils;

import java.util.ArrayList;

public class DetalleNoticiaActivity extends Activity  implements View.OnClickListener, ViewPager.OnPageChangeListener{
	private static final String TAG = "DetalleNoticiaActivity";
	
	/**
	 * Entry order matters: the list click handler in setupViewPager maps positions 0, 1 and 2 to
	 * share, favourite and font size in this same order.
	 */
	final ArrayList menu = new ArrayList();
	ListView opciones;

	public DetalleNoticiaPagerAdapter adapter; 

	JalreVexApplication application = null;
	Noticia noticia = new Noticia();
	
	ViewPager  myPager;
	LinearLayout btnAtras;

	private int position;
	private int categoryId;
	/**
	 * Story list backing the pager; page index N shows noticias.get(N), so
	 * onPageScrollStateChanged relies on the same list the adapter was built with.
	 */
	private ArrayList<Noticia> noticias = new ArrayList<Noticia>();

	/**
	 * Runs on the UI thread and receives the status messages posted by the checker threads from
	 * getIsUpdatingThread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what){
			case 0: {
				//cerrar posible mensaje si se muestra
				handler.removeMessages(0);
				break;
			}	
			// sigue cargando: muestro loading y vuelvo a comprobar
			case 1: {
				// Showing the panel and starting a new check thread keeps polling with no delay
				// until the adapter reports all data loaded, when message 2 arrives instead.
				showLoading(true);
				getIsUpdatingThread();
				break;
			}	
			// datos cargados
			case 2: {
				// Clearing the static flag tells other code that the detail screen has finished
				// loading.
				bDetalleLoading = false;
				//cerrar loading
				showLoading(false);
				break;
			}
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};


	/**
	 * Hiding the panel also shows the swipe hint toast, so the hint only appears once loading ends
	 * through message 2.
	 */
	private void showLoading(boolean show){
		try {
			if (show){
				conteinerLoading.setVisibility(View.VISIBLE);
			} else {
				conteinerLoading.setVisibility(View.GONE);
				Toast.makeText(this, getResources().getString(R.string.deslizeHacia), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call starts one short thread that reads adapter.bAlldataCharged and posts 1 (still
	 * loading) or 2 (done) to the handler. The adapter must already exist, so this runs after
	 * setupViewPager.
	 */
	private void getIsUpdatingThread(){
		Thread fr = new Thread(){
			public void run(){
				if(!adapter.bAlldataCharged){
					handler.sendEmptyMessage(1);
				} 
				if(adapter.bAlldataCharged){
					handler.sendEmptyMessage(2);
				}
			}
		};
		fr.start();		
	}


	/**
	 * Static, so it is shared by every instance: getData sets it to true and handler message 2
	 * sets it back to false.
	 */
	public static boolean bDetalleLoading=false;

	public LinearLayout conteinerLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detalle_noticia_pager);
		getData();
		setupViewPager();
		getIsUpdatingThread();
	}


	/**
	 * Must run before setupViewPager, because it fills noticias and categoryId, which the adapter
	 * and the starting page depend on. Any exception while reading extras or lists closes the
	 * activity.
	 */
	private void getData() {

		application = (JalreVexApplication)getApplication();
		bDetalleLoading = true;
		conteinerLoading = (LinearLayout) findViewById(R.id.containerLoadingDetalle);
		
	
		try {
			Bundle bundle = getIntent().getExtras();
			if(bundle!=null) { 
				// The "ID" extra is only used as the starting page when the list is the favourites
				// list (categoryId 0).
				this.position = bundle.getInt("ID");
				Log.e(TAG, "POSICION noticia (iD noticia): "+position);
				this.categoryId = bundle.getInt("CATEGORY_ID");
				Log.e(TAG, "CATEGORY noticia (): "+categoryId);
				
				//para recuperar las noticias completas, hay 3 posibilidades:
				
				// categoria Portada seleccionada
				if(categoryId == 1){
					noticias = (ArrayList<Noticia>) application.getNoticiasPortada();
				}
				// categoria noticias favoritas
				else if (categoryId == 0){
					Log.e(TAG, "Noticia favorita: "+categoryId);
					noticias = (ArrayList<Noticia>) JalreVexApplication.getFavorites();
				}
				// categoria seleccionada
				else {
					noticias = (ArrayList<Noticia>) JalreVexApplication.getNoticiasSeccion(categoryId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}


	}

	/**
	 * Wires the overflow menu panel, the back button and the pager. The starting page comes from
	 * the application's selected story rather than from the intent, except for favourites.
	 */
	private void setupViewPager() {
		Log.i("hola", "hola");
		
		menu.add("Compartir");
		menu.add("Añadir favorito");
		menu.add("Tamaño de letra");

		containerMenu = (RelativeLayout) findViewById(R.id.containerMenu);
		containerMenu.setOnClickListener(mostrarMenu);
			

		barMenu2 = (RelativeLayout) findViewById(R.id.containerBarMenu);
		opciones = (ListView)findViewById(R.id.LstOpciones);
		barMenu2.setOnTouchListener(touch);

		AdapterMenu adaptador = new AdapterMenu(this, menu);
		opciones.setAdapter(adaptador);
		
		// Each option hides the menu panel first, then runs the action, so the panel is closed
		// even if the action opens a dialog or a chooser.
		opciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				switch (position) {
				case 0:
						barMenu2.setVisibility(View.GONE);
						share();
					break;
					
				case 1:
						barMenu2.setVisibility(View.GONE);
						addFavorites();
					break;
					
				case 2:
						barMenu2.setVisibility(View.GONE);
						setupFont();
					break;
	
					default:
					break;
				}
			}
		});

		btnAtras = (LinearLayout) findViewById(R.id.containerAtras);
		btnAtras.setOnClickListener(this);
		
		adapter = new DetalleNoticiaPagerAdapter(this, this, noticias);
		myPager = (ViewPager)findViewById(R.id.myfivepanelpager);
		myPager.setAdapter(adapter);
		myPager.setOnPageChangeListener(this);
		Log.e("DetalleNoticiaActivity", "ID selected: "+ application.getNoticiaSelect().getId());
		// For category lists the selected story's id is used directly as the page index. For
		// example, id 3 opens page 3, so ids are expected to match positions in noticias.
		// Favourites use the "ID" extra instead.
		if (categoryId != 0){
			myPager.setCurrentItem( application.getNoticiaSelect().getId() );
		} else 
			myPager.setCurrentItem(position);
		adapter.notifyDataSetChanged();
	}


	/**
	 * Only the idle state is handled, so the selected story changes once per finished swipe, not
	 * on every scroll frame.
	 */
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			Noticia noticia = new Noticia();
			// The story is taken from the list at the pager's current page.
			noticia = noticias.get(myPager.getCurrentItem());
			application.setNoticiaSelect(noticia);
			Log.e("DetalleNoticiaActivity", "Noticia onPageScrolled "+noticia.getTitulo());
		} 


	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public void onPageSelected(int arg0) {

	}
	RelativeLayout containerMenu;
	RelativeLayout barMenu2;

	View.OnClickListener mostrarMenu=new View.OnClickListener()
	{
		@SuppressWarnings("deprecation")
		public void onClick(View v)
		{// Cuando el usuario toca el boton las opciones se muestran	
			barMenu2.setVisibility(View.VISIBLE);
		}

	};
	/**
	 * Any touch on the menu panel closes it and consumes the event.
	 */
	View.OnTouchListener touch=new View.OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			barMenu2.setVisibility(View.GONE);
			return true;
		}

	};

	/**
	 * Only the back container is handled; it makes the menu panel visible and then closes the
	 * activity.
	 */
	public void onClick(View v) {
		if (v == btnAtras){
			barMenu2.setVisibility(View.VISIBLE);
			finish();
		}
		
	}	

	

	private ImageView imagen;
	TextView textCatDetalleNoticia;
	TextView textTitleNoticia;
	TextView textDescripcionNoticia;
	TextView authorYDate;
	TextView detalleNoticia;
	
	LinearLayout headBarContainer;

	ScrollView scroll_container;
	
	/**
	 * Looks up the single-story views in the current layout and then fills them from the noticia
	 * field through setupDetalleNoticia.
	 */
	private void setupElements(){

		headBarContainer = (LinearLayout) findViewById(R.id.headBarContainer);
		
		textCatDetalleNoticia = (TextView) findViewById(R.id.textCatDetalleNoticia);
		imagen = (ImageView) findViewById(R.id.imagen );
		textTitleNoticia = (TextView) findViewById(R.id.textTitleNoticia);
		textDescripcionNoticia = (TextView) findViewById(R.id.textDescripcionNoticia);
		authorYDate = (TextView) findViewById(R.id.authorYDate);
		detalleNoticia = (TextView) findViewById(R.id.detalleNoticia);

		setupDetalleNoticia();
	}

	/**
	 * Loads the thumbnail with Utils.LoadImageFromWeb on the calling thread and applies the
	 * category colour to the header bar. It also sets asset fonts on each text view and renders
	 * the body from HTML.
	 */
	private void setupDetalleNoticia(){
		
		imagen.setBackgroundDrawable(Utils.LoadImageFromWeb(noticia.getMediaThumbnail2()));

		Typeface tfCat = Typeface.createFromAsset(getAssets(),"fonts/Droid Sans.ttf");	
		textCatDetalleNoticia.setTypeface(tfCat);
		textCatDetalleNoticia.setText(noticia.getCategoria().toUpperCase());

		//cambio color categoria
		headBarContainer.setBackgroundColor(Color.parseColor(Utils.getCategoryColor(noticia.getCategoria().toLowerCase())));

		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Droid Serif Bold.ttf");			
		textTitleNoticia.setTypeface(tf);
		textTitleNoticia.setText(noticia.getTitulo());

		textDescripcionNoticia.setText(noticia.getDescripcion());
		tf = Typeface.createFromAsset(getAssets(),"fonts/Droid Serif.ttf");
		textDescripcionNoticia.setTypeface(tf);
		authorYDate.setText(noticia.getAutor()+ " " + noticia.getFecha());

		detalleNoticia.setText(Html.fromHtml(noticia.getDescripcion2()));
		detalleNoticia.setTypeface(tf);



		// Resetting the animation and clearing any running one lets the fade restart from the
		// beginning each time.
		Animation ani =  AnimationUtils.loadAnimation(this,R.anim.fade_long);

		ani.reset();
		imagen.clearAnimation();
		imagen.startAnimation(ani);	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * Returns true for the three handled items, and defers to the superclass for anything else.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean value = true;
		switch (item.getItemId()) {
		case R.id.share:
			share();
			break;
		case R.id.add_favorites:
			addFavorites();
			break;
		case R.id.fuente:
			setupFont();
			break;	
		default:
			value = super.onOptionsItemSelected(item);
			break;
		}		
		return value;
	}


	/**
	 * The dialog lists five sizes. The index the user taps (0 to 4) is passed to setFont and
	 * indexes DetalleNoticiaPagerAdapter.sizesFonts.
	 */
	private void setupFont() {
		final CharSequence[] items = {"Más pequeño", "Pequeño", "Normal",
				"Grande", "Más grande"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(getResources().getDrawable(R.drawable.menu_letra));
		builder.setTitle("Tamaño de letra");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				Toast.makeText(getApplicationContext(), items[item],
						Toast.LENGTH_SHORT).show();
				setFont(item);
			}
		}).show();

	}

	private void setFont(int item) {

		Log.e(TAG, "setFont");
		// Sets the text size of the visible text view to the picked item's size, then
		// refreshes the pager.
		TextView text = (TextView) adapter.getTextViewVisible();
		// For example, choosing "Normal" passes index 2, so the visible text view gets
		// sizesFonts[2].
		text.setTextSize(DetalleNoticiaPagerAdapter.sizesFonts[item]);
		adapter.notifyDataSetChanged();
		
		Log.e(TAG, " FIN setFont");
	}


	private void addFavorites() {
		Noticia head = application.getNoticiaSelect();
		savePref(getApplicationContext(), head);		
	}

	/**
	 * Matches by id, comparing ids as strings, and stops at the first hit. A null story always
	 * counts as not saved.
	 */
	public boolean isPref(Noticia head) {
		boolean value = false;
		if (head != null) {
			String title = String.valueOf(head.getId());
			int i = 0, l = JalreVexApplication.noticiasFavoritos.size();
			while (i < l && !value) {
				Noticia prefHead = JalreVexApplication.noticiasFavoritos.get(i);
				if (title.equals(String.valueOf(prefHead.getId()))) {
					value = true;
				}
				i++;
			}
		}
		return value;
	}
	/**
	 * Checks in order: already in the list, then the 40-story limit, then the database save. Only
	 * a false result from dbHelper.savePref adds the story to noticiasFavoritos. For example, with
	 * 39 saved the new story is stored and the list reaches 40, so the next attempt gets the limit
	 * toast.
	 */
	public void savePref(Context ctx, Noticia head) {


		if (isPref(head)) {

			String message = "Ya esta guardada la noticia";

			Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();

		} else if (JalreVexApplication.noticiasFavoritos.size() >= 40) {
			String message = "El numero maximo de noticas guardadas es 40";

			Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();

		} else {

			boolean result = JalreVexApplication.dbHelper.savePref(head);
			if (result) {

				String message = "Ya esta guardada la noticia";

				Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();

			} else {
				JalreVexApplication.noticiasFavoritos.add(head);
				String message = "Noticia guardada";

				Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();

			}

		}

	}

	/**
	 * Only works online. The subject is the selected story's title, and the text joins the title,
	 * the link and a fixed signature, separated by spaces.
	 */
	private void share() {
		if (application.isOnline()) {

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");

			try {
				String subject = application.getNoticiaSelect().getTitulo();
				Log.d("onOptionsItemSelected: share", "Noticia a compartir: "+subject);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				String shareMessage = application.getNoticiaSelect()
						.getTitulo()
						+ " "
						+ application.getNoticiaSelect().getLink()
						+ " Vía @el_pais";
				if (!shareMessage.equals("")) {
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				}

			} catch (Exception e) {
			}
			// Exceptions while adding extras are swallowed, so the chooser still opens, possibly
			// without subject or text.
			startActivity(Intent.createChooser(shareIntent,
					getString(R.string.share_by)));

		} else {
			Toast.makeText(application.getApplicationContext(),
					"No disponible en modo sin conexión.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds each image from a local file path and sets its bounds to the image's own size, as
	 * Html.fromHtml needs for drawing.
	 */
	static Html.ImageGetter imgGetter = new Html.ImageGetter() {

		public Drawable getDrawable(String source) {
			Drawable d = Drawable.createFromPath(source);

			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

			return d;
		}
	};

}

/*
 * Runs the app's main news screen. The screen holds a ViewPager of pages: favorites, the front
 * page, one page per category and a last-hour page. Around the pager sit a bottom bar, a
 * drag-and-drop section panel, a download panel and launchers for the photo, cartoon and video
 * screens. onCreate wires these in a fixed order, and later handlers read and write shared state
 * in JalreVexApplication: the selected section name, the category list, the online flag and the
 * loading flags. Worker threads talk back through the static handler, whose message codes show or
 * hide the no-connection bar and the loading panel. Connectivity is rechecked on every page change
 * and every resume, and a refresh reloads categories off the main thread and then restarts this
 * activity.
 */
package com.jalrevex.jalrevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevex.jalrevex.adapter.AdapterMenu;
import com.jalrevex.jalrevex.adapter.AdapterPanel;
import com.jalrevex.jalrevex.adapter.JalreVexContentPagerAdapter;
import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.data.ImageSectionData;
import com.jalrevex.jalrevex.data.RssParserSax;
import com.jalrevex.jalrevex.draganddrop.DragListener;
import com.jalrevex.jalrevex.draganddrop.DragNDropListView;
import com.jalrevex.jalrevex.draganddrop.DropListener;
import com.jalrevex.jalrevex.draganddrop.RemoveListener;
import com.jalrevex.jalrevex.model.Category;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.stadistics.OmnitureSender;
import com.jalrevex.jalrevex.utils.Preferences;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.panel.Panel;
import org.panel.Panel.OnPanelListener;
import org.xml.sax.SAXException;

/**
 * Acts as the listener for its own bar buttons, for the sliding Panel widget and for pager page
 * changes. All three sets of callbacks update the same selection indicators and the section name
 * kept by the application.
 */
public class MainActivity extends AdActivity implements
		OnClickListener, OnPanelListener, OnPageChangeListener {

	private static final String TAG = "MainActivity";

	/**
	 * Labels for the options list in barMenu2. Their order must match the position switch in
	 * setupElementsBar: 0 refreshes, 1 opens the download panel, 2 opens notifications. They are
	 * appended on every setupElementsBar call, so that method must run only once per activity.
	 */
	final ArrayList menu = new ArrayList();

	JalreVexApplication application = null;

	AdapterPanel adapterPanel;
	DragNDropListView listPanel;
	Animation anim;
	private LayoutInflater mInflater = null;

	/**
	 * Set in onCreate so that the first onPageSelected skips its tracking call, because
	 * setupElements has already tracked the first display. The flag is then cleared.
	 */
	boolean isFirstRun = false;

	RelativeLayout containerPager;
	/**
	 * Static so the static handler methods can reach these views. setupSecondBar fills them in,
	 * and onCreate calls it before any code 3 message can be handled.
	 */
	static LinearLayout containerLoadingPanel;
	public static JalreVexContentPagerAdapter mAdapter;
	public static View containerBarAux;
	public static View conteinerLoading;
	public static View conteinerRelativeNoConection;
	/**
	 * Message codes: 3 shows the no-connection bar, 4 hides it, 5 shows the loading panel, 0
	 * purges pending code-0 messages. Worker threads post these codes so that view changes are
	 * made by this handler rather than by the worker.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Codes 1 and 2 come from getIsUpdatingThread; the handler accepts them and does
			// nothing.
			case 1:

				break;
			case 2:
				break;
			case 3:
				showSecondBarNoConection();
				break;
			case 4:
				hideSecondBarNoConection();
				break;

			case 5:
				showLoadingPanel();
				break;
			case 0:
				// Removes any other queued messages that also carry code 0.
				this.removeMessages(msg.what);
				break;

			// Codes not listed here, such as 6 from loadingDialogThread, go to the base Handler.
			default:
				super.handleMessage(msg);
			}
		}
	};

	/**
	 * True while the section panel is shown. openPanelSections and closePanelSections read it to
	 * choose between opening, animating closed or simply hiding the panel.
	 */
	boolean panelOpen = false;
	/**
	 * Counts back presses for the press-twice-to-exit rule in onBackPressed. A delayed task resets
	 * it to 0.
	 */
	int exit;
	ImageView spiner;
	RelativeLayout barMenu2;
	ListView opciones2;

	Typeface font;

	LinearLayout panelContent;

	ViewPager mPager;
	public static View containerLoadingAll;
	LinearLayout conteinerLoadingAll;

	BroadcastReceiver receiver;

	/**
	 * Counts onPostResume calls. Tracking there runs only from the second resume on, because the
	 * first display is already tracked by setupElements.
	 */
	int firstRun = 0;

	TextView textSecciones;
	TextView textPortadas;
	TextView textUltimaHora;

	LinearLayout btnFavoritos;
	LinearLayout btnSecciones;
	LinearLayout btnPortadas;
	LinearLayout btnUltimaHora;
	ImageView btnSeletedFavoritos;
	ImageView btnSeletedPortadas;
	ImageView btnSeletedSecciones;
	ImageView btnSeletedUltimaHora;
	LinearLayout btnDownload;
	LinearLayout btnDownloadBar;
	ImageView btnSeletedDownload;

	LinearLayout conteinerDownloading;
	ProgressBar progressBarDownloading;

	TextView textDetalleDownload;
	TextView textDetalleDownload1;

	RelativeLayout conteinerPanelDownload;
	ImageView btnFlechitaAbajo;

	TextView textFotos;
	TextView textVideos;
	TextView textVinietas;

	/**
	 * Built once by launchFotos and kept for later calls. Only the news lists inside it are parsed
	 * again on each call.
	 */
	private ArrayList<Category> photo_categories;

	/**
	 * Any touch on the bar-menu overlay hides it. Returning true consumes the event, so it does
	 * not reach the views underneath.
	 */
	View.OnTouchListener touch = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			barMenu2.setVisibility(View.GONE);
			return true;
		}
	};
	LinearLayout btnCancelar;
	TextView textCancelar;

	RelativeLayout rl2 = null;
	RelativeLayout rl = null;

	private View progress;
	private View imagenDownload;
	LinearLayout contentSeccionesScrollPanel;

	/**
	 * Builds the screen in dependency order. The sequence is: application and header, connectivity
	 * receiver, static bars, bar buttons, download panel, section panel, pager, then the
	 * notification prompt.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		isFirstRun = true;
		// Must come first: it sets the application field that almost every later step
		// dereferences.
		getData();

		// Listens for system connectivity broadcasts. The receiver is unregistered in onDestroy.
		if (receiver == null)
			receiver = new WiFiScanReceiver(this);
		registerReceiver(receiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));

		Runtime.getRuntime().gc();

		// Runs before the offline check below, because handling message 3 touches the static views
		// that this call looks up.
		setupSecondBar();

		if (!application.isOnline) {
			handler.sendEmptyMessage(3);
		}

		try {

			// setupSecciones needs the application and the bar views. setupElements creates
			// mAdapter, which the save button and launchSection use later.
			setupElementsBar();
			setupPanelLoadData();
			setupSecciones();

			setupElements();

			/** Notificaciones **/

			application.crearTablaNotificaciones();
			// When the notification table is empty, this asks the user with DialogoAlerta.
			// Otherwise the stored notification settings are applied.
			if (application.getIsEmpty()) {

				FragmentManager fragmentManager = getSupportFragmentManager();
				DialogoAlerta dialogoAlerta = new DialogoAlerta();
				dialogoAlerta.show(fragmentManager, "tagAlerta");

			} else {
				application.settingNotificaciones();
			}
			// "onRestart" is written by onSaveInstanceState. conteinerLoadingAll is already
			// assigned here because the runOnUiThread block in setupElements runs at once when
			// called on the UI thread.
			if (application.getOnRestar().equals("onRestart")) {
				conteinerLoadingAll.setVisibility(View.GONE);
				application.setOnRestar("");

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,
					"MAIN_ACTIVITY ************** SHOW NOTIFICATION ERROR  )");
		} catch (OutOfMemoryError e) {
			Log.e(TAG,
					"MAIN_ACTIVITY ************** OUT OUF MEMORY ERROR  )");
		}

	}

	@Override
	public void onLowMemory() {
		// Drops whatever the pager adapter has cached, to free memory when the system asks.
		mAdapter.clearCache();
	}

	private void getData() {
		try {
			exit = 0;
			application = (JalreVexApplication) getApplication();
			LinearLayout ll = (LinearLayout) findViewById(R.id.headBarContainer);
			application.setHeadContainer(ll);
			// Sets the default header color before any page is selected. onPageSelected replaces
			// it per section.
			application.setHeadContainerColor(Color.rgb(0, 187, 241));

		} catch (Exception e) {
			Log.e(TAG, "ERROR: getData()");
		}
	}

	private void setupElementsBar() {
		try {
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			btnFavoritos = (LinearLayout) findViewById(R.id.containerFavorites);
			btnFavoritos.setOnClickListener(this);
			btnSeletedFavoritos = (ImageView) findViewById(R.id.btnSeletedFavoritos);

			btnPortadas = (LinearLayout) findViewById(R.id.containerPortadas);
			btnPortadas.setOnClickListener(this);
			btnSeletedPortadas = (ImageView) findViewById(R.id.btnSeletedPortadas);

			btnSecciones = (LinearLayout) findViewById(R.id.containerSecciones);
			btnSecciones.setOnClickListener(this);
			btnSeletedSecciones = (ImageView) findViewById(R.id.btnSeletedSecciones);
			btnFlechitaAbajo = (ImageView) findViewById(R.id.btnFlechitaAbajo);

			font = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Medium.ttf");

			btnUltimaHora = (LinearLayout) findViewById(R.id.containerUltimaHora);
			btnUltimaHora.setOnClickListener(this);
			btnSeletedUltimaHora = (ImageView) findViewById(R.id.btnSeletedUltimaHora);

			btnDownloadBar = (LinearLayout) findViewById(R.id.btnDownloadBar);
			btnDownloadBar.setOnClickListener(this);
			btnSeletedDownload = (ImageView) findViewById(R.id.btnSeletedDownload);

			containerPager = (RelativeLayout) findViewById(R.id.containerPager);

			textUltimaHora = (TextView) findViewById(R.id.textUltimaHora);
			textSecciones = (TextView) findViewById(R.id.textSecciones);
			textPortadas = (TextView) findViewById(R.id.textPortadas);
			textPortadas.setTypeface(font);
			textSecciones.setTypeface(font);
			textUltimaHora.setTypeface(font);

			// These labels feed AdapterMenu. Their list position is the position the click handler
			// below switches on.
			menu.add("Actualizar");
			menu.add("Descargar contenido");
			menu.add("Notificaciones");

			barMenu2 = (RelativeLayout) findViewById(R.id.containerBarMenu2);
			opciones2 = (ListView) findViewById(R.id.LstOpciones2);
			// Touches on the overlay outside the list close the menu; see the touch field.
			barMenu2.setOnTouchListener(touch);

			AdapterMenu adaptador = new AdapterMenu(getApplicationContext(),
					menu);
			opciones2.setAdapter(adaptador);
			opciones2.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					Intent i;
					// Each option closes the menu; positions match the labels added above.
					switch (position) {
					case 0:
						refreshDataSeccions();
						barMenu2.setVisibility(View.GONE);
						break;
					case 1:
						viewDownloadPanel();
						barMenu2.setVisibility(View.GONE);
						break;
					case 2:
						barMenu2.setVisibility(View.GONE);
						i = new Intent(getApplicationContext(),NotificacionesActivity.class);
						startActivity(i);
						break;
					}

				}
			});
		} catch (Exception e) {

			Log.e(TAG, "ERROR: setupElementsBar()");
			e.printStackTrace();
		}

	}

	/**
	 * Builds the drag-and-drop category panel and the photo, cartoon and video links. It also
	 * wires the edit, save and cancel buttons that reorder categories and persist the order.
	 */
	private void setupSecciones() {
		Log.d(TAG, "setupSecciones()");
		try {

			panelContent = (LinearLayout) findViewById(R.id.panelContent);
			panelContent.setVisibility(View.GONE);

			textVinietas = (TextView) findViewById(R.id.textVinietas);
			textVinietas.setOnClickListener(onClickSeccionImagens);
			textFotos = (TextView) findViewById(R.id.textFotos);
			textFotos.setOnClickListener(onClickSeccionImagens);
			textVideos = (TextView) findViewById(R.id.textVideos);
			textVideos.setOnClickListener(onClickSeccionImagens);

			List<Category> cats = new ArrayList<Category>();

			cats = application.categorias;

			try {
				// With three or fewer categories, the list is rebuilt online, load flags are reset
				// and the saved order is reapplied. For example, a size of 3 reloads, while a size
				// of 4 keeps application.categorias.
				if (application.getCategoryList().size() <= 3) {

					application.setupCategoriesOnline(application.isOnline,
							getApplicationContext());
					application.initTestSectionLoadedOnLine();
					application.getOrdenCatPreferences(getApplicationContext());

					cats = application.getCategorias();
				}
			} catch (Exception e) {

				application.setupCategoriesOnline(application.isOnline,
						getApplicationContext());
				application.initTestSectionLoadedOnLine();
				application.getOrdenCatPreferences(getApplicationContext());

				cats = application.getCategorias();
			}

			adapterPanel = new AdapterPanel(this, cats);

			listPanel = (DragNDropListView) findViewById(R.id.listPanel);
			// If setting the adapter fails, a new AdapterPanel is built over getCategoryList() as
			// a fallback.
			try {
				listPanel.setAdapter(adapterPanel);
			} catch (Exception e) {
				e.printStackTrace();
				listPanel.setAdapter(new AdapterPanel(this, application
						.getCategoryList()));
			}
			listPanel.setDropListener(mDropListener);
			listPanel.setRemoveListener(mRemoveListener);
			listPanel.setDragListener(mDragListener);
			listPanel
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Each row view carries its Category as its tag. The lowercased name
							// is what launchSection looks up.
							Category category = (Category) view.getTag();

							// This thread only posts launchSection back to the UI thread, so the
							// page change itself always runs on the UI thread.
							Thread downloadPortadaSection = new Thread(
									new Runnable() {
										@Override
										public void run() {
											try {

												runOnUiThread(new Runnable() {

													@Override
													public void run() {
														launchSection(category
																.getName()
																.toLowerCase());
													}
												});
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
							downloadPortadaSection.start();
						}

					});

			adapterPanel.notifyDataSetChanged();

			rl = (RelativeLayout) findViewById(R.id.conteinerTextEditSectionAll);
			rl2 = (RelativeLayout) findViewById(R.id.conteinerTextEditButtons);
			// Tapping the edit row enters reorder mode. It swaps in the save/cancel buttons, sets
			// the global drag flag and makes the adapter show its drag handles.
			rl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					rl.setVisibility(View.GONE);
					rl2.setVisibility(View.VISIBLE);
					JalreVexApplication.isDragAndDropTime = true;
					((AdapterPanel) listPanel.getAdapter()).isVisible = true;
					listPanel.invalidateViews();
				}
			});

			final TextView save = (TextView) findViewById(R.id.buttonsave);
			save.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					rl.setVisibility(View.VISIBLE);
					rl2.setVisibility(View.GONE);
					// Adopts the adapter's reordered list as the application's category list.
					application
							.setCategoryList(((AdapterPanel) listPanel
									.getAdapter()).categories);

					Log.i(TAG, "El Orden de las Secciones ha sido modificado. ");
					// Stores each category name with its index. For example, the order deportes,
					// cultura saves deportes→0 and cultura→1, which getOrdenCatPreferences can
					// read back.
					for (int i1 = 0; i1 < application.getCategoryList().size(); i1++) {

						Preferences.saveString(MainActivity.this, application
								.getCategoryList().get(i1).getName(), i1);
					}

					JalreVexApplication.isDragAndDropTime = false;
					((AdapterPanel) listPanel.getAdapter()).isVisible = false;
					listPanel.invalidateViews();
					// Marks the order as changed so that the next launchSection resets the pager
					// before jumping. catLoadedChange and notifyDataSetChanged make the pager
					// rebuild its pages.
					bModifiedSections = true;
					JalreVexApplication.catLoadedChange = true;
					mAdapter.notifyDataSetChanged();

				}
			});

			TextView cancel = (TextView) findViewById(R.id.buttoncancel);
			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel leaves reorder mode without copying the adapter's order into the
					// application.
					rl.setVisibility(View.VISIBLE);
					rl2.setVisibility(View.GONE);
					JalreVexApplication.isDragAndDropTime = false;
					((AdapterPanel) listPanel.getAdapter()).isVisible = false;
					listPanel.invalidateViews();
				}
			});

		} catch (Exception e) {

			e.printStackTrace();
			Log.e(TAG, "ERROR: setupSecciones()");
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			Log.e(TAG,
					"ERROR: setupSecciones2()");
		} catch (ExceptionInInitializerError e) {
			e.printStackTrace();
			Log.e(TAG,
					"ERROR: setupSecciones3()");
		}
	}

	/**
	 * Looks up the secondary bar views into the static fields used by the handler's show and hide
	 * methods.
	 */
	private void setupSecondBar() {
		containerBarAux = findViewById(R.id.containerBarAux);
		conteinerLoading = findViewById(R.id.containerLoading);
		conteinerRelativeNoConection = findViewById(R.id.conteinerRelativeNoConection);
		containerBarAux = findViewById(R.id.containerBarAux);

	}

	/**
	 * Hides both the no-connection message and the bar that holds it. Reached through handler code
	 * 4.
	 */
	private static void hideSecondBarNoConection() {
		conteinerRelativeNoConection.setVisibility(View.GONE);
		containerBarAux.setVisibility(View.GONE);
	}

	/**
	 * Shows the no-connection message and its bar. Reached through handler code 3, and directly
	 * from onClickSeccionImagens.
	 */
	private static void showSecondBarNoConection() {
		conteinerRelativeNoConection.setVisibility(View.VISIBLE);
		containerBarAux.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts the isUpdating poller.
	 */
	public static void showSecondBarLoading() {
		getIsUpdatingThread();
	}

	/**
	 * true shows the loading bar. false hides it and also hides the whole secondary bar.
	 */
	private static void showLoading(boolean b) {
		try {
			if (b) {
				conteinerLoading.setVisibility(View.VISIBLE);

			} else {
				conteinerLoading.setVisibility(View.GONE);
				containerBarAux.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks the global update flag once on a new thread. It sends code 5 (show the loading panel)
	 * while updating, and code 6 otherwise.
	 */
	private static void loadingDialogThread() {

		Thread checkUpdate = new Thread() {
			public void run() {
				this.setPriority(Thread.MAX_PRIORITY);
				if (JalreVexApplication.isUpdating) {
					handler.sendEmptyMessage(5);
				} else {
					handler.sendEmptyMessage(6);
				}

			}
		};
		checkUpdate.start();
	}

	/**
	 * ************** FOTOS ***********************
	 */

	protected void launchFotosActivity() {
		// Opens the photo screen directly, with a fade transition. Unlike launchFotos, it parses
		// no feeds first.
		Intent intent = new Intent(MainActivity.this, FotosActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MainActivity.this.startActivity(intent);
		MainActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});

	}

	/** ********** VINETAS ********** **/

	private void launchCartoonsActivity() {

		Intent intent = new Intent(MainActivity.this, CartoonsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MainActivity.this.startActivity(intent);
		MainActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	/***************** VIDEOS ***********************/

	private void launchVideosActivity() {

		Intent intent = new Intent(MainActivity.this, VideosActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MainActivity.this.startActivity(intent);
		MainActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

			}
		});
	}

	/**
	 * Parses every photo feed on a worker thread, stores the results in ImageSectionData under
	 * "photos", then opens FotosActivity.
	 */
	protected void launchFotos() {
		if (photo_categories == null) {
			photo_categories = new ArrayList<Category>();

			// Constants.PHOTOS, PHOTOS_COLORS and PHOTOS_URLS are parallel arrays read with the
			// same index. The colors and URLs arrays must be at least as long as PHOTOS.
			for (int j = 0; j < Constants.PHOTOS.length; j++) {

				Category cat = new Category();
				cat.setId(j);
				cat.setName(Constants.PHOTOS[j]);
				cat.setColor(Constants.PHOTOS_COLORS[j]);
				cat.setUrl(Constants.PHOTOS_URLS[j]);

				photo_categories.add(cat);
			}
			initial = true;

		} else {
			initial = false;
		}
		Thread cargarNoticiasSecciones = new Thread(new Runnable() {
			@Override
			public void run() {
				initial = true;
				// Index i is used for both PHOTOS_URLS and photo_categories, so the list built
				// above needs one entry per URL.
				for (int i = 0; i < Constants.PHOTOS_URLS.length; i++) {
					List<Noticia> photoSection = new ArrayList<Noticia>();
					photoSection = new RssParserSax(
							Constants.PHOTOS_URLS[i]).parse("photos");
					photo_categories.get(i).setNoticias(photoSection);

					Log.d(TAG, "*************** PARSING PHOTOS: "
									+ Constants.PHOTOS_URLS[i]
									+ " *******************");
				}

				// FotosActivity reads the lists published under this key, so it must be set before
				// the activity starts.
				ImageSectionData.setList("photos", photo_categories);
				Intent intent = new Intent(MainActivity.this,
						FotosActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MainActivity.this.startActivity(intent);
				MainActivity.this.overridePendingTransition(R.anim.fade,
						R.anim.hold);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

					}
				});
			}
		});
		cargarNoticiasSecciones.start();
	}

	private static void showLoadingPanel() {
		Log.e(TAG, "************ showLoadingPanel **********");
		containerLoadingPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the loading panel, builds a fresh cartoon category list, parses each cartoon feed on a
	 * worker thread, publishes the result under "cartoons" and opens CartoonsActivity.
	 */
	protected void launchCartoons() {
		containerLoadingPanel.setVisibility(View.VISIBLE);

		final ArrayList<Category> cartoon_categories = new ArrayList<Category>();

		for (int j = 0; j < Constants.CARTOON.length; j++) {

			Category cat = new Category();
			cat.setId(j);
			cat.setName(Constants.CARTOON[j]);
			cat.setColor(Constants.CARTOON_COLORS[j]);
			cat.setUrl(Constants.CARTOON_URLS[j]);

			cartoon_categories.add(cat);
		}
		Thread cargarNoticiasSecciones = new Thread(new Runnable() {
			@Override
			public void run() {
				// CARTOON, CARTOON_COLORS and CARTOON_URLS are parallel arrays; each URL's result
				// goes into the category with the same index.
				for (int i = 0; i < Constants.CARTOON_URLS.length; i++) {
					List<Noticia> cartoonSection = new ArrayList<Noticia>();
					cartoonSection = new RssParserSax(
							Constants.CARTOON_URLS[i])
							.parse("vinetas");
					cartoon_categories.get(i).setNoticias(cartoonSection);
					Log.d(TAG, "*************** PARSING CARTOONS: "
							+ Constants.CARTOON_URLS[i]
							+ " *******************");
				}

				ImageSectionData.setList("cartoons", cartoon_categories);
				Intent intent = new Intent(MainActivity.this,
						CartoonsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MainActivity.this.startActivity(intent);
				MainActivity.this.overridePendingTransition(R.anim.fade,
						R.anim.hold);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Hides the loading panel only after the activity has been started, back
						// on the UI thread.
						containerLoadingPanel.setVisibility(View.GONE);
					}
				});
			}
		});
		cargarNoticiasSecciones.start();
	}

	/**
	 * Shared click handler for the photo, cartoon and video links. It plays a zoom-out on the
	 * tapped link and opens the matching screen when online.
	 */
	View.OnClickListener onClickSeccionImagens = new OnClickListener() {
		@Override
		public void onClick(View v) {
			final Animation animation1 = AnimationUtils.loadAnimation(
					MainActivity.this, R.anim.zoom_exit);
			animation1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				// Restores all three links when the zoom-out ends, so the one that zoomed away
				// comes back.
				@Override
				public void onAnimationEnd(Animation animation) {
					textFotos.setVisibility(View.VISIBLE);
					textVinietas.setVisibility(View.VISIBLE);
					textVideos.setVisibility(View.VISIBLE);
				}
			});
			// When offline, no screen is opened and only the no-connection bar appears. This runs
			// on the UI thread, so the bar is shown directly rather than through the handler.
			if (application.isOnline) {
				if (v == textFotos) {
					textFotos.startAnimation(animation1);
					launchFotosActivity();
				} else if (v == textVinietas) {
					textVinietas.startAnimation(animation1);
					launchCartoonsActivity();
				} else if (v == textVideos) {
					textVideos.startAnimation(animation1);
					launchVideosActivity();
				}
			} else {
				showSecondBarNoConection();
			}
		}
	};

	/**
	 * Creates the pager adapter with the download progress views, attaches it, selects the front
	 * page, hides the full-screen loading overlay and tracks the first display.
	 */
	private void setupElements() {
		progress = (View) findViewById(R.id.loadingProgress);
		imagenDownload = (View) findViewById(R.id.imagenDownload);

		try {

			mAdapter = new JalreVexContentPagerAdapter(this,
					getSupportFragmentManager(), progress, imagenDownload);

			mPager = (ViewPager) findViewById(R.id.pager);

			mPager.setAdapter(mAdapter);

			// The front page is the default selection. A restore marked "onRestartSeccion" keeps
			// the current page instead of jumping to page 1.
			application.setSeccionSelected("portada");
			mPager.setOnPageChangeListener(this);
			mPager.setDrawingCacheEnabled(true);

			if (!application.getOnRestar().equals("onRestartSeccion")) {
				application.setSeccionSelected("portada");
				// Page 1 is the front page: page 0 is favorites, and categories start at page 2.
				mPager.setCurrentItem(1);

			}

			mPager.invalidate();
			// Run on the UI thread, this block executes at once, so conteinerLoadingAll is
			// assigned before onCreate reads it.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					conteinerLoadingAll = (LinearLayout) findViewById(R.id.containerLoadingAll);
					conteinerLoadingAll.setVisibility(View.GONE);
					mAdapter.notifyDataSetChanged();
				}
			});

			// Clears the global update flag that loadingDialogThread and getIsUpdatingThread poll.
			JalreVexApplication.isUpdating = false;
			OmnitureSender.track(this,
					OmnitureSender.getOmnitureTagSection(seccion), "Portada",
					null, "informacion", null, "portada", null);

		} catch (Exception e) {

			e.printStackTrace();
			Log.e(TAG, "ERROR:  setupElements()");
		}
	}

	private boolean bModifiedSections = false;
	/**
	 * Forwards a finished drag from row `from` to row `to` to AdapterPanel.onDrop, then redraws
	 * the rows. The order only reaches the application on save or panel close.
	 */
	private DropListener mDropListener = new DropListener() {
		public void onDrop(int from, int to) {
			Log.d("Im on", "DROP LISTENER");
			ListAdapter adapter = listPanel.getAdapter();
			if (adapter instanceof AdapterPanel) {
				Log.d("Im on", "DROP LISTENER IN IF");
				((AdapterPanel) adapter).onDrop(from, to);
				listPanel.invalidateViews();
			}
		}
	};
	/**
	 * Forwards a row removal to the adapter and redraws the list.
	 */
	private RemoveListener mRemoveListener = new RemoveListener() {
		public void onRemove(int which) {
			Log.d("Im on", "REMOVE LISTENER");
			ListAdapter adapter = listPanel.getAdapter();
			if (adapter instanceof AdapterPanel) {
				Log.d("Im on", "REMOVE LISTENER IN IF");
				((AdapterPanel) adapter).onRemove(which);
				listPanel.invalidateViews();
			}
		}
	};
	/**
	 * Hides the dragged row and tints it while the list draws its floating copy. It restores the
	 * row when the drag stops.
	 */
	private DragListener mDragListener = new DragListener() {

		int defaultBackgroundColor;

		public void onDrag(int x, int y, ListView listView) {
		}

		public void onStartDrag(View itemView) {
			itemView.setVisibility(View.INVISIBLE);
			// Saves the row's previous background so onStopDrag can put it back. This single field
			// assumes one drag at a time.
			defaultBackgroundColor = itemView.getDrawingCacheBackgroundColor();
			itemView.setBackgroundColor(getResources().getColor(R.color.azul_oscuro_mas));
		}

		public void onStopDrag(View itemView) {
			itemView.setVisibility(View.VISIBLE);
			itemView.setBackgroundColor(defaultBackgroundColor);
		}

	};
	boolean initial = false;

	/**
	 * Moves the pager to the page of the named category: its category id plus 2, since pages 0 and
	 * 1 are favorites and the front page.
	 */
	private void launchSection(final String catName) {
		// After a reorder, the adapter must rebuild its pages first. So the pager goes to page 0,
		// the adapter is notified, and the jump waits 150 ms for the new pages.
		if (bModifiedSections) {
			mPager.setCurrentItem(0);
			bModifiedSections = false;
			mAdapter.notifyDataSetChanged();
			mPager.invalidate();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mPager.setCurrentItem(application
							.getIDCategoryByName(catName) + 2);

				}
			}, 150);
		} else {
			// For example, a category whose id is 3 opens page 5.
			mPager.setCurrentItem(application.getIDCategoryByName(catName) + 2);
		}
		closePanelSections();
	}

	/**
	 * Closes the database whenever the activity leaves the screen; onRestart opens it again.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			application.closeDataBase();
		} catch (Exception e) {
			Log.e(TAG, "ERROR: al cerrar la BBDD en el OnDestroy del MAIN");
		}
	}

	/**
	 * Hides the bar menu, reopens the database and, after a state save that was not caused by an
	 * ad, shows the full-screen overlay and refreshes all data.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		barMenu2.setVisibility(View.GONE);
		try {
			application.openDataBase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// getOnRestar() is "onRestart" only after onSaveInstanceState. If an ad screen caused the
		// stop, getIsPublicidad() is true and no refresh runs.
		if (application.getOnRestar().equals("onRestart")
				&& !getIsPublicidad()) {
			setIsPublicidad(false);
			conteinerLoadingAll.setVisibility(View.VISIBLE);
			application.comprobarConexion();

			refreshDataSeccions();
		} else {
			application.setOnRestar("");
		}
		// Clears the ad flag in every case, so only one return is skipped per ad.
		if (getIsPublicidad()) {
			setIsPublicidad(false);
		}
	}

	/**
	 * When online, reloads categories and sections on a worker thread, then restarts the activity
	 * so every view is rebuilt. When offline, it shows the no-connection bar and a toast.
	 */
	private void refreshDataSeccions() {
		if (JalreVexApplication.isOnline) {
			hideBanner();
			try {
				Thread refreshData = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							application.setupCategoriesOnline(
									JalreVexApplication.isOnline,
									getApplicationContext());
							application.initTestSectionLoadedOnLine();
							application.loadSections(JalreVexApplication.isOnline);

							// Espera activa hasta que todas las noticias de portada estén cargadas
							while (!JalreVexApplication.bAllNoticiasPortadaCharged) {
							}
							// Once the loop exits, the flag is true, so this test always passes
							// and the activity restarts.
							if (JalreVexApplication.bAllNoticiasPortadaCharged
									|| application.getOnRestar().equals(
											"onRestart")) {
								Log.e( TAG,"******************** "
												+ "\t\t\tCARGADO EL REFRESCO DE LA APPS "
												+ "\t\t\t*******************/");
								// relaunchActivity is called from this worker thread.
								relaunchActivity();
							}

						} catch (Exception e) {
							Log.e( TAG,"ERROR: error en la carga de datos. | -loadDataApp()- |");
						}
					}
				});
				refreshData.start();
			} catch (Exception e) {
				Log.e(TAG, "ERROR: refreshDataSeccions(): ");
			}
		} else {
			// Offline path: code 3 shows the no-connection bar, and the full-screen overlay is
			// hidden in case onRestart showed it.
			handler.sendEmptyMessage(3);
			conteinerLoadingAll.setVisibility(View.GONE);
			Toast.makeText(
					this,
					getResources().getString(R.string.noConexionTitle)
							+ " "
							+ getResources().getString(
									R.string.noConexionDetalleActualizar),
					Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Bottom bar clicks. Every choice except the download button closes the bar menu first. The
	 * download button toggles that menu, and closes the section panel when opening it.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnFavoritos) {
			barMenu2.setVisibility(View.GONE);
			viewFavorites();

		} else if (v == btnPortadas) {
			barMenu2.setVisibility(View.GONE);
			viewPortadas();

		} else if (v == btnSecciones) {
			barMenu2.setVisibility(View.GONE);
			viewPanelSections();
		} else if (v == btnUltimaHora) {
			barMenu2.setVisibility(View.GONE);
			viewUltimaHora();
		} else if (v == btnDownloadBar) {
			if (barMenu2.getVisibility() == View.VISIBLE) {
				barMenu2.setVisibility(View.GONE);
			} else {
				closePanelSections();
				barMenu2.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Toggles the section panel. When closed, it slides the panel in, hides the banner and flips
	 * the arrow icon up. When open, it delegates to closePanelSections.
	 */
	private void openPanelSections() {
		if (!panelOpen) {

			final Animation animation1 = AnimationUtils.loadAnimation(
					MainActivity.this, R.anim.slide_top_to_bottom_rect);
			animation1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					panelContent.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			panelContent.startAnimation(animation1);

			// Visibility is also set here because the animation's start callback may run only on
			// the next frame.
			panelContent.setVisibility(View.VISIBLE);
			panelOpen = true;
			hideBanner();
			btnFlechitaAbajo.setBackgroundResource(R.drawable.flechita_arriba);

		} else {
			closePanelSections();
		}
	}

	/**
	 * When the panel is open, this slides it out; when closed, it just hides it. Either way it
	 * then re-marks the bottom bar indicator that matches the application's selected section.
	 */
	private void closePanelSections() {
		if (panelOpen) {
			final Animation animationClose = AnimationUtils.loadAnimation(
					MainActivity.this, R.anim.slide_bottom_to_top_rec);
			animationClose
					.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

							// On close, the current drag order is saved exactly as the save button
							// does: each name is stored with its index. Closing the panel
							// therefore also commits a reorder.
							application
									.setCategoryList(((AdapterPanel) listPanel
											.getAdapter()).categories);

							for (int i = 0; i < application.getCategoryList()
									.size(); i++) {

								Preferences.saveString(MainActivity.this,
										application.getCategoryList().get(i)
												.getName(), i);
							}

							rl.setVisibility(View.VISIBLE);
							rl2.setVisibility(View.GONE);
							JalreVexApplication.isDragAndDropTime = false;
							((AdapterPanel) listPanel.getAdapter()).isVisible = false;
							listPanel.invalidateViews();

							panelContent.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							panelContent.setVisibility(View.GONE);
						}
					});
			panelContent.startAnimation(animationClose);

		} else {
			panelContent.setVisibility(View.GONE);
		}
		// Cleared in both branches so the next openPanelSections always opens.
		panelOpen = false;

		try {
			// The selected section name chooses which single indicator stays visible. Names that
			// match no branch leave the indicators unchanged, but the arrow icon is still reset.
			if (application.getSeccionSelected().equalsIgnoreCase("favoritos")) {
				application.setSeccionSelected("favoritos");
				btnSeletedFavoritos.setVisibility(View.VISIBLE);
				btnSeletedPortadas.setVisibility(View.INVISIBLE);
				btnSeletedSecciones.setVisibility(View.INVISIBLE);
				btnSeletedUltimaHora.setVisibility(View.INVISIBLE);
				conteinerPanelDownload.setVisibility(View.GONE);
				btnSeletedDownload.setVisibility(View.INVISIBLE);
				btnSeletedSecciones.setVisibility(View.INVISIBLE);
			} else if (application.getSeccionSelected().equalsIgnoreCase(
					"portada")) {
				application.setSeccionSelected("portada");
				btnSeletedPortadas.setVisibility(View.VISIBLE);
				btnSeletedSecciones.setVisibility(View.INVISIBLE);
				btnSeletedFavoritos.setVisibility(View.INVISIBLE);
				btnSeletedUltimaHora.setVisibility(View.INVISIBLE);
				btnSeletedDownload.setVisibility(View.INVISIBLE);
				conteinerPanelDownload.setVisibility(View.GONE);
				btnSeletedSecciones.setVisibility(View.INVISIBLE);
			} else if (application.getSeccionSelected().equalsIgnoreCase(
					"ultimahora")) {
				application.setSeccionSelected("ultimahora");
				btnSeletedPortadas.setVisibility(View.INVISIBLE);
				btnSeletedSecciones.setVisibility(View.INVISIBLE);
				btnSeletedFavoritos.setVisibility(View.INVISIBLE);
				btnSeletedUltimaHora.setVisibility(View.VISIBLE);
				btnSeletedDownload.setVisibility(View.INVISIBLE);
				conteinerPanelDownload.setVisibility(View.GONE);
				btnSeletedSecciones.setVisibility(View.INVISIBLE);
			} else if (application.getSeccionSelected().equalsIgnoreCase(
					"seccion")) {
				btnSeletedSecciones.setVisibility(View.VISIBLE);
			} else if (application.getSeccionSelected().equalsIgnoreCase(
					"download")) {
				application.setSeccionSelected("download");
				btnSeletedDownload.setVisibility(View.VISIBLE);
				btnSeletedSecciones.setVisibility(View.INVISIBLE);
			}
			btnFlechitaAbajo
					.setBackgroundResource(R.drawable.flechita_abajo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the sections indicator and toggles the panel, without changing the pager page.
	 */
	private void viewPanelSections() {
		btnSeletedPortadas.setVisibility(View.INVISIBLE);
		btnSeletedSecciones.setVisibility(View.VISIBLE);
		btnSeletedFavoritos.setVisibility(View.INVISIBLE);
		btnSeletedUltimaHora.setVisibility(View.INVISIBLE);
		btnSeletedDownload.setVisibility(View.INVISIBLE);
		conteinerPanelDownload.setVisibility(View.GONE);

		openPanelSections();

	}

	/**
	 * Selects the last-hour page. It passes getCount(), one past the last index; ViewPager clamps
	 * this to the final page.
	 */
	private void viewUltimaHora() {
		application.setSeccionSelected("ultimahora");
		btnSeletedPortadas.setVisibility(View.INVISIBLE);
		btnSeletedSecciones.setVisibility(View.INVISIBLE);
		btnSeletedFavoritos.setVisibility(View.INVISIBLE);
		btnSeletedUltimaHora.setVisibility(View.VISIBLE);
		btnSeletedDownload.setVisibility(View.INVISIBLE);
		conteinerPanelDownload.setVisibility(View.GONE);
		mPager.setCurrentItem(mPager.getAdapter().getCount());
		closePanelSections();
	}

	/**
	 * Marks the sections indicator and stores the category name and page of the given pager
	 * position. Position 4, for example, selects getCategorias().get(2).
	 */
	private void viewSecciones(int position) {
		btnSeletedPortadas.setVisibility(View.INVISIBLE);
		btnSeletedSecciones.setVisibility(View.VISIBLE);
		btnSeletedFavoritos.setVisibility(View.INVISIBLE);
		btnSeletedUltimaHora.setVisibility(View.INVISIBLE);
		btnSeletedDownload.setVisibility(View.INVISIBLE);
		conteinerPanelDownload.setVisibility(View.GONE);

		application.setSeccionSelected(application.getCategorias()
				.get(position - 2).getName());
		application.setPosicionSeccionSelected(position);
	}

	/**
	 * Selects the front page, which is pager page 1, and closes the section panel.
	 */
	private void viewPortadas() {
		application.setSeccionSelected("portada");

		btnSeletedPortadas.setVisibility(View.VISIBLE);
		btnSeletedSecciones.setVisibility(View.INVISIBLE);
		btnSeletedFavoritos.setVisibility(View.INVISIBLE);
		btnSeletedUltimaHora.setVisibility(View.INVISIBLE);
		btnSeletedDownload.setVisibility(View.INVISIBLE);
		conteinerPanelDownload.setVisibility(View.GONE);
		mPager.setCurrentItem(1);
		closePanelSections();
	}

	/**
	 * Selects favorites on page 0. It then refreshes the drawable state of the pager's first
	 * child, or redraws the whole pager if that fails.
	 */
	private void viewFavorites() {
		application.setSeccionSelected("favoritos");
		btnSeletedFavoritos.setVisibility(View.VISIBLE);
		btnSeletedPortadas.setVisibility(View.INVISIBLE);
		btnSeletedSecciones.setVisibility(View.INVISIBLE);
		btnSeletedUltimaHora.setVisibility(View.INVISIBLE);
		conteinerPanelDownload.setVisibility(View.GONE);
		btnSeletedDownload.setVisibility(View.INVISIBLE);
		try {
			mPager.setCurrentItem(0);
			closePanelSections();
			try {
				mPager.getChildAt(0).refreshDrawableState();
			} catch (Exception e) {
				e.printStackTrace();
				mPager.invalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Slides the download panel down and marks the download indicator. It also shows the secondary
	 * bar with its loading bar hidden, since showLoading(false) hides only the loading view before
	 * the bar is set visible.
	 */
	private void viewDownloadPanel() {
		application.setSeccionSelected("download");
		final Animation a1 = AnimationUtils.loadAnimation(this,
				R.anim.slide_top_to_bottom);
		a1.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The background is cleared for the slide and set to the translucent drawable when
				// the slide ends.
				conteinerPanelDownload.setBackgroundColor(0);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				conteinerPanelDownload.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.background_transparent_white));
			}
		});
		containerBarAux.setVisibility(View.VISIBLE);
		showLoading(false);
		conteinerPanelDownload.setVisibility(View.VISIBLE);

		conteinerPanelDownload.startAnimation(a1);

		btnSeletedDownload.setVisibility(View.VISIBLE);
		btnSeletedPortadas.setVisibility(View.INVISIBLE);
		btnSeletedSecciones.setVisibility(View.INVISIBLE);
		btnSeletedFavoritos.setVisibility(View.INVISIBLE);
		btnSeletedUltimaHora.setVisibility(View.INVISIBLE);
		closePanelSections();
	}

	/**
	 * The download button starts a full offline download when online, and otherwise shows the
	 * no-connection bar and a toast. Cancel only hides the panel and clears the flag; it does not
	 * stop a download in progress.
	 */
	OnClickListener onClickPanelDownload = new OnClickListener() {

		public void onClick(View v) {

			if (v == btnDownload) {
				if (application.isOnline) {
					// Code 4 hides the no-connection bar before the download starts.
					handler.sendEmptyMessage(4);
					Log.d("DOWNLOAD", "Se pulsa la descarga");
					OmnitureSender.trackEvent(MainActivity.this,
							"evento descarga movil", "descargaoffline");
					launchDownloadingPanel();
					isDownloadingData = true;
				} else {
					handler.sendEmptyMessage(3);
					Toast.makeText(MainActivity.this,
							"No disponible en modo sin conexi\u00c3\u00b3n.",
							Toast.LENGTH_SHORT).show();
				}

			} else if (v == btnCancelar) {
				isDownloadingData = false;
				conteinerPanelDownload.setVisibility(View.GONE);
			}
		}
	};

	boolean isDownloadingData = false;

	/**
	 * Looks up the download panel views and hides the panel. The buttons show while no download is
	 * running; during a download they are replaced by a toast.
	 */
	private void setupPanelLoadData() throws SAXException, IOException {

		conteinerPanelDownload = (RelativeLayout) findViewById(R.id.conteinerPanelDownload);
		conteinerPanelDownload.setVisibility(View.GONE);
		btnDownload = (LinearLayout) findViewById(R.id.btnDownload);
		btnDownload.setOnClickListener(onClickPanelDownload);
		btnCancelar = (LinearLayout) findViewById(R.id.btnCancelar);
		btnCancelar.setOnClickListener(onClickPanelDownload);

		conteinerDownloading = (LinearLayout) findViewById(R.id.conteinerDownloading);

		progressBarDownloading = (ProgressBar) findViewById(R.id.progressBarDownloading);

		textDetalleDownload = (TextView) findViewById(R.id.textDetalleDownload);
		textDetalleDownload1 = (TextView) findViewById(R.id.textDetalleDownload1);
		textCancelar = (TextView) findViewById(R.id.textCancelar);

		if (!isDownloadingData) {
			btnCancelar.setVisibility(View.VISIBLE);
			btnDownload.setVisibility(View.VISIBLE);
		} else {
			btnCancelar.setVisibility(View.GONE);
			btnDownload.setVisibility(View.GONE);

			Toast.makeText(MainActivity.this, "Descargando datos",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Swaps the panel buttons for the progress area and starts DownloadSection.
	 */
	private void launchDownloadingPanel() {
		conteinerDownloading.setVisibility(View.VISIBLE);
		btnDownload.setVisibility(View.GONE);
		btnCancelar.setVisibility(View.GONE);

		textDetalleDownload1.setVisibility(View.GONE);
		textDetalleDownload.setVisibility(View.VISIBLE);
		try {

			DownloadSection downloadPanel = new DownloadSection();
			downloadPanel.execute();

			// The 25 is never read: onProgressUpdate takes the bar value from
			// application.getProgressLoadData().
			downloadPanel.onProgressUpdate(25);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs the full data download on a worker thread. It mirrors the application's progress
	 * counter into the progress bar, then turns the panel into a "downloaded" message with a close
	 * button.
	 */
	public class DownloadSection extends AsyncTask<Void, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			imagenDownload.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			progressBarDownloading.setProgress(application
					.getProgressLoadData());
		}

		@Override
		protected String doInBackground(Void... params) {
			// A progress value above 100 means an earlier run finished, because onPostExecute
			// stores 200. For example, a second download after one completed only sets the
			// downloaded flag and returns.
			if (application.getProgressLoadData() > 100) {
				application.setDownloadedAllData(true);
			} else {
				// A helper thread polls every 100 ms and copies progress into the bar, until
				// progress passes 100 or all data is marked downloaded.
				Thread deteccionDescarga = new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							while (application.getProgressLoadData() <= 100
									&& !application.isDownloadedAllData()) {
								Thread.sleep(100);
								progressBarDownloading
										.setProgress(application
												.getProgressLoadData());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				deteccionDescarga.start();
				// The download itself runs here on the task's worker thread, so onPostExecute
				// follows its return.
				application.loadAllData(true);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// 200 is above the 100 threshold, which stops the polling thread and makes later runs
			// skip the download.
			application.setProgressLoadData(200);
			progressBarDownloading.setProgress(application
					.getProgressLoadData());
			progressBarDownloading.setVisibility(View.INVISIBLE);
			textDetalleDownload.setText(getResources().getString(
					R.string.detalle_text_downloaded_data));
			textDetalleDownload.setVisibility(View.VISIBLE);
			conteinerDownloading.setVisibility(View.GONE);
			// The cancel button is reused as a close button; padding is adjusted for the new
			// label.
			textCancelar.setText("Cerrar");
			btnCancelar.setPadding(5, 10, 10, 10);

			btnCancelar.setVisibility(View.VISIBLE);

			progress.setVisibility(View.GONE);
			imagenDownload.setVisibility(View.VISIBLE);
			Toast.makeText(MainActivity.this, "Descarga de datos finalizada.",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Sliding Panel callback. It re-applies the view for the application's selected section, so
	 * closing the panel returns to that page and its indicator.
	 */
	@Override
	public void onPanelClosed(Panel panel) {
		final String panelName = getResources().getResourceEntryName(
				panel.getId());
		Log.d(TAG, "Panel [" + panelName + "] closed");

		if (application.getSeccionSelected().equalsIgnoreCase("favoritos")) {
			viewFavorites();
			btnSeletedSecciones.setVisibility(View.INVISIBLE);
		} else if (application.getSeccionSelected().equalsIgnoreCase("portada")) {
			viewPortadas();
			btnSeletedSecciones.setVisibility(View.INVISIBLE);
		} else if (application.getSeccionSelected().equalsIgnoreCase(
				"ultimahora")) {
			viewUltimaHora();
			btnSeletedSecciones.setVisibility(View.INVISIBLE);
		} else if (application.getSeccionSelected().equalsIgnoreCase("seccion")) {
			btnSeletedSecciones.setVisibility(View.VISIBLE);
		} else if (application.getSeccionSelected().equalsIgnoreCase("download")) {
			btnSeletedDownload.setVisibility(View.VISIBLE);
			btnSeletedSecciones.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sliding Panel callback. It marks the sections button as active, flips the arrow up and hides
	 * the banner while the panel is open.
	 */
	@Override
	public void onPanelOpened(Panel panel) {
		getResources().getResourceEntryName(panel.getId());
		try {

			btnSeletedSecciones.setVisibility(View.VISIBLE);
			btnSeletedPortadas.setVisibility(View.INVISIBLE);
			btnSeletedFavoritos.setVisibility(View.INVISIBLE);
			btnSeletedUltimaHora.setVisibility(View.INVISIBLE);
			btnSeletedDownload.setVisibility(View.INVISIBLE);
			btnFlechitaAbajo
					.setBackgroundResource(R.drawable.flechita_arriba);
			btnSecciones
					.setBackgroundResource(R.drawable.btn_background_selected_all);
			hideBanner();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
	 * state. It returns false when there is no manager, no list, or no connected entry.
	 */
	public boolean isNetworkAvailable() {
		Context context = getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			Log.e(TAG, "Conexion nulla");
		} else {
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

	/**
	 * Name of the section on screen. onPageSelected derives it from the page, and tracking and ad
	 * calls elsewhere read it.
	 */
	private String seccion = "";
	private String tema = "";

	/**
	 * Handles every page change. It rechecks connectivity, updates the selection indicators and
	 * header color for the page, tracks the view (except the first time) and loads the section's
	 * ads when online.
	 */
	@Override
	public void onPageSelected(int position) {
		seccion = "";
		tema = "";
		Category catSelected = new Category();
		catSelected = application.getCategoryByName(seccion);
		Runtime.getRuntime().gc();
		// Starts a new reachability check; the result only updates the global online flag for
		// later reads.
		new GetConection().execute();
		try {
			if (application.isNetworkAvailable())
				handler.sendEmptyMessage(4);
			else
				handler.sendEmptyMessage(3);
		} catch (Exception e) {
			Log.e(TAG, "ERROR: onPageSelected to show Second Bar");
			// If the availability check throws, the no-connection bar is hidden (code 4).
			boolean bConection = true;
			if (bConection) {
				handler.sendEmptyMessage(4);
			} else {
				handler.sendEmptyMessage(3);
			}
		}
		try {
			// Page map: 0 is favorites, 1 is the front page, the last page is last-hour, and every
			// page in between is category position-2. For example, with 8 pages, pages 2–6 are
			// categories 0–4 and page 7 is last-hour.
			if (position == 0) {
				viewFavorites();
				seccion = "favoritos";
			} else if (position == 1) {
				viewPortadas();
				seccion = "portada";
				mAdapter.notifyDataSetChanged();
			} else if (position == mPager.getAdapter().getCount() - 1) {
				viewUltimaHora();
				seccion = "ultimahora";
			} else if (position > 0
					&& position < mPager.getAdapter().getCount() - 1) {

				if (position > 1) {
					viewSecciones(position);
					seccion = application.getCategorias().get(position - 2)
							.getName();
				}
			}

			// Colors the header from the section just chosen. A page that matched no branch leaves
			// seccion as "".
			seColorBackgroundBarBySectionRGB(seccion);

			// Deportes uses its own tracking channel; every other section is tracked as
			// information.
			if (!isFirstRun) {
				OmnitureSender.track(this, OmnitureSender.getOmnitureTagSection(seccion), "Portada", null,
									(seccion.equalsIgnoreCase("Deportes")) ? "deportes" : "informacion", null, "portada", null);
			} else {
				isFirstRun = false;
			}

			// Ads are requested only when online. A failure is logged and does not affect the page
			// change.
			if (application.isOnline)
				try {

					launchAdserver(seccion, false);
				} catch (Exception e) {
					Log.e(TAG, "ERROR: PUBLI: no se puede iniciar publi: " + e.getMessage());
				}

		} catch (Exception e) {

			e.printStackTrace();
			Log.e(TAG, "ERROR: onPageSelected()");
		}

	}

	/**
	 * Sets the header color from the category's stored RGB. It then overrides that color for the
	 * front page, last-hour and favorites.
	 */
	private void seColorBackgroundBarBySectionRGB(String seccion) {

		Category cat = new Category();
		cat = application.getCategoryByName(seccion);

		application.setHeadContainerColor(Color.rgb(cat.getRedColor(),
				cat.getGreenColor(), cat.getBlueColor()));

		if (seccion.equalsIgnoreCase("blogs")) {
			application.setHeadContainerColor(Color.rgb(cat.getRedColor(),
					cat.getGreenColor(), cat.getBlueColor()));
		} else if (seccion.equalsIgnoreCase("portada")) {

			// Stored front-page components of 0, 0, 0 fall back to R.color.portada. Any other
			// values, such as 10, 20, 30, give Color.rgb(10, 20, 30).
			if (JalreVexApplication.portadaBlueColor == 0
					&& JalreVexApplication.portadaRedColor == 0
					&& JalreVexApplication.portadaGreenColor == 0) {
				application.setHeadContainerColor(getResources().getColor(
						R.color.portada));
			} else {
				application.setHeadContainerColor(Color.rgb(
						JalreVexApplication.portadaRedColor,
						JalreVexApplication.portadaGreenColor,
						JalreVexApplication.portadaBlueColor));
			}

		} else if (seccion.equalsIgnoreCase("ultimaHora")) {

			application.setHeadContainerColor(getResources().getColor(
					R.color.portada));
		} else if (seccion.equalsIgnoreCase("favoritos")) {

			application.setHeadContainerColor(getResources().getColor(
					R.color.portada));
		}
	}

	/**
	 * Maps known section names, compared case-insensitively, to fixed color resources. A name with
	 * no match leaves the header color unchanged.
	 */
	private void seColorBackgroundBarBySection(String seccion) {

		if (seccion.equalsIgnoreCase("internacional")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.internacional));
		} else if (seccion.equalsIgnoreCase("pol\u00c3\u00adtica")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.política));
		} else if (seccion.equalsIgnoreCase("espa\u00c3\u00b1a")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.espana));
		} else if (seccion.equalsIgnoreCase("econom\u00c3\u00ada")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.economía));
		} else if (seccion.equalsIgnoreCase("tecnolog\u00c3\u00ada")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.tecnologia));
		} else if (seccion.equalsIgnoreCase("deportes")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.deportes));
		} else if (seccion.equalsIgnoreCase("cultura")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.cultura));
		} else if (seccion.equalsIgnoreCase("gente y tv")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.genteYTV));
		} else if (seccion.equalsIgnoreCase("sociedad")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.sociedad));
		} else if (seccion.equalsIgnoreCase("opini\u00c3\u00b3n")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.opinion));
		} else if (seccion.equalsIgnoreCase("m\u00c3\u00basica")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.musica));
		} else if (seccion.equalsIgnoreCase("cine")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.cine));
		} else if (seccion.equalsIgnoreCase("ciencia")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.ciencia));
		} else if (seccion.equalsIgnoreCase("salud")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.salud));
		} else if (seccion.equalsIgnoreCase("lo m\u00c3\u00a1s visto")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.masVisto));
		} else if (seccion.equalsIgnoreCase("lo m\u00c3\u00a1s enviado")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.masEnviado));
		} else if (seccion.equalsIgnoreCase("blogs")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.blogs));
		} else if (seccion.equalsIgnoreCase("portada")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.portada));
		} else if (seccion.equalsIgnoreCase("ultimaHora")) {
			application.setHeadContainerColor(getResources().getColor(
					R.color.portada));
		}
	}

	// Comprueba la conexión abriendo una URL conocida y actualiza JalreVexApplication.isOnline
	public class GetConection extends AsyncTask<Boolean, Integer, String> {
		@Override
		protected String doInBackground(Boolean... params) {
			// The check runs on a separate plain thread, so the task returns at once and
			// onPostExecute runs before the result is known.
			new Thread(new Runnable() {
				private boolean conexion;

				public void run() {
					try {
						URL rssUrl;
						rssUrl = new URL("http://www.google.com");
						URLConnection connection;
						connection = rssUrl.openConnection();
						// Waits up to 30 seconds for the connection. Opening and closing the input
						// stream is enough to prove the host is reachable.
						connection.setConnectTimeout(30000);
						connection.getInputStream().close();
						JalreVexApplication.isOnline = true;
					} catch (Exception e) {
						try {
							JalreVexApplication.isOnline = false;
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			}).start();

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * The "update" item triggers the same full refresh as the bar menu. Every other item goes to
	 * the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = false;
		switch (item.getItemId()) {
		case R.id.update:
			refreshDataSeccions();
			b = true;
			break;
		default:
			b = super.onOptionsItemSelected(item);
		}
		return b;
	}

	/**
	 * Polls the global update flag on a new thread. It posts code 1 on each pass while updating
	 * and code 2 once the flag is false; the handler ignores both codes.
	 */
	private static void getIsUpdatingThread() {
		Thread checkUpdate = new Thread() {
			public void run() {

				while (JalreVexApplication.isUpdating) {
					handler.sendEmptyMessage(1);
				}

				if (!JalreVexApplication.isUpdating) {
					handler.sendEmptyMessage(2);
				}
			}
		};

		checkUpdate.start();
	}

	/**
	 * Unregisters the connectivity receiver registered in onCreate and closes the database.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		try {
			application.closeDataBase();
		} catch (Exception e) {
			Log.e(TAG, "ERROR: al cerrar la BBDD en el OnDestroy del MAIN");
		}

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Redraws the pager, tracks the view from the second resume on, and starts a connectivity
	 * check on every resume.
	 */
	@Override
	protected void onPostResume() {
		super.onPostResume();

		try {
			mPager.invalidate();
		} catch (Exception e) {
		}

		if (firstRun > 0) {
			OmnitureSender.track(this,
					OmnitureSender.getOmnitureTagSection(seccion), "Portada",
					null, "informacion", null, "portada", null);
		}
		firstRun++;
		new GetConection().execute();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Stores the selected section both in the bundle and in the application, and marks the
	 * application with "onRestart". onCreate and onRestart read that mark to hide the overlay or
	 * to refresh.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		application.setSeccionSelectedOnRestar(application.getSeccionSelected());
		outState.putString("seccionSelected", application.getSeccionSelected());
		application.setOnRestar("onRestart");
		outState.putString("onRestart", "onRestart");
	}

	/**
	 * Restores the selected section name from the bundle, then runs a full refresh, which restarts
	 * the activity when online.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		application.setSeccionSelected(savedInstanceState
				.getString("seccionSelected"));
		refreshDataSeccions();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Clears the favorites-changed flag each time the activity starts; nothing else is done
		// with it here.
		if (JalreVexApplication.bChangedFavorites) {
			JalreVexApplication.bChangedFavorites = false;

		}

	}

	/**
	 * Replaces this activity with a new instance. The whole screen is rebuilt from the reloaded
	 * application data, with a fade transition.
	 */
	private void relaunchActivity() {

		finish();
		Intent intent = new Intent(MainActivity.this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MainActivity.this.startActivity(intent);
		MainActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
	}

	/**
	 * Closes the section and download panels. The first press shows an exit hint and starts a
	 * 2-second window; a second press inside that window ends the process.
	 */
	@Override
	public void onBackPressed() {

		try {
			closePanelSections();
			conteinerPanelDownload.setVisibility(View.GONE);
		} catch (Exception e) {
		}

		exit++;
		// For example, a press at 0 s sets exit to 1 and shows the toast. A press at 1 s makes it
		// 2 and exits. With no second press, the delayed task resets it to 0 at 2 s.
		if (exit == 1) {

			Toast.makeText(MainActivity.this,
					getResources().getString(R.string.exit_app),
					Toast.LENGTH_SHORT).show();
			barMenu2.setVisibility(View.GONE);

			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						exit = 0;
					} catch (Exception e) {
					}
				}
			}, 2000);
		} else if (exit > 1) {
			finish();
			// Finishing alone could leave the process running, so the process is killed as well.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
	}

	/**
	 * Starts the platform fade-out on the target view and returns the animation so the caller can
	 * attach a listener.
	 */
	public static Animation runFadeOutAnimationOn(Activity ctx,
			final View target) {
		Animation animation = AnimationUtils.loadAnimation(ctx,
				android.R.anim.fade_out);
		target.startAnimation(animation);
		return animation;
	}

	/**
	 * First-run prompt asking whether to allow notifications. Both buttons record the choice,
	 * apply it with settingNotificaciones and clear the empty-table flag; they differ only in the
	 * boolean they pass.
	 */
	public static class DialogoAlerta extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final JalreVexApplication application = (JalreVexApplication) getActivity().getApplication();
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setMessage(
					"DIARIO EJEMPLO puede enviarle notificaciones con las noticias de \u00faltima hora en el momento que se produzcan")
					.setTitle("NOTIFICACIONES")
					.setPositiveButton("PERMITIR",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									application.setNotificaciones(true);
									application.settingNotificaciones();
									application.setIsEmptyBD(false);
									dialog.cancel();
								}
							})
					.setNegativeButton("NO, GRACIAS",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									application.setNotificaciones(false);
									application.settingNotificaciones();
									application.setIsEmptyBD(false);
									dialog.cancel();
								}
							});

			return builder.create();
		}

	}

	/**
	 * Task whose background step starts a thread that sets the loading panel visible; its pre- and
	 * post-execute steps only call the base class.
	 */
	public class LaunchSectionPanel extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						containerLoadingPanel.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
}

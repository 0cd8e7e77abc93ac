/*
 * Shows a swipeable pager of news articles, with one NoticiaFragment per page, built from a list
 * that getData picks by the CATEGORY_ID extra. Each page selection stores the current article on
 * the application object, and the share and favorites menu actions then read it back from there. A
 * page selection also sends a tracking event and, when online, requests an ad. Changing the font
 * size saves a preference and restarts the activity with the same extras. getData must run before
 * the adapter is attached because getCount reads the list it fills.
 */
package com.jalrevex.jalrevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrevex.jalrevex.adapter.NoticiaFragment;
import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.stadistics.OmnitureSender;
import com.jalrevex.jalrevex.utils.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DetalleNPagerActivity extends AdActivity {

	JalreVexApplication application = null;
	public static String TAG = "DetalleNPagerActivity";

	/**
	 * Static, so it is shared by every instance; getData sets it true and freeMemory sets it back
	 * to false.
	 */
	public static boolean bDetalleLoading = false;
	public LinearLayout conteinerLoading;
	Noticia noticia = new Noticia();

	private ArrayList<Noticia> noticias = new ArrayList<Noticia>();

	private ViewPager mViewPager;
	private DetalleFragmentPagerAdapter mMyFragmentPagerAdapter;
	private Context ctx;
	private int posicionActualVista;
	private int position;
	private int categoryId;

	public Activity activity;
	/**
	 * Starts at -1 so the first selected page never matches it and is always tracked.
	 */
	private int lastPosition = -1;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "oncreate");
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cards);
		ctx = this;
		activity = this;
		try {
			// Must come first: the adapter's getCount and the page listener both use the list and
			// application that getData sets.
			getData();
			mViewPager = (ViewPager) findViewById(R.id.viewpager);
			mMyFragmentPagerAdapter = new DetalleFragmentPagerAdapter(getSupportFragmentManager());

			mViewPager.setAdapter(mMyFragmentPagerAdapter);
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {


				}

				@Override
				public void onPageSelected(int arg0) {

					try {
						// This stored article is what share and addFavorites act on.
						application.setNoticiaSelect(noticias.get(arg0));
						Log.i(TAG, "Noticia SELECTED onPageScrolled " + noticias.get(arg0).getTitulo());

						// only track the article once per page change
						if (lastPosition != arg0) {
							OmnitureSender.track(DetalleNPagerActivity.this, OmnitureSender.getOmnitureTagSection(JalreVexApplication.getSeccionSelected()), "Artículo", null, "informacion", null,
									"articulo", noticias.get(arg0).getTitulo());
							// Remembering the index means a repeated callback for the same page
							// sends no second tracking event.
							lastPosition = arg0;
						}
						
						
						if (application.isOnline) {
							try {
								launchAdserver(JalreVexApplication.getSeccionSelected(), true);
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (RuntimeException e) {
								e.printStackTrace();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			// When the start page is 0 the current item does not change, so the listener is not
			// called; the ad for that case is requested just below.
			mViewPager.setCurrentItem(position);
			
			if (application.isOnline && position == 0) {
				launchAdserver(JalreVexApplication.getSeccionSelected(), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while building the pager closes the screen.
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		freeMemory();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		application.setOnRestar("OnRestart fragment");

	}

	/**
	 * Clears the fields and resets the static loading flag; the static TAG is nulled too, which
	 * every instance shares.
	 */
	private void freeMemory() {
		System.gc();
		TAG = null;
		application = null;
		conteinerLoading = null;
		bDetalleLoading = false;
		noticia = null;
		noticias = null;
		mViewPager = null;
		mMyFragmentPagerAdapter = null;
		System.gc();
	}

	private void getData() {
		application = (JalreVexApplication) getApplication();
		bDetalleLoading = true;

		conteinerLoading = (LinearLayout) findViewById(R.id.containerLoadingDetalle);

		try {
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {
				// A missing key reads as 0. Category 1 loads the front page, 0 the favorites, and
				// any other value n uses the category list at index n-2, so 5 reads index 3.
				position = bundle.getInt("ID");
				categoryId = bundle.getInt("CATEGORY_ID");
				if (categoryId == 1) {
					noticias = (ArrayList<Noticia>) application.getNoticiasPortada();
				} else if (categoryId == 0) {
					noticias = (ArrayList<Noticia>) JalreVexApplication.getFavorites();
				} else {
					noticias = (ArrayList<Noticia>) application.getNoticiasBySection(application.categorias.get(categoryId - 2).getName());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure here, such as a category index outside the list, closes the activity.
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu, this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handled items return true; anything else returns what the superclass decides.
		boolean dev = true;

		// Handle item selection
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
			dev = super.onOptionsItemSelected(item);
			break;
		}

		return dev;
	}

	private void setupFont() {
		final CharSequence[] items = { "Más pequeño", "Pequeño", "Normal", "Grande", "Más grande" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(getResources().getDrawable(R.drawable.menu_letra));
		builder.setTitle("Tamaño de letra");

		// Parallel to items: choosing "Normal" (index 2) stores the value 2.
		final int[] size = { 0, 1, 2, 3, 4 };
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				Toast.makeText(getApplicationContext(), "Tamaño: " + String.valueOf(items[item]), Toast.LENGTH_SHORT).show();
				setFont(size[item]);
			}
		}).show();
	}

	private void setFont(int size) {
		try {
			Preferences.saveInt(getApplicationContext(), Constants.SIZE_TEXT_ID, size);

			// Restarting rebuilds the fragments so they pick up the saved size.
			relaunchActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void relaunchActivity() {
		// The current instance is finished and a new one is started with the same extras.
		finish();
		Intent intent = new Intent(this, DetalleNPagerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Bundle bundle = new Bundle();

		// This is the start position from the intent, not the page in view, so the new instance
		// opens where this one was first opened.
		bundle.putInt("ID", position);
		bundle.putInt("CATEGORY_ID", categoryId);
		intent.putExtras(bundle);

		startActivity(intent);
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}

	/* Add Favorites */
	private void addFavorites() {

		application.setOnRestar("OnRestart fragment");

		Noticia noticiaSelected = application.getNoticiaSelect();
		// savePref handles duplicates and the size limit.
		savePref(getApplicationContext(), noticiaSelected);

	}

	/* Comprobar noticia existe en favoritos */
	public boolean isPref(Noticia head) {
		// A null article is reported as not saved; ids are compared as strings, and the scan stops
		// at the first match.
		boolean result = false;
		if (head != null) {
			String headId = String.valueOf(head.getId());

			int prefsSize = JalreVexApplication.noticiasFavoritos.size();
			for (int i = 0; i < prefsSize && !result; i++) {
				Noticia prefHead = JalreVexApplication.noticiasFavoritos.get(i);
				if (headId.equals(String.valueOf(prefHead.getId()))) {
					result = true;
				}
			}
		}
		return result;
	}

	/* Guardar noticias en BBDD */
	public void savePref(Context ctx, Noticia head) {
		// Three outcomes: already in the in-memory list, the list already at the 40 limit, or a
		// database save. When dbHelper returns true the article is reported as already saved; when
		// it returns false it is added to memory. For example, with 39 favorites a new one is
		// stored and the next attempt is refused.
		boolean result = isPref(head);
		String message = "";
		if (result) {
			message = "Ya esta guardada la noticia";
			Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
		} else {
			if (JalreVexApplication.noticiasFavoritos.size() >= 40) {
				message = "El numero maximo de noticas guardadas es 40";
				Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
			} else {
				// save in BBDD
				result = application.dbHelper.savePref(head);

				if (result) {
					message = "Ya esta guardada la noticia";
					Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
				} else {

					// save in memory
					JalreVexApplication.noticiasFavoritos.add(head);

					message = "Noticia guardada";
					// Marks the shared favorites list as changed.
					JalreVexApplication.bChangedFavorites = true;
					Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/* Share news */
	private void share() {

		// Sharing is offered only when the application reports being online.
		if (application.isOnline()) {
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");

			try {
				String subjet = application.getNoticiaSelect().getTitulo();

				Log.d("onOptionsItemSelected: share", "Noticia a compartir: " + subjet);

				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subjet);
				// The text is the title, then the link, then a fixed suffix.
				String shareMessage = application.getNoticiaSelect().getTitulo() + ": " + application.getNoticiaSelect().getLink() + " Vía @el_pais";

				if (shareMessage != null && !shareMessage.equals("")) {
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				}

			} catch (Exception e) {
			}

			// If reading the selected article failed, the error was ignored and the chooser still
			// opens, possibly without subject or text.
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_by)));
		} else {
			Toast.makeText(application.getApplicationContext(), "No disponible en modo sin conexión", Toast.LENGTH_LONG).show();
		}

	}

	/*---------------------------------------------------
	 * 													|	
	 *  ADAPTER DETALLE_FRAGMENT PAGER ADAPTER 			|
	 * 													|	
	 *--------------------------------------------------*/

	private class DetalleFragmentPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Maps a page index to its live fragment: getItem adds entries, destroyItem removes them,
		 * and getFragment looks them up.
		 */
		private Map<Integer, NoticiaFragment> mPageDetalleReferenceMap = new HashMap<Integer, NoticiaFragment>();

		public DetalleFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/*--------------------------------------------------------------------
		* getItem is called to instantiate the fragment for the given page.
		* Returns a NoticiaFragment for the news at that page.
		*------------------------------------------------------------------*/
		@Override
		public Fragment getItem(int index) {
			// Each fragment receives its own index together with the category and context.
			NoticiaFragment cardFragment = NoticiaFragment.newInstance(noticias.get(index), index, categoryId, ctx);
			mPageDetalleReferenceMap.put(index, cardFragment);
			return cardFragment;
		}

		/*--------------------------------------------------------------------
		* returns number of pages to create
		*------------------------------------------------------------------*/
		@Override
		public int getCount() {
			// An empty list gives a pager with no pages.
			return noticias.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Removing the entry keeps the map limited to pages that still exist.
			mPageDetalleReferenceMap.remove(position);
		}

		public NoticiaFragment getFragment(int key) {
			return mPageDetalleReferenceMap.get(key);
		}
	}
}

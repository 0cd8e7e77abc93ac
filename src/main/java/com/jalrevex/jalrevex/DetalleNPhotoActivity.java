/*
 * Shows a swipeable pager of photos or cartoons, chosen by the isCartoon extra, taking both the
 * list and the default start page from the application object. Each page selection records the
 * current item on the application and sends a tracking event whose section labels depend on
 * isCartoon. Because the pager does not report an unchanged start page 0, the listener is called
 * by hand for that case. An ad is requested once on creation, and running out of memory shows a
 * dialog and closes the screen. On destroy, drawables are detached from the photo container before
 * the fields are cleared. The menu offers share, favorites, and a font size choice that relaunches
 * at the page in view.
 */
package com.jalrevex.jalrevex;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrevex.jalrevex.adapter.PhotoFragment;
import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.stadistics.OmnitureSender;
import com.jalrevex.jalrevex.utils.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DetalleNPhotoActivity extends AdActivity {

	JalreVexApplication application = null;
	public static String TAG = "DetalleNPagerActivity";

	public static boolean bDetalleLoading = false;
	public LinearLayout conteinerLoading;
	Noticia noticia = new Noticia();

	private ArrayList<Noticia> noticias = new ArrayList<Noticia>();

	private ViewPager mViewPager;
	private DetalleFragmentPagerAdapter mMyFragmentPagerAdapter;
	private int posicionActualVista;
	private int position;
	private int categoryId;
	/**
	 * Picks the tracking labels and is carried into the relaunched instance.
	 */
	private boolean isCartoon;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "oncreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cards);
		// A missing extra means the content is treated as photos.
		isCartoon = getIntent().getBooleanExtra("isCartoon", false);

		try {
			getData();

			mViewPager = (ViewPager) findViewById(R.id.viewpager);
			mMyFragmentPagerAdapter = new DetalleFragmentPagerAdapter(getSupportFragmentManager());

			mViewPager.setAdapter(mMyFragmentPagerAdapter);
			final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

					

				}

				@Override
				public void onPageSelected(int arg0) {

					try {
						application.setNoticiaSelect(noticias.get(arg0));

						Log.d(TAG, "Noticia SELECTED onPageScrolled " + noticias.get(arg0).getTitulo());
						
						String title_seccion = "";
						String title_omniture = "";
						// Cartoons and photos are tracked under separate section and page names.
						if (DetalleNPhotoActivity.this.isCartoon) {
							title_seccion = "Viñetas";
							title_omniture = "Detalle_viñeta";
						} else {
							title_seccion = "Fotos";
							title_omniture = "Detalle_foto";
						}
						
						OmnitureSender.track(DetalleNPhotoActivity.this, title_seccion, title_omniture, null, "informacion", null,
								"foto", noticias.get(arg0).getTitulo());

					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			};
			mViewPager.setOnPageChangeListener(pageChangeListener);
			mViewPager.setCurrentItem(position);
			// Page 0 produces no selection callback, so it is called directly here; this stores
			// the selected item and tracks it.
			if (mViewPager.getCurrentItem() == 0) {
				pageChangeListener.onPageSelected(0);
			}
			try {
				// Requested on every creation regardless of connectivity; an IllegalStateException
				// is only logged.
				launchAdserver(JalreVexApplication.getSeccionSelected(),true);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			showOutOfMemoryError();
			finish();
		}
	}

	private void showOutOfMemoryError() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setMessage("Error en la memoria del telefono.");
		// The button has an empty handler, so pressing it only closes the dialog.
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int arg1) {			}
		});
		dialog.show();
	}

	/**
	 * The start page comes from the "ID" extra when present, else from the application. The list
	 * comes from the application, and categoryId stays 0.
	 */
	private void getData() {
		application = (JalreVexApplication) getApplication();
		bDetalleLoading = true;
		conteinerLoading = (LinearLayout) findViewById(R.id.containerLoadingDetalle);

		position = getIntent().getIntExtra("ID", application.getPhotoListBegin());
		// The cast assumes the application returns an ArrayList; a different list type fails here
		// and is caught in onCreate.
		noticias = (ArrayList<Noticia>) application.getPhotoList();
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "********************    ON DESTROY DETALLE_N_PHOTO_ACTIVYTI *****************");

		super.onDestroy();
		// If the view is missing, the null check inside the first try throws and is swallowed, and
		// the instanceof test is false, so nothing happens.
		unbindDrawables(findViewById(R.id.pagerfotos));
		freeMemory();
		System.gc();
	}

	/**
	 * Walks the view tree depth first: for each view it clears the background's callback, recurses
	 * into the children, then removes them. Errors in either step are ignored.
	 */
	private void unbindDrawables(View view) {
		try {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
		} catch (Exception e) {
		}

		try {
			if (view instanceof ViewGroup) {

				// Children are removed only after the loop, so the indexes stay valid while it
				// iterates.
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception e) {
		}
	}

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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu, this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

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

			relaunchActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void relaunchActivity() {
		finish();
		Intent intent = new Intent(this, DetalleNPhotoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Bundle bundle = new Bundle();

		// Uses the page in view, so the relaunch returns to the same photo; categoryId is always 0
		// in this activity.
		bundle.putInt("ID", mViewPager.getCurrentItem());
		bundle.putInt("CATEGORY_ID", categoryId);
		intent.putExtras(bundle);
		// Carried over so the new instance keeps the same tracking labels.
		intent.putExtra("isCartoon", isCartoon);

		startActivity(intent);
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}

	/* Add Favorites */
	private void addFavorites() {

		Noticia noticiaSelected = application.getNoticiaSelect();
		// Unlike the article pager, no restart marker is set before saving.
		savePref(getApplicationContext(), noticiaSelected);

	}

	/* Comprobar noticia existe en favoritos */
	public boolean isPref(Noticia head) {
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
		// Follows the same rules as isPref and the 40-item limit: already saved, list full, or a
		// database save whose false result adds the item to memory.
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
					JalreVexApplication.bChangedFavorites = true;
					Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/* Share news */
	private void share() {

		if (application.isOnline()) {
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			try {

				String subjet = application.getNoticiaSelect().getTitulo();

				Log.d("onOptionsItemSelected: share", "Noticia a compartir: " + subjet);

				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subjet);
				// No suffix is added to the shared text here.
				String shareMessage = application.getNoticiaSelect().getTitulo() + ": " + application.getNoticiaSelect().getLink();

				if (shareMessage != null && !shareMessage.equals("")) {
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Returning here means a failure reading the selected item never opens the
				// chooser.
				return;
			}
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_by)));
		} else {
			Toast.makeText(application.getApplicationContext(), "No disponible en modo sin conexión.", Toast.LENGTH_SHORT).show();
		}

	}

	/*---------------------------------------------------
	 * 													|	
	 *  ADAPTER DETALLE_FRAGMENT PAGER ADAPTER 			|
	 * 													|	
	 *--------------------------------------------------*/

	private class DetalleFragmentPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Index-to-fragment map, kept in step by getItem and destroyItem.
		 */
		private Map<Integer, PhotoFragment> mPageDetalleReferenceMap = new HashMap<Integer, PhotoFragment>();

		public DetalleFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/*--------------------------------------------------------------------
		* getItem is called to instantiate the fragment for the given page.
		* Returns a PhotoFragment for the photo at that page.
		*------------------------------------------------------------------*/
		@Override
		public Fragment getItem(int index) {
			// Unlike the article fragments, no context is passed.
			PhotoFragment cardFragment = PhotoFragment.newInstance(noticias.get(index), index, categoryId);
			
			mPageDetalleReferenceMap.put(index, cardFragment);

			return cardFragment;
		}

		/*--------------------------------------------------------------------
		* returns number of pages to create
		*------------------------------------------------------------------*/
		@Override
		public int getCount() {
			return noticias.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

			Log.d(TAG, "*************************** destroyItem DetalleFragmentPagerAdapter*****************");

			// Keeps the map limited to pages that still exist.
			mPageDetalleReferenceMap.remove(position);
		}

		/**
		 * Same walk as the activity's unbindDrawables, except that errors in the child pass are
		 * printed.
		 */
		private void unbindDrawables(View view) {

			try {
				if (view.getBackground() != null) {
					view.getBackground().setCallback(null);
				}
			} catch (Exception e) {
			}

			try {
				if (view instanceof ViewGroup) {

					for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
						unbindDrawables(((ViewGroup) view).getChildAt(i));
					}
					((ViewGroup) view).removeAllViews();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public PhotoFragment getFragment(int key) {
			// Returns null for a page that was never created or has been destroyed.
			return mPageDetalleReferenceMap.get(key);
		}
	}
}

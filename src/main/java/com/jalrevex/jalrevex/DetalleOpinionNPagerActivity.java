/*
 * Shows a swipeable pager of opinion news items from the front page, the favorites or one section,
 * chosen by the CATEGORY_ID extra and starting at the ID extra. getData must fill the list before
 * the adapter is built, because the adapter reads that list for its page count and its pages. The
 * visible page is stored as the application's selected item, and the share and save-favorite menu
 * actions act on that stored item rather than on a pager index. Changing the font size saves it in
 * preferences and restarts this activity with the same extras.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrevex.jalrevex.adapter.NoticiaOpinionFragment;
import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.stadistics.OmnitureSender;
import com.jalrevex.jalrevex.utils.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DetalleOpinionNPagerActivity extends AdActivity  {

	public static String TAG = "DetalleNPagerActivity";
	/**
	 * Starting page index read from the ID extra; swiping does not update it, so relaunchActivity
	 * reopens at this starting page.
	 */
	private int position;
	private int posicionActualVista; 
	private int categoryId;
	
	private ViewPager mViewPager;
    private DetalleFragmentPagerAdapter mMyFragmentPagerAdapter;
    
    JalreVexApplication application = null;
	Noticia noticia = new Noticia();
	public static boolean bDetalleLoading = false;
	public LinearLayout conteinerLoading;
	
	/**
	 * Backing list for the pager; it stays empty when the intent has no extras, which gives a
	 * pager with no pages.
	 */
	private ArrayList<Noticia> noticias = new ArrayList<Noticia>();

	/**
	 * Context handed to every fragment the adapter creates; it is set in onCreate before the
	 * adapter can request a page.
	 */
	private Context ctx;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "oncreate");
		// Must run before the content view is set, or the window feature can no longer be
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cards);

		try {	
			// Runs first because it sets application, position, categoryId and noticias, which the
			// listener, the adapter and the steps below all read.
			getData();
			ctx = this;
			mViewPager = (ViewPager) findViewById(R.id.viewpager);

			mMyFragmentPagerAdapter = new DetalleFragmentPagerAdapter(
					getSupportFragmentManager());
			mViewPager.setAdapter(mMyFragmentPagerAdapter);
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			        public void onPageScrollStateChanged(int state) {}
			        public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {}
			        @Override
			        public void onPageSelected(int currentIndex) {
			        	try{
			        		// Keeps the application's selected item in step with the visible page
			        		// so share and addFavorites act on it; an out-of-range index throws
			        		// and is only printed.
			        		application.setNoticiaSelect(noticias.get(currentIndex));
			        		Log.d(TAG,"Noticia SELECTED onPageScrolled " + noticias.get(currentIndex).getTitulo());
			        		OmnitureSender.track(DetalleOpinionNPagerActivity.this, OmnitureSender.getOmnitureTagSection(JalreVexApplication.getSeccionSelected()), "Artículo", null, "informacion", null, "articulo", noticias.get(currentIndex).getTitulo());
			        	}catch(Exception e){
			        		e.printStackTrace();
			        	}
			    
        		}});

		// When the pager is already on the requested page (position 0), no page change is
		// reported, so the selection is set directly below.
		mViewPager.setCurrentItem(position);
		// The range check keeps a bad ID extra from throwing here.
		if (position >= 0 && position < noticias.size()) {
			application.setNoticiaSelect(noticias.get(position));
		}
		
		try {
			launchAdserver(JalreVexApplication.getSeccionSelected(),true);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}
	
	private void getData() {
		application =(JalreVexApplication) getApplication();
		// Static flag raised whenever this screen is built; this class never lowers it.
		bDetalleLoading = true;
		conteinerLoading = (LinearLayout) findViewById(R.id.containerLoadingDetalle);

		try {			
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// A missing key yields 0 for both values, so a missing CATEGORY_ID selects the
				// favorites list.
				position = extras.getInt("ID");
				Log.e(TAG, "POSICION noticia (iD noticia): " + position);
				categoryId =  extras.getInt("CATEGORY_ID"); 
				Log.e(TAG, "CATEGORY noticia (): " + categoryId);
		
				// 1 means the front page, 0 the favorites, and any other value is shifted down by
				// two into a section index; for example, 5 loads section 3.
				if (categoryId==1) {
					noticias = (ArrayList<Noticia>) application.getNoticiasPortada();
				} else if (categoryId==0) {
					Log.e(TAG, "Noticia favorita: " + categoryId);
					noticias = (ArrayList<Noticia>) JalreVexApplication.getFavorites();
				} else
					noticias = (ArrayList<Noticia>) application.getNoticiasBySection(categoryId-2);
			}
		} catch (Exception e) {
			// A failed cast or lookup closes the activity instead of showing an empty pager.
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onRestart() {	
		super.onRestart();
		// Sets the same restart marker string that addFavorites sets.
		application.setOnRestar("OnRestart fragment");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * Opciones del menú
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		boolean returnValue = true;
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
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		
		return returnValue;
	}

	private void setupFont() {
		final CharSequence[] items = {"Más pequeño", "Pequeño", "Normal", "Grande", "Más grande"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(getResources().getDrawable(R.drawable.menu_letra));
		builder.setTitle("Tamaño de letra");
		// size[item] equals item, so the stored preference runs from 0 for the smallest entry to 4
		// for the largest.
		final int[] size = {0, 1, 2, 3, 4}; 
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        Toast.makeText(getApplicationContext(), "Tamaño: " + items[item], Toast.LENGTH_SHORT).show();
				setFont(size[item]);
		    }
		}).show();
	}

	private void setFont(int size) {
		try {
			Preferences.saveInt(getApplicationContext(), Constants.SIZE_TEXT_ID, size);
			// The new size reaches the pages only through a fresh instance of this activity.
			relaunchActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Finishes this instance and starts a new one with the same ID and CATEGORY_ID extras, so
	 * getData rebuilds the same list.
	 */
	private void relaunchActivity() {
		finish();
		Intent intent = new Intent(this, DetalleOpinionNPagerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle extras = new Bundle();
		extras.putInt("ID", position);
		extras.putInt("CATEGORY_ID", categoryId);
		intent.putExtras(extras);
		startActivity(intent);
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}
	
	private void addFavorites() {
		//Activamos el modo noticia favorita para la vista en el fragment al restaurar cards
		application.setOnRestar("OnRestart fragment");
		// The item last stored by onCreate or onPageSelected, which is the visible page.
		Noticia n = application.getNoticiaSelect();
		savePref(getApplicationContext(), n);
	}
	
	/**
	 *  Comprobamos que la cabecera ya esté guardada en preferencias
	 *  @param h
	 */
	public boolean isPref(Noticia h) {
		// Linear scan of the in-memory favorites; once a match is found, the loop skips its body
		// for the remaining entries. A null item returns false. An item matches when the String
		// form of h's id equals a stored item's getId().
		boolean bPref = false;
		if (h!=null) {
			String id = String.valueOf(h.getId());
			int size = JalreVexApplication.noticiasFavoritos.size();
	        for (int i = 0; i < size; i++) {
	        	if (!bPref) { 
		        	Noticia header = JalreVexApplication.noticiasFavoritos.get(i);
		        	if (id.equals(header.getId())) {
		        		bPref = true;
		        	}
	        	}
			}
		}
		return bPref;
	}

	/**
	 * Guardamos la cabecera en preferencias
	 * @param ctx
	 * @param h
	 */
	public void savePref(Context ctx, Noticia h) {
		// Checks run in order: the in-memory duplicate check, then the 40-item cap, then the
		// database, which returns true when the item was already stored.
		if (isPref(h)) { 
			String text = "Ya esta guardada la noticia";
			Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
		} else {
			// With 40 items stored, the 41st attempt only shows the long toast and saves nothing.
			if (JalreVexApplication.noticiasFavoritos.size()>=40) {
				String text = "El numero maximo de noticas guardadas es 40";
				Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
			} else {
				boolean isExists = JalreVexApplication.dbHelper.savePref(h);
				if (isExists) { 
					String text = "Ya esta guardada la noticia";
					Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
				} else {
					// Only a new database row adds the item to the in-memory list and raises
					// bChangedFavorites.
					JalreVexApplication.noticiasFavoritos.add(h); 
					String text = "Noticia guardada";
					JalreVexApplication.bChangedFavorites = true;
					Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	 
	private void share() {
		// Sharing needs a connection; when offline, only a toast is shown.
		if (application.isOnline()) {
			Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			try {
				// If no item is selected, this throws and the catch returns before the chooser
				// opens.
				String subject = application.getNoticiaSelect().getTitulo();
				Log.d("onOptionsItemSelected: share","Noticia a compartir: " + subject);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				String shareMessage = application.getNoticiaSelect().getTitulo() + ": " + application.getNoticiaSelect().getLink() + " Vía @el_pais";
				if (!shareMessage.equals("")) {
					sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			startActivity(Intent.createChooser(sendIntent, getString(R.string.share_by))); 
		} else {
			Toast.makeText(application.getApplicationContext(), "No disponible en modo sin conexión.", Toast.LENGTH_SHORT).show();
		} 
	}
 	
	
	/**
	 * Builds one fragment per list item on demand and records the live ones by position, because
	 * the state adapter destroys off-screen pages and recreates them later.
	 */
	private class DetalleFragmentPagerAdapter extends FragmentStatePagerAdapter {

		private Map<Integer, NoticiaOpinionFragment> mPageDetalleReferenceMap = new HashMap<Integer, NoticiaOpinionFragment>();
	    
		public DetalleFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			NoticiaOpinionFragment cardFragment = NoticiaOpinionFragment.newInstance(noticias.get(position), position, categoryId, ctx);
			// destroyItem removes this entry again, so the map holds only the fragments the pager
			// currently keeps.
			mPageDetalleReferenceMap.put(position, cardFragment);
	        return cardFragment;
		}

		@Override
		public int getCount() {
			return noticias.size();
		}

		@Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        super.destroyItem(container, position, object);
	        mPageDetalleReferenceMap.remove(Integer.valueOf(position));
	    }
		
		/**
		 * Returns null for a position whose fragment is not currently kept.
		 */
		public NoticiaOpinionFragment getFragment(int key) {
	        return mPageDetalleReferenceMap.get(key);
	    }
	}


}

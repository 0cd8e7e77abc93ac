/*
 * Shows the splash layout while a reachability probe and a data load run in the background, then
 * opens MainActivity once. onCreate starts GetConection, which opens a stream to a fixed URL off
 * the main thread and records the result in conexion and bIsOnline. Its onPostExecute schedules
 * DownloadData one second later through getStatusConection, while onStart separately starts
 * InitData to set up the database. When DownloadData finishes it posts messages to handlerFinish,
 * which runs checkLaunch when online and launches directly when offline. launchedMain and appFin
 * keep MainActivity from being started twice, and a failed load shows a dialog whose OK button
 * ends the process.
 */
package com.jalrevex.jalrevex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;

import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.utils.Preferences;

import java.net.URL;
import java.net.URLConnection;

public class SplashActivityAlterna extends AdActivity {

	private static final String TAG = "SplashActivityAlterna";
	
	private ConnectivityManager connMgr;	
	private NetworkInfo network_info;
	/**
	 * Scratch result of isOnlineMobile; it is reset on every call, so it only holds the outcome of
	 * the latest check.
	 */
	private boolean blnNetworkAccess = false;
	
	/**
	 * One of the three conditions checkLaunch needs. It becomes true only when handlerFinish
	 * receives a message whose what value is between -1 and 3 while bIsOnline is set.
	 */
	protected boolean adsFinish = false;
	/**
	 * Guards launchMain so the intent is sent at most once, even if several messages or timers
	 * reach it.
	 */
	protected boolean launchedMain = false;
	private boolean appFin = false;
	
	boolean bAllNoticiasPortadaCharged = false; // indica si están cargadas todas las noticias de secciones y portada
	
	/**
	 * Written by GetConection on its background thread and read by DownloadData.doInBackground as
	 * the online flag for category setup.
	 */
	boolean conexion = false;
	/**
	 * Set by isOnlineWify. It decides both the branch taken in handlerFinish and the argument
	 * passed to DownloadData.
	 */
	private boolean bIsOnline = false;
	
	/**
	 * Created while the activity is constructed on the main thread, so the no-argument Handler
	 * binds to the main looper and every message is handled there, after the posting code has
	 * returned.
	 */
	private Handler handlerFinish = new Handler() {
		public void handleMessage(Message msg) {
			if(bIsOnline){
				// For example, message 0 from DownloadData.onPostExecute sets adsFinish, while the
				// later -2 falls outside the range and only re-runs checkLaunch.
				if( (msg.what >= -1) && (msg.what <= 3) ) {
					adsFinish = true;
				}
				checkLaunch();
			} else {
				// When the probe failed, any message launches MainActivity straight away, without
				// waiting for adsFinish or the loaded flag.
				launchMain();
				appFin = true;	
			}			
		};
	};

	// Synchronize, indica condiciones para lanzar la apps.
	public synchronized void checkLaunch() {
		// All three must hold: the ads flag from a message in range, the loaded flag set by
		// DownloadData, and no earlier launch. Being synchronized keeps two callers from both
		// passing the test.
		if ((adsFinish) && (bAllNoticiasPortadaCharged) && (!appFin)) {
			launchMain();
			appFin = true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Inicializa datos en bd en Paralelo.
		try {
			// onStart runs each time the activity becomes visible, and nothing here stops a second
			// InitData on a later start.
			new InitData().execute();
		} catch (Exception e) {
		}		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		// Runs the network probe off the main thread, because isOnlineWify blocks on a network
		// stream. The data load is chained from its onPostExecute.
		new GetConection().execute();
		keepScreenMetrics();
		// tamaño 2 para la letra
		Preferences.saveInt(SplashActivityAlterna.this, Constants.SIZE_TEXT_ID, 2);
	}

	// Lanza la descarga de datos desde un hilo aparte.
	private void loadDataApp(final boolean conexion) {

		Thread isLoad = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// execute is called from this plain worker thread rather than from the main
					// thread.
					new DownloadData().execute(conexion);
				} catch (Exception e) {
					Log.e(TAG, "ERROR: error en la carga de datos. | -loadDataApp()- |");
					e.printStackTrace();
				}
			}
		});

		isLoad.start();
	}

	// Launch the MAIN.
	private void launchMain() {
		// Both flags are checked, so a call arriving after checkLaunch or the offline branch has
		// already launched does nothing.
		if ((!launchedMain) && (!appFin)) {
			launchedMain = true;
			Intent mainIntent = new Intent(this, MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainIntent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			// This message is queued before the field is cleared. When it arrives, appFin is
			// already true, so checkLaunch and launchMain both do nothing.
			handlerFinish.sendEmptyMessage(0);
			handlerFinish = null;
			appFin = true;
			System.gc();
		}
	}

	private void showNotificationError() {

		Log.e(TAG, " DIALOG NOTIFICATION ERRROOOOOORRRRRR: ");

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		dialog.setTitle("Error de conexión");
		dialog.setMessage("Se produjo un error con la conexión. Intentelo de nuevo más tarde.");
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				// close dialog and exit app
				finish();
				// Ends the whole process after finishing the activity, so the app closes rather
				// than returning to an earlier screen.
				android.os.Process.killProcess(android.os.Process.myPid());
				
			}
		});
		dialog.show();
	}

	private void keepScreenMetrics() {

		JalreVexApplication application;
		application = (JalreVexApplication) getApplication();

		// Salvamos las medidas de la pantalla
		DisplayMetrics metrics = new DisplayMetrics();
		// Reads the default display in pixels and stores the size on the application object for
		// later use.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		application.setScreenWidth(screenWidth);
		application.setScreenHeight(screenHeight);
	}

	public boolean isOnlineMobile() {

		try {
			connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			network_info = connMgr.getActiveNetworkInfo();
			blnNetworkAccess = false;

			// Lanza nullpoint cuando ejecuta overriding UI si offline
			try {
				// With no active network these calls throw on a null network_info. The exception
				// is swallowed here so that the null check below decides the result.
				network_info.getSubtype();
				network_info.getType();
			} catch (Exception e) {
			}
			// Only an active network that is connected or connecting counts as access. Any
			// exception from the service lookup also yields false.
			if ((network_info != null) && network_info.isConnectedOrConnecting()) {
				blnNetworkAccess = true;
			} else {
				blnNetworkAccess = false;
			}
		} catch (Exception e) {
			blnNetworkAccess = false;
		}

		return blnNetworkAccess;
	}

	/**
	 * Reachable only if a stream to the URL opens. This blocks, so call it off the main thread. It
	 * also sets the static JalreVexApplication.isOnline.
	 */
	public boolean isOnlineWify() {
		boolean isOnline = true;
		JalreVexApplication application = null;
		application = (JalreVexApplication) getApplication();
		try {
			URL rssUrl = new URL("http://www.google.com");
			URLConnection conn = rssUrl.openConnection();
			// The stream is closed at once; the check only needs the connection to open without
			// throwing.
			conn.getInputStream().close();
			JalreVexApplication.isOnline = true;
			bIsOnline = true;
		} catch (Exception e) {
			JalreVexApplication.isOnline = false;
			bIsOnline = false;
			e.printStackTrace();
			isOnline = false;
		}
		return isOnline;
	}

	private void showNotificationConnection() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		dialog.setTitle("Errorrrrr");
		dialog.setMessage(" No se puede establecer conexion compruebe su conexion e intentelo de nuevo");
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// close dialog and exit app
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		dialog.show();
	}

	/**
	 * TIMER
	 * 
	 * @param time
	 *            Tiempo hasta ejecutar.
	 */
	public void getStatusConection(final long time) {

		// getStatusConection is called from GetConection.onPostExecute on the main thread, so this
		// Handler posts to the main looper. For example, a delay of 1000 starts DownloadData one
		// second after the probe ends.
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			public void run() {

				try {
					if (!appFin) {
						// Both branches run the same load; the flag only tells loadSections
						// whether it is online.
						if (bIsOnline) {							
							new DownloadData().execute(bIsOnline);
						}else{
							new DownloadData().execute(bIsOnline);
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "ERROR: no se ha podido comprobar si se han cargado los datos.");
				}
			}
		}, time);
	}
	/**
	 * Comprueba si está activa la conexión a internet.
	 */

	public boolean isNetworkAvailable() {

		// Unlike isOnlineMobile, this counts only networks in the CONNECTED state, not ones still
		// connecting. It returns false when the service or the network list is null.
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Returns on the first connected network of any type.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * ASYNCTASKS
	 **/
	public class DownloadData extends AsyncTask<Boolean, Integer, String> {

		private boolean loadFailed = false;

		@Override
		protected String doInBackground(final Boolean... params) {

			try {
				// Category setup uses the conexion field from GetConection, while loadSections
				// uses the task argument; in this class both come from the same isOnlineWify
				// result.
				JalreVexApplication.setupCategoriesOnline(conexion, getApplicationContext());

				JalreVexApplication.initTestSectionLoadedOnLine();

				// Ordena categorias preferences.
				JalreVexApplication.getOrdenCatPreferences(getApplicationContext());
				//carga el buffer de secciones
				JalreVexApplication.loadSections(params[0].booleanValue());
			} catch (Exception e) {
				// Any exception in the four loading steps is recorded here and reported on the
				// main thread in onPostExecute, because a dialog cannot be shown from the
				// background thread.
				loadFailed = true;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// On failure no message is sent, so the activity stays on the splash until the user
			// dismisses the error dialog.
			if (loadFailed) {
				showNotificationError();
				return;
			}

			// This message is sent before the loaded flag is set, but it is only handled after
			// onPostExecute returns on the main thread. By then both flags are true, so message 0
			// can complete the launch.
			handlerFinish.sendEmptyMessage(0);
			JalreVexApplication.bAllNoticiasPortadaCharged = true;
			bAllNoticiasPortadaCharged = true;
			
			handlerFinish.sendEmptyMessage(-2);
		}

	}

	public class InitData extends AsyncTask<Boolean, Integer, String> {

		@Override
		protected String doInBackground(Boolean... params) {

			// The work runs on a further thread, so doInBackground returns at once and
			// onPostExecute runs before the database is ready. Nothing in this activity waits for
			// it.
			Thread initData = new Thread(new Runnable() {

				@Override
				public void run() {

					try {

						// Inicar base de datos, se ejecutará en el hilo paralelo.
						JalreVexApplication.initDBHelper(getApplicationContext());
						// isUpdating is set only if initDBHelper returned without throwing.
						JalreVexApplication.isUpdating = true;
						

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			initData.start();

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}//InitData()
	
	public class GetConection extends AsyncTask<Boolean, Integer, String>{
		
		public GetConection(){
			
		}
		
		@Override
		protected String doInBackground(Boolean... params) {
			// Runs on the AsyncTask worker thread; isOnlineWify also sets bIsOnline before this
			// assignment.
			conexion=isOnlineWify();
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {			
				// Gives one second before the load starts; the surrounding catch swallows any
				// failure to schedule it.
				getStatusConection(1000);
			} catch (Exception e) {			
			}
		}
	}
	
}

/*
 * Shows the splash layout, starts database setup and a data load in onStart, and opens
 * MainActivity once the load reports completion, with no advertising condition for the launch.
 * Online state here comes from the system's active network (isOnline), checked afresh by onStart,
 * by handlerFinish and by DownloadData. DownloadData.onPostExecute marks the load finished both in
 * this activity and in a static on JalreVexApplication, then posts to handlerFinish. That handler
 * calls checkLaunch when online and launchMain directly when offline. Two timer methods can
 * instead poll the static flag and launch when it turns true, and toasts report each stage on
 * screen.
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
import android.widget.Toast;

import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.utils.Preferences;

public class SplashActivityNoPubli extends AdActivity {

	private static final String TAG = "SplashActivity";
	private ConnectivityManager connMgr;	
	private NetworkInfo network_info;
	private boolean blnNetworkAccess = false;
	
	/**
	 * Nothing in this class sets this flag, and checkLaunch here does not read it.
	 */
	protected boolean adsFinish = false;
	protected boolean launchedMain = false;
	private boolean appFin = false;
	/**
	 * onStart runs again whenever the activity returns to the foreground. This flag limits
	 * database setup and the data load to the first start of this instance.
	 */
	private boolean dataLoadStarted = false;
	
	
	/**
	 * Local copy of the loaded state, set together with the static JalreVexApplication flag in
	 * DownloadData.onPostExecute. Only checkLaunch reads this copy; the timers read the static
	 * one.
	 */
	boolean bAllNoticiasPortadaCharged = false; // indica si están cargadas todas las noticias de secciones y portada
	
	
	
	/**
	 * Bound to the main looper because the field is initialised while the activity is built on the
	 * main thread. Connectivity is checked again for every message, so a network change between
	 * the load and the message changes which branch runs.
	 */
	private Handler handlerFinish = new Handler() {
		public void handleMessage(Message msg) {
			Log.e(TAG, "**************************************  HANDLER FINISH ***************************** valor: " + msg.what);
			if(isOnline()){			
				checkLaunch();
			} else {
				launchMain();
				appFin = true;	
			}			
		};
	};

	// Synchronize, indica condiciones para lanzar la apps.
	public synchronized void checkLaunch() {

		// Only the loaded flag and appFin matter here. For example, message -2 from DownloadData
		// arrives after the flag is set, so it launches MainActivity at once.
		if ((bAllNoticiasPortadaCharged) && (!appFin)) {
			launchMain();
			appFin = true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Inicializa datos en bd en Paralelo y lanza la carga de datos
		// según haya conexión o no.
		
		Toast.makeText(this, "Iniciamos apps en OnStart", Toast.LENGTH_SHORT).show();
		
		// A repeated onStart returns here, after the toast, without starting a second load.
		if (dataLoadStarted) {
			return;
		}
		dataLoadStarted = true;

		try {
			new InitData().execute();
		} catch (Exception e) {
		}
		
		
		try {

			// The online state is read once here and passed to loadDataApp, which hands it to
			// loadSections.
			if (isOnline()) {

				Toast.makeText(this, "ONLINE: iniciamos sin publi.", Toast.LENGTH_SHORT).show();
				Toast.makeText(this, "ONLINE: iniciamos carga de datos.", Toast.LENGTH_SHORT).show();
				loadDataApp(true);
			} else {
				Toast.makeText(this, "OFFLINE: iniciamos SIN CONEXIÓN.", Toast.LENGTH_SHORT).show();
				Toast.makeText(this, "OFFLINE: iniciamos carga de datos.", Toast.LENGTH_SHORT).show();
				loadDataApp(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Reached if starting either step throws; the dialog's OK button ends the process.
			showNotificationError();
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		keepScreenMetrics();
		// tamaño 2 para la letra
		Preferences.saveInt(SplashActivityNoPubli.this, Constants.SIZE_TEXT_ID, 2);

	}

	// Lanza la descarga de datos desde un hilo aparte.
	private void loadDataApp(final boolean conexion) {

		// DownloadData.execute is called from this new worker thread instead of from onStart
		// itself.
		Thread isLoad = new Thread(new Runnable() {

			@Override
			public void run() {

				try {					
					new DownloadData().execute(conexion);
					Log.d(TAG, "******************** \t\t\tconexion\t*******************" + conexion);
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
		// Both flags must be clear, so a second path such as a timer or the message sent below
		// cannot start MainActivity again.
		if ((!launchedMain) && (!appFin)) {
			launchedMain = true;
			Intent mainIntent = new Intent(this, MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainIntent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			// The queued message is handled after this method returns, when appFin is already
			// true, so checkLaunch or launchMain do nothing. Any later send through the field
			// would find it null.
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
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		application.setScreenWidth(screenWidth);
		application.setScreenHeight(screenHeight);
	}

	public boolean isOnline() {

		try {
			connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when there is no active network, which the null
			// check below treats as offline.
			network_info = connMgr.getActiveNetworkInfo();
			blnNetworkAccess = false;

			// Lanza nullpoint cuando ejecuta overriding UI si offline
			try {
				// These calls throw when network_info is null; the empty catch lets the explicit
				// null check below decide instead.
				network_info.getSubtype();
				network_info.getType();
			} catch (Exception e) {
			}
			// A network that is still connecting already counts as online.
			if ((network_info != null) && network_info.isConnectedOrConnecting()) {
				blnNetworkAccess = true;
			}
		} catch (Exception e) {
		}

		return blnNetworkAccess;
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
	public void launchIsLoadedDataByTime(final long time) {

		// The no-argument Handler needs a looper on the current thread, so it is built inside a
		// runnable on the UI thread. This lets the method be called from any thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				Handler handler = new Handler();

				handler.postDelayed(new Runnable() {

					public void run() {

						try {
							Log.i(TAG, " launchIsLoadedDataByTime() " + time);

							// A launch that has already happened stops the polling, because no new
							// timer is scheduled.
							if (!launchedMain) {

								// The static flag is read because it is what DownloadData sets.
								// For example, a first call with 2000 that finds the data missing
								// checks again 5000 ms later, and keeps doing so every 5 s until
								// the data is loaded or the activity has launched.
								if (JalreVexApplication.bAllNoticiasPortadaCharged) {

									Log.d(TAG,
											"******************** \t\t\t`LANZAMOS MAIN  por tiempo agotado\t\t\t*******************");

									Toast.makeText(SplashActivityNoPubli.this, "lanzamos por teimpo agotado", Toast.LENGTH_SHORT).show();
									launchMain();

								} else {

									// Volvemos a lanzar el timer.

									launchIsLoadedDataByTime(5000);

								}
							}

						} catch (Exception e) {
							Log.e(TAG, "ERROR: no se ha podido comprobar si se han cargado los datos.");
						}
					}
				}, time);
				
			}
		});
	}

	/**
	 * TIMER
	 * 
	 * @param time
	 *            Tiempo hasta ejecutar.
	 */
	public void getStatus(final long time) {

		// This Handler binds to the calling thread's looper, so the method must be called from a
		// thread that has one, such as the main thread.
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {

			public void run() {

				try {

					Log.i(TAG, " getStatus() " + time);

					// Unlike launchIsLoadedDataByTime there is no launchedMain check here;
					// launchMain's own guard stops a second start.
					if (JalreVexApplication.bAllNoticiasPortadaCharged) {

						Log.d(TAG, "******************** \t\t\t`LANZAMOS MAIN  por tiempo agotado\t\t\t*******************");

						Toast.makeText(SplashActivityNoPubli.this, "lanzamos por teimpo agotado", Toast.LENGTH_SHORT).show();
						launchMain();

					} else {

						// Volvemos a lanzar el timer.

						launchIsLoadedDataByTime(5000);

					}

				} catch (Exception e) {
					Log.e(TAG, "ERROR: no se ha podido comprobar si se han cargado los datos.");
				}
			}
		}, time);
	}

	/**
	 * ASYNCTASKS
	 **/
	public class InitData extends AsyncTask<Boolean, Integer, String> {

		@Override
		protected String doInBackground(Boolean... params) {

			Thread initData = new Thread(new Runnable() {

				@Override
				public void run() {

					try {

						// Inicar base de datos, se ejecutará en el hilo paralelo.
						JalreVexApplication.initDBHelper(getApplicationContext());
						// isUpdating is set only after initDBHelper returns without throwing.
						// doInBackground has already returned by then, since the work runs on its
						// own thread.
						JalreVexApplication.isUpdating = true;
						

					} catch (Exception e) {
						
						e.printStackTrace();
						
					}
				}
			});

			initData.start();

			return null;
		}
	}

	public class DownloadData extends AsyncTask<Boolean, Integer, String> {

		@Override
		protected String doInBackground(final Boolean... params) {

			Log.e(TAG, "*****************************  SETUP_CATEGORIES_ONLINE\t******************************");
			// Category setup reads connectivity again here, while loadSections below uses the
			// value passed by onStart. The two can differ if the network changed in between.
			JalreVexApplication.setupCategoriesOnline(isOnline(), getApplicationContext());

			Log.e(TAG, "*****************************  INIT_SECTION_LOADED_ONLINE\t******************************");
			JalreVexApplication.initTestSectionLoadedOnLine();

			Log.e(TAG, "*****************************  GET ORDER CATS PREFERENCES\t******************************");
			// Ordena categorias preferences.
			JalreVexApplication.getOrdenCatPreferences(getApplicationContext());

			Log.e(TAG, "*****************************  LOAD SECTIONS\t******************************");
			// No catch wraps these steps, so an exception here leaves the task without setting the
			// loaded flags or posting to handlerFinish.
			JalreVexApplication.loadSections(params[0].booleanValue());

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			Toast.makeText(SplashActivityNoPubli.this, "ONLINE: TODOS LOS DATOS DE SECCIONES Y PORTADA CARGADOS.", Toast.LENGTH_SHORT).show();

			JalreVexApplication.bAllNoticiasPortadaCharged = true;
			bAllNoticiasPortadaCharged = true;
			//accedemos al método checklaunc para comprobar si están las cargas terminadas
			//y podemos lanzar la ventana principal
			try {
				// Message -2 makes handlerFinish run checkLaunch when online, which now finds the
				// loaded flag true, or run launchMain directly when offline.
				handlerFinish.sendEmptyMessage(-2);	
			} catch (Exception e) {
				e.printStackTrace();
				showNotificationError();
			}
			
		}

	}

}

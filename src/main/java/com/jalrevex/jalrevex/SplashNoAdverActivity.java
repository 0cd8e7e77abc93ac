/*
 * Shows the splash layout, stores the screen size and a default text-size preference, then loads
 * the app's data in two chained background tasks before opening MainActivity. onStart starts
 * InitData, which sets up the database helper, categories and sections. It also starts
 * DownloadData, which blocks on InitData's result and then loads the front-page sections for the
 * online state reported by isOnline. A polling loop runs alongside as a fallback; on a load error
 * or after too many polls it shows a dialog that ends the process. launchedMain keeps both launch
 * paths from opening MainActivity twice.
 */
package com.jalrevex.jalrevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;

import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.utils.Preferences;

/**
 * Splash without ads. Launches MainActivity when DownloadData finishes or when a poll finds
 * JalreVexApplication.bAllNoticiasPortadaCharged set.
 */
public class SplashNoAdverActivity extends Activity{
	private static final String TAG="SplashActivity";
	private ConnectivityManager connMgr;
	private NetworkInfo network_info;
	private boolean blnNetworkAccess = false;
	/**
	 * Incremented once per poll of launchIsLoadedDataByTime; once it is above 15, the poll shows
	 * the error dialog.
	 */
	private int countErrors=0;
	protected boolean launchedMain = false;
	/**
	 * Set when the error dialog has been shown; from then on the poll no longer reschedules
	 * itself.
	 */
	protected boolean SHOWED=false;
	JalreVexApplication aplication;
	/**
	 * Kept as a field so DownloadData can block on its result with get().
	 */
	private InitData initData;

	@Override
	protected void onStart() {
		super.onStart();
		aplication = ((JalreVexApplication) getApplication()); 
		try {
			
			// DownloadData waits for InitData to finish before it runs loadSections.
			initData = new InitData();
			initData.execute(true);
			if(isOnline()){
				Log.i(TAG," Iniciamos carga de datos con conexi\u00f3n. ");
				new DownloadData().execute(true);
			}
			else {
				Log.i(TAG," Iniciamos carga de datos sin conexi\u00f3n. ");
				new DownloadData().execute(false);
			}
			
			// The first poll fires 2000 ms later and keeps rescheduling itself every 2000 ms until
			// MainActivity is launched, the shared flag is set or an error dialog has been shown.
			launchIsLoadedDataByTime(2000);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while starting the tasks goes straight to the error dialog, whose OK
			// button kills the process.
			showNotificationError();
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		keepScreenMetrics();
		//Iniciamos la preferencia de TAMANO DE LA LETRA.
		Preferences.saveInt(this, Constants.SIZE_TEXT_ID, 2);
		
	}
	
	/**
	 * Carga los datos internos de la aplicacion en un hilo aparte.
	 * @param conexion
	 */
	private void loadDataApp(boolean conexion) {
		Thread isLoad = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					//Inicamos los datos en internas
					JalreVexApplication.initDBHelper(getApplicationContext());
					JalreVexApplication.isUpdating = true;
					//Seleccionamos las categorias
					
					JalreVexApplication.setupCategories();
					
					//Cargamos las noticias
					JalreVexApplication.initTestSectionLoaded();
					
				}catch(Exception e) {
					Log.e(TAG, "ERROR: error en la carga de datos. | -loadDataApp()- |");
					e.printStackTrace();
					// Dialogs must be built on the UI thread, so the failure is posted there from
					// this worker thread.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							try {
								showNotificationError();
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					});
				}
			}
		});
		isLoad.start();

	}


	/**
	 * Llama a la actividad principal.
	 */
	private void launchMain() {
		if (launchedMain == false){
			launchedMain = true;
			Intent mainIntent = new Intent(this, MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainIntent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			// Calling finish() after startActivity removes the splash from the back stack, so Back
			// from MainActivity does not return here.
			finish();
			// Resetting the counter keeps a poll that is still pending from reaching the above-15
			// error branch after launch.
			countErrors=0; 
			System.gc();
		}
	}
	
	/**
	 * 
	 * @doc: Muestra un dialogo indicando que no se puede establecer conexion
	 */
	private void showNotificationConetion() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Errorrrrr");
		dialog.setMessage(" No se puede establecer conexion compruebe su conexion e intentelo de nuevo");
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				Process.killProcess(Process.myPid());
			}
		});
		dialog.show();
	}
	private void showNotificationError() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Error de conexi\u00f3n");
		dialog.setMessage("Se produjo un error con la conexi\u00f3n. Intentelo de nuevo m\u00e1s tarde.");
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				Process.killProcess(Process.myPid());
			}
		});
		dialog.show();
		// Stops launchIsLoadedDataByTime from scheduling further polls.
		SHOWED=true;
	}
	/**
	 * Guarda el ancho y el largo en pixeles de la actividad.
	 */
	private void keepScreenMetrics() {
		JalreVexApplication application = ((JalreVexApplication)getApplication());
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		application.setScreenWidth(width);
		application.setScreenHeight(height);
	}

	/**
	 * Comprueba, pasado el tiempo indicado, si ya estan cargados todos los datos necesarios
	 * para lanzar la app; si es asi la lanza y si no vuelve a comprobarlo mas tarde.
	 */
	public void launchIsLoadedDataByTime(final long time) {
		// Handler() binds to the looper of the thread that creates it, so it is created inside
		// runOnUiThread so that the delayed check runs on the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							Log.i(TAG, " launchIsLoadedDataByTime() "+time);
							// Trace with the defaults: check n runs about 2000·n ms after onStart
							// and sees countErrors = n − 1. Without a launch or ERROR, the 17th
							// check, at about 34 s, is the first with countErrors > 15 and shows
							// the dialog.
							if (launchedMain == false){
								if (JalreVexApplication.bAllNoticiasPortadaCharged) {
									Log.d(TAG, "******************** \t\t\t`LANZAMOS MAIN  por tiempo agotado\t\t\t*******************");
									launchMain();
								} else if (JalreVexApplication.bAllNoticiasPortadaCharged){
									Log.d(TAG, "******************** \t\t\t`LANZAMOS MAIN  por tiempo agotado\t2\t\t*******************");
									launchMain();
								}
								else if(!SHOWED){
										// The next check is queued before the error test below
										// runs, so a check that shows the dialog has already
										// scheduled one more.
										launchIsLoadedDataByTime(2000);
								}
							}
							//Si ha habido algun error lanzamos el error.
							if (JalreVexApplication.ERROR || countErrors>15) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										showNotificationError();
									}
								});
							}
							countErrors++;
						} catch (Exception e) {
							Log.e(TAG, "ERROR: no se ha podido comprobar si se han cargado los datos.");
						}
					}
				}, time);
			}
		});
	}

	/**
	 * Returns true when the active network is connected or connecting; any failure, including a
	 * missing connectivity service, yields false.
	 */
	public boolean isOnline() {
		try{
		connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		network_info = connMgr.getActiveNetworkInfo();
		blnNetworkAccess = false;
		try{
			// getActiveNetworkInfo returns null when there is no active network; the exception
			// from these calls is swallowed, and the null check below then leaves the result
			// false.
			int subType = network_info.getSubtype();
			Log.e(TAG, "network_info.getSubtype(): "+subType);
			network_info.getType();
		}catch(Exception e){
			
		}
		// Connecting counts as online, so a network that is still coming up reports true.
		if (network_info != null && network_info.isConnectedOrConnecting()){
			blnNetworkAccess = true;
		}
		}catch (Exception e) {
		}
		return blnNetworkAccess;
	}
	public class DownloadData extends AsyncTask<Boolean, Integer, String> {
		@Override
		protected String doInBackground(Boolean... args) {
			Log.e(TAG, "***************************************************************Entra en doInBackground");
			try {
				// Blocks this background thread until InitData completes; if get() throws, the
				// exception is only logged and loading goes on.
				initData.get();
			} catch (Exception e) {
				e.printStackTrace();
			}
			//LOAD noticias de portada por categorias.
			if (!JalreVexApplication.ERROR) {
				JalreVexApplication.loadSections(args[0]);
			}
			return null;
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.e(TAG, "***************************************************************Entra splahs not adverti en onPostExecute");
			
			// Launches only if the load succeeded; errors are left to the polling check.
			if (!JalreVexApplication.ERROR) {
				launchMain();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Integer... value) {
			super.onProgressUpdate(value);
		}
	}
	
	public class InitData extends AsyncTask<Boolean, Integer, String> {
		@Override
		protected String doInBackground(Boolean... args) {
			try {
				JalreVexApplication.initDBHelper(getApplicationContext());
				JalreVexApplication.isUpdating = true;
				
				//Seleccionamos las categorias
				JalreVexApplication.setupCategories();
				//Cargamos las noticias
				JalreVexApplication.initTestSectionLoaded();
			} catch (Exception e) {
				e.printStackTrace();
				// The failure is reported through the shared ERROR flag, which DownloadData and
				// the polling check both read.
				JalreVexApplication.ERROR = true;
			}
			return null;
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Integer... value) {
			super.onProgressUpdate(value);
		}
	}
}

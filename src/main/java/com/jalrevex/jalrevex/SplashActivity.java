/*
 * Shows a splash screen while it checks connectivity, prepares the database and loads the
 * front-page sections, then opens MainActivity. onCreate starts a thread that probes the network,
 * runs InitData and calls loadDataApp, which executes DownloadData. That task's own worker thread
 * sets up categories, loads sections, sets the loaded flags and sends messages to handlerFinish.
 * The handler, on the UI thread, marks adsFinish and calls checkLaunch when online, or launches
 * straight away when offline. launchedMain and appFin keep MainActivity from being started twice.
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

import java.net.URL;
import java.net.URLConnection;

public class SplashActivity extends AdActivity {

	private boolean blnNetworkAccess = false;
	private final static String TAG = "SplashActivity";
	/**
	 * Set by handlerFinish for any message from -1 to 3 while online; checkLaunch needs it before
	 * launching.
	 */
	protected boolean adsFinish = false;
	protected boolean launchedMain = false;
	private boolean appFin = false;
	/**
	 * Per-instance copy of JalreVexApplication's flag of the same name. checkLaunch reads this
	 * one, while the two polling methods read the static one.
	 */
	boolean bAllNoticiasPortadaCharged = false;
	/**
	 * Written by the onCreate worker thread from isOnline, and read by handlerFinish and by
	 * DownloadData.
	 */
	boolean conexion = false;
	private ConnectivityManager connMgr;
	private NetworkInfo network_info;

	/**
	 * This handler is created with the activity, so it runs on the UI thread. It gets -2 and then 0
	 * after loadSections finishes.
	 */
	private Handler handlerFinish = new Handler() {
		
		public void handleMessage(Message msg) {
			Log.e(TAG,
					"**************************************  HANDLER FINISH ***************************** valor: "
							+ msg.what);
			
			// Example, online: DownloadData sends -2, which lies in -1..3, so adsFinish turns
			// true. The loaded flag was set before sending, so checkLaunch launches MainActivity.
			// The later 0 messages find appFin true and change nothing. Values outside the range
			// only show a toast.
			if (conexion) {
				if (msg.what >= -1 && msg.what <= 3)
					adsFinish = true;
				else
					Toast.makeText(SplashActivity.this, "Esperando a publi.",
							Toast.LENGTH_SHORT).show();
				checkLaunch();
			} else {
				// Offline, the first message launches MainActivity without waiting for adsFinish.
				launchMain();
				appFin = true;
				
			}
		}

	};

	public synchronized void checkLaunch() {
		if (adsFinish && bAllNoticiasPortadaCharged && !appFin) {
			launchMain();
			appFin = true;
		}
	}

	/**
	 * Runs a new InitData on every onStart, in addition to the one from the onCreate thread;
	 * exceptions from execute are dropped.
	 */
	protected void onStart() {
		super.onStart();
		Toast.makeText(SplashActivity.this, "Iniciamos apps en OnStart",
				Toast.LENGTH_SHORT).show();
		try {
			InitData init = new InitData();
			init.execute();
		} catch (Exception e) {
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.splash);
		Toast.makeText(SplashActivity.this, "Iniciamos apps en OnStart",
				Toast.LENGTH_SHORT).show();
		// isOnline does blocking network I/O, so the probe runs here off the UI thread. Both
		// branches then call loadDataApp with the result and differ only in the toast.
		Thread t1 = new Thread(new Runnable() {
			public void run() {
				conexion = isOnline();
				
				try {
					InitData init = new InitData();
					init.execute();
				} catch (Exception e) {
				}

				try {
					if (conexion) {
						runOnUiThread(new Runnable() {

							public void run() {
								try {
									Toast.makeText(SplashActivity.this,
											"ONLINE: iniciamos carga de datos.",
											Toast.LENGTH_SHORT).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						loadDataApp(conexion);

					} else {
						runOnUiThread(new Runnable() {

							public void run() {
								try {
									Toast.makeText(SplashActivity.this,
											"OFFLINE: iniciamos SIN CONEXI\u00d3N.",
											Toast.LENGTH_SHORT).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						loadDataApp(conexion);
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							showNotificationError();
						}
					});
				}

			}
		});
		
		t1.start();
		
		keepScreenMetrics();
		// The text size preference is overwritten with 2 on every creation.
		Preferences.saveInt(this, Constants.SIZE_TEXT_ID, 2);

	}

	/**
	 * This thread only executes DownloadData, whose doInBackground starts yet another thread, so
	 * the actual loading happens there.
	 */
	private void loadDataApp(final boolean conexion) {
		Thread isLoad = new Thread(new Runnable() {

			public void run() {
				try {
					DownloadData descarga = new DownloadData();
					descarga.execute(conexion);
					Log.d(TAG, "******************** \t\t\tconexion\t*******************" + conexion);
				} catch (Exception e) {
					Log.e(TAG, "ERROR: error en la carga de datos. | -loadDataApp()- |");
					e.printStackTrace();
				}
				
			}
		});
		
		isLoad.start();
	}

	
	

	/**
	 * Starts MainActivity only once, with CLEAR_TOP, and finishes the splash. The 0 message is
	 * queued before the field is cleared and still carries its handler, so it is delivered and
	 * finds the launch already done.
	 */
	private void launchMain(){
		
		if(!launchedMain && appFin==false){
			launchedMain = true;
			
			Intent mainIntent = new Intent(SplashActivity.this,
					MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainIntent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			this.handlerFinish.sendEmptyMessage(0);
			
			handlerFinish = null;
			
			appFin = true;
			System.gc();
		}
		
	}

	/**
	 * OK finishes the activity and kills the app's own process.
	 */
	private void showNotificationError() {
		Log.e(TAG, " DIALOG NOTIFICATION ERRROOOOOORRRRRR: ");
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Error de conexi\u00f3n");
		dialog.setMessage("Se produjo un error con la conexi\u00f3n. Intentelo de nuevo m\u00e1s tarde.");
		dialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});
		dialog.show();
	}

	/**
	 * Stores the default display's pixel width and height on the application object.
	 */
	private void keepScreenMetrics() {
		JalreVexApplication application = (JalreVexApplication) getApplication();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels; // ancho absoluto en pixels
		int screenHeight = metrics.heightPixels;
		application.setScreenWidth(screenWidth);
		application.setScreenHeight(screenHeight);
	}

	/**
	 * Returns true only if a connection to the fixed URL opens and its input stream can be got.
	 * Any exception, such as no network or a failed lookup, gives false.
	 */
	public boolean isOnline() {
		Log.e(TAG, "isOnline()");

		try {
			URL rssUrl = new URL("http://www.google.com");
			URLConnection yc = rssUrl.openConnection();
			yc.getInputStream().close();
			Log.e(TAG, "SI CONEXION");
			return true;

		} catch (Exception e) {
			Log.e(TAG, "NO hay  CONEXION");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns true when any reported network is CONNECTED; a null manager or null array gives
	 * false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			Log.e(TAG, "Conexion nulla");
		} else {
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++) {
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void showNotificationConnection() {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Errorrrrr");
		dialog.setMessage(" No se puede establecer conexion compruebe su conexion e intentelo de nuevo");
		dialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});
		dialog.show();
	}

	/**
	 * Polls the static loaded flag: after time ms it launches if data is loaded, otherwise it
	 * calls itself with 5000. Example: called with 2000 and data ready at 6 s, checks run at 2 s
	 * and 7 s, launching at 7 s. The Handler is made inside runOnUiThread, so checks run on the UI
	 * thread. Polling stops once launchedMain is true.
	 */
	public void launchIsLoadedDataByTime(final long time) {
		
		this.runOnUiThread(new Runnable() {

			public void run() {

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						try {
							Log.i(TAG, " launchIsLoadedDataByTime() " + time);
							if (!launchedMain) {
								if (JalreVexApplication.bAllNoticiasPortadaCharged) {
									Log.d(TAG, "******************** \t\t\t`LANZAMOS MAIN  por tiempo agotado\t\t\t*******************");
									
									
									Toast.makeText(SplashActivity.this, "lanzamos por teimpo agotado",
											Toast.LENGTH_SHORT).show();
									launchMain();
								} else {
									launchIsLoadedDataByTime(5000);
								}
							}
						} catch (Exception e) {
							Log.e(TAG,
									"ERROR: no se ha podido comprobar si se han cargado los datos.");
						}
					}
				}, time);
			}
		});
	}

	/**
	 * A single delayed check that falls back to the five-second polling. Its Handler binds to the
	 * calling thread, so that thread must have a Looper.
	 */
	public void getStatus(final long time) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				try {
					Log.i(TAG, " getStatus() " + time);
					if (JalreVexApplication.bAllNoticiasPortadaCharged) {
						Log.d(TAG, "******************** \t\t\t`LANZAMOS MAIN  por tiempo agotado\t\t\t*******************");
						
						
						Toast.makeText(SplashActivity.this, "lanzamos por teimpo agotado",
								Toast.LENGTH_SHORT).show();
						launchMain();
					} else {
						launchIsLoadedDataByTime(5000);
					}
				} catch (Exception e) {
					Log.e(TAG,
							"ERROR: no se ha podido comprobar si se han cargado los datos.");
				}
			}
		}, time);
	}

	/**
	 * doInBackground only starts a plain thread and returns null, so the task completes while
	 * initDBHelper may still be running. isUpdating becomes true only if initDBHelper returns
	 * without throwing.
	 */
	public class InitData extends AsyncTask<Boolean, Integer, String> {

		@Override
		protected String doInBackground(Boolean... params) {

			Thread loadCarga = new Thread(new Runnable() {

				public void run() {
					try {
						
						JalreVexApplication
								.initDBHelper(getApplicationContext());
						JalreVexApplication.isUpdating = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			loadCarga.start();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * params[0] is the connection flag handed to loadSections, while setupCategoriesOnline reads
	 * the activity's conexion field; loadDataApp passes the same value to both.
	 */
	public class DownloadData extends AsyncTask<Boolean, Integer, String> {

		@Override
		protected String doInBackground(final Boolean... params) {

			// doInBackground returns as soon as this thread starts. The loaded flag is set and -2
			// is sent from this thread once the sections finish loading.
			Thread carga = new Thread(new Runnable() {

				public void run() {
					try {
						
						Log.e(TAG, "*****************************  SETUP_CATEGORIES_ONLINE\t******************************");
						JalreVexApplication
								.setupCategoriesOnline(conexion,getApplicationContext());
						Log.e(TAG, "*****************************  INIT_SECTION_LOADED_ONLINE\t******************************");
						JalreVexApplication.initTestSectionLoadedOnLine();
						Log.e(TAG, "*****************************  GET ORDER CATS PREFERENCES\t******************************");
						JalreVexApplication.getOrdenCatPreferences(getApplicationContext());
						Log.e(TAG, "*****************************  LOAD SECTIONS\t******************************");
						
						// The four calls run in order on this thread. Both loaded flags and the
						// messages follow only if none of them throws; otherwise the error dialog
						// is shown instead.
						JalreVexApplication.loadSections(params[0]);
						JalreVexApplication.bAllNoticiasPortadaCharged=true;
						bAllNoticiasPortadaCharged = true;
						handlerFinish.sendEmptyMessage(-2);
						handlerFinish.sendEmptyMessage(0);
						
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								showNotificationError();
							}
						});
					}
				}
			});
			carga.start();
			return null;
		}
	}
}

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
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;

import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.utils.Preferences;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Splash screen that probes connectivity, downloads categories and front-page sections, then opens
 * MainActivity. Online, it waits for both the ads flag and the data flag. Offline, the first
 * handler message launches at once.
 */
public class SplashConectionActivity extends AdActivity  {
	private static final String TAG="SplashActivityAlterna";
	private ConnectivityManager connMgr;
	private NetworkInfo network_info;
	private boolean blnNetworkAccess = false;
	protected boolean adsFinish = false;
	protected boolean launchedMain = false;
	private boolean appFin = false;
	boolean bAllNoticiasPortadaCharged = false;
	boolean conexion = false;
	private boolean bIsOnline=false;
	private boolean BDisEmpty=false;
	/**
	 * Al llegar el mensaje se asegura que se carguen todos los prequisitos
	 * para entrar en la aplicacion:ads, datos.
	 */
	private Handler handlerFinish = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Online, only what codes -1 to 3 mark the ads as done; the -2 sent by DownloadData
			// does not, so with -2 alone checkLaunch still waits. Offline, any message launches
			// MainActivity.
			if(bIsOnline){
				if(msg.what>=-1 && msg.what<=3)
					adsFinish=true;
				checkLaunch();
			}else{
				launchMain();
				appFin = true;
			}
		}
	};

	/**
	 * Lanza la actividad principal si ya estan listos los ads y los datos.
	 */
	public synchronized void checkLaunch() {
		// Both readiness flags must be true. appFin blocks a second launch when the handler and
		// DownloadData race here.
		if (adsFinish && bAllNoticiasPortadaCharged && appFin == false){
			launchMain();
			appFin = true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		//Iniciamos la bbdd interna.
		try {
			// Runs on every onStart, so InitData repeats each time the activity becomes visible
			// again.
			new InitData().execute();
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		// The reachability probe does blocking network I/O and must stay off the main thread. Its
		// onPostExecute schedules the data download.
		new GetConection().execute();
		keepScreenMetrics();
		//Iniciamos la preferencia de TAMANO DE LA LETRA.
		Preferences.saveInt(this, Constants.SIZE_TEXT_ID, 2);
	}
	
	/**
	 * Lanza la descarga de datos desde un hilo aparte.
	 * @param conexion si hay conexion
	 */
	private void loadDataApp(boolean conexion) {
		Thread isLoad = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					new DownloadData().execute(conexion);
				}catch(Exception e) {
					Log.e(TAG, "ERROR: error en la carga de datos. | -loadDataApp()- |");
					e.printStackTrace();
				}
			}
		});
		isLoad.start();

	}


	/**
	 * Llama a la actividad principal.
	 */
	private void launchMain() {
		// launchMain can be reached from checkLaunch and from the offline handler branch; these
		// flags make the first call the only one that starts MainActivity.
		if (launchedMain == false && appFin == false){
			launchedMain = true;

			Intent mainIntent = new Intent(this, MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainIntent.putExtra("bdEmpty", BDisEmpty);
			startActivity(mainIntent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
			// This message is handled only after the method returns, when launchedMain and appFin
			// are already true, so it cannot trigger another launch.
			handlerFinish.sendEmptyMessage(0);
			handlerFinish = null;
			appFin = true;
			System.gc();
		}
	}

	/**
	 * Algo ha ido mal a la hora de cargar los datos necesarios para lanzar la aplicación.
	 * @doc: Motramos dialogo diciendo que ha ocurrido un error con la conexión
	 */
	private void showNotificationError() {
		Log.e(TAG, " DIALOG NOTIFICATION ERRROOOOOORRRRRR: ");
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Error de conexi\u00f3n");
		dialog.setMessage("Se produjo un error con la conexi\u00f3n. Intentelo de nuevo m\u00e1s tarde.");
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				// Kills the whole process, not just this activity, so no background loading thread
				// survives the dialog.
				Process.killProcess(Process.myPid());
			}
		});
		dialog.show();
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
	 * Comprueba la conexion.
	 * @return true si hay una red activa conectada o conectandose
	 */
	public boolean isOnlineMobile() {
		try{
			connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			network_info = connMgr.getActiveNetworkInfo();
			
			blnNetworkAccess = false;
			try{
				// With no active network, network_info is null and these calls throw. The empty
				// catch lets the null check below decide.
				network_info.getSubtype();
				network_info.getType();
			}catch(Exception e){
				
			}
			
			// A network that is still connecting counts as online here.
			if (network_info != null && network_info.isConnectedOrConnecting()) blnNetworkAccess = true;
			else blnNetworkAccess = false;
		}catch(Exception e){
			blnNetworkAccess = false;
		}
		return blnNetworkAccess;
	}


	/**
	 * Online means a real HTTP response, not just an active interface. Any exception, including a
	 * timeout or a call on the main thread, counts as offline. Sets both the static
	 * JalreVexApplication.isOnline and bIsOnline.
	 */
	public boolean isOnlineWify() {
		JalreVexApplication application = ((JalreVexApplication)getApplication());
		try {
			 
			URL rssUrl = new URL("http://www.google.com");
			URLConnection urlConnection = rssUrl.openConnection();
			// Reading the input stream forces the request to be sent, so reaching this line proves
			// the host answered.
			InputStream input = urlConnection.getInputStream();
			input.close();
			JalreVexApplication.isOnline = true;
			
			bIsOnline=true;
			return true;
		} catch (Exception e) {
			JalreVexApplication.isOnline = false;
			bIsOnline=false;
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Muestra un dialogo indicando que no se puede establecer conexion.
	 */
	private void showNotificationConnection() {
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

	/**
	 * Lanza la descarga de los datos pasado el tiempo indicado.
	 * @param time retardo en milisegundos.
	 */
	public void getStatusConection(final long time) {
		// The Handler binds to the calling thread's looper. Here that is the main thread, because
		// the call comes from onPostExecute.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// Skips the download if the offline path has already launched MainActivity.
					if(!appFin){
						if (bIsOnline)
							new DownloadData().execute(bIsOnline);
						else
							new DownloadData().execute(bIsOnline);
					}
				} catch (Exception e) {
					Log.e(TAG, "ERROR: no se ha podido comprobar si se han cargado los datos.");
				}
			}
		}, time);
	}
	/**
	 * Descargamos los datos de las categorias y las secciones
	 * y avisamos al handler para lanzar la aplicacion.
	 */
	public class DownloadData extends AsyncTask<Boolean, Integer, String> {
		@Override
		protected String doInBackground(Boolean... args) {
			
			try {
			JalreVexApplication application = ((JalreVexApplication)getApplication());
			application.isEmptyBD();
			//Comprobamos el estado de la conexion.
			application.comprobarConexion();
			 
			//CARGAMOS LAS CATEGORIAS.
			JalreVexApplication.setupCategoriesOnline(JalreVexApplication.isOnline,getApplicationContext());
			
			//Cargamos las noticias.
			JalreVexApplication.initTestSectionLoadedOnLine();
			
			//Cargamos el orden de las categorias.
			JalreVexApplication.getOrdenCatPreferences(getApplicationContext());
			
			//LOAD noticias de portada por categorias.
			JalreVexApplication.loadSections(JalreVexApplication.isOnline);
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			//Avisamos al handler de que se puede lanzar la aplicacion.
			if(bIsOnline)
			handlerFinish.sendEmptyMessage(0);
			JalreVexApplication.bAllNoticiasPortadaCharged = true;
			bAllNoticiasPortadaCharged = true;
			handlerFinish.sendEmptyMessage(-2);
		}
	}
	/**
	 * Inicia la bbdd interna y marca la aplicacion como actualizandose.
	 */
	public class InitData extends AsyncTask<Boolean, Integer, String> {
		
		@Override
		protected String doInBackground(Boolean... args) {
			
			// The work runs on its own thread and onPostExecute does not wait for it.
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						JalreVexApplication.initDBHelper(getApplicationContext());
						JalreVexApplication.isUpdating = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			t.start();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
	/**
	 * Comprueba si hay conexion.
	 * @return true si alguna red esta conectada
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// Unlike isOnlineMobile, only the CONNECTED state counts; a connecting network returns
			// false.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
		}
		return false;
	}
	
	
	/**
	 *  ASYNCTASK para la obtencion de la conexion Wify.
	 *
	 */
	public class GetConection extends AsyncTask<Boolean, Integer, String> {
		
		@Override
		protected String doInBackground(Boolean... args) {
			
			conexion=isOnlineWify();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Starts the download 1000 ms after the probe finishes. bIsOnline is already set
				// by then.
				getStatusConection(1000);	
			} catch (Exception e) {
			}
		}
	}

}

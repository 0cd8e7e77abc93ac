/*
 * Prepares the categories and, when online, loads the section lists, then reports the outcome
 * through a Messenger taken from the intent. The load runs on a separate thread that is joined, so
 * the reply is sent only after loading ends. The reply's arg1 is RESULT_OK only when loadSections
 * returns without throwing; being offline or any failure leaves RESULT_CANCELED.
 */
package com.jalrevex.jalrevex;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class Downloader extends IntentService {

	JalreVexApplication aplication;
	private static final String TAG = "Downloader";
	ConnectivityManager connectivity; 
	NetworkInfo mobileInfo, wifiInfo;
	/**
	 * Outcome for the intent being handled; the worker thread writes it, and the join makes that
	 * write visible to the reply code.
	 */
	int result = Activity.RESULT_CANCELED;

	/** Constante para definir el messenger tipo EXTRA_MESSENGER */
	public static final String EXTRA_MESSENGER = "com.commonsware.android.downloader.EXTRA_MESSENGER";
	

	public Downloader() {
		super("Downloader");
	}

	/**
	 * Metodo que es llamado cada vez que el servicio es invocado 
	 */
	@Override
	public void onHandleIntent(final Intent intent) {
		try {
			// Reset for each intent because the same service instance can handle several intents
			// in turn.
			result = Activity.RESULT_CANCELED;
			aplication = (JalreVexApplication) getApplication();
			aplication.setupCategories();
					
			
			if(aplication.isOnline){
				//Si sí hay conexion
				
				try {
				//Cargamos la lista de portadas para cada seccion en segundo plano
				    Thread cargarNoticiasSecciones = new Thread(new Runnable() {
				      public void run() {
				        aplication.loadSections(true);
				        setLoadOK();
				      }
				    });

				     cargarNoticiasSecciones.setPriority(Thread.MAX_PRIORITY);
					 cargarNoticiasSecciones.start();
					 // Blocks until the load finishes; an exception inside run ends that thread
					 // without reaching setLoadOK.
					 cargarNoticiasSecciones.join();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Log.d(TAG, "No hay conexion de datos. Lanzamos PORTADAS EN CACHE " +
						"y sino avisamos al usuario de la falta de conexión");
				result = Activity.RESULT_CANCELED;
			}
			
		} catch (Exception e) {
			Log.e(getClass().getName(), "Exception in download", e);
			result = Activity.RESULT_CANCELED;
		}
		
		Bundle extras = intent.getExtras();
		// The caller must put a Messenger under EXTRA_MESSENGER; arg1 below carries the result
		// code.
		Messenger messenger = (Messenger) extras.get(EXTRA_MESSENGER);
		Message msg = Message.obtain();
		msg.arg1 = result;
		try {
			messenger.send(msg);
		} catch (RemoteException e1) {
			Log.w(getClass().getName(), "Exception sending message", e1);
		}
		
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}	
	
	private void setLoadOK() {
		result = Activity.RESULT_OK;
	}

}

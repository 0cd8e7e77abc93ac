/*
 * Shows a notifications setting whose checkbox mirrors the application's notification flag. Each
 * click stores the new checked state with setNotificaciones and then calls settingNotificaciones,
 * while the back container just finishes the activity. On creation it also sets Roboto-Medium on
 * both titles, records "Notificaciones" through setOnRestar and opens the database before reading
 * the flag.
 */
package com.jalrevex.jalrevex;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NotificacionesActivity  extends Activity{
	TextView tituloNotificacion,  txtTituloNotificacion;
	CheckBox chkNotificacion;
	JalreVexApplication application;
	LinearLayout btnAtras;
	Typeface font;
	View.OnClickListener atras =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	View.OnClickListener checkNotificacion = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A CheckBox toggles before its click listener runs, so isChecked already gives the
			// user's new choice.
			CheckBox view1=(CheckBox)v;
			if(view1.isChecked()){
				application.setNotificaciones(true);
				application.settingNotificaciones();
			}
			else{
				application.setNotificaciones(false);
				application.settingNotificaciones();
			}
		}
	};
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notificacion_activity);
		font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		application=(JalreVexApplication)getApplication();
		application.setOnRestar("Notificaciones");
		chkNotificacion=(CheckBox)findViewById(R.id.chkNotificacion);
		btnAtras=(LinearLayout)findViewById(R.id.containerAtras);
		tituloNotificacion = (TextView) findViewById(R.id.tituloNotificacion);
		tituloNotificacion.setTypeface(font);
		txtTituloNotificacion = (TextView) findViewById(R.id.txtTituloNotificacion);
		txtTituloNotificacion.setTypeface(font);
		chkNotificacion.setOnClickListener(checkNotificacion);
		btnAtras.setOnClickListener(atras);
		try{
			JalreVexApplication.openDataBase();
		}catch(Exception e){
			e.printStackTrace();
		}
		// setChecked does not fire the click listener, so this initial sync writes nothing back.
		// It runs even when openDataBase threw, since that failure is only printed.
		if(application.getNotificaciones()){
			chkNotificacion.setChecked(true);
		}
		else
			chkNotificacion.setChecked(false);
	}

	
	
}

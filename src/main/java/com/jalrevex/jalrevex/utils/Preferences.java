package com.jalrevex.jalrevex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrevex.jalrevex.constants.Constants;

/**
 * Gestor de persistencia de datos en el dispositivo
 */
public class Preferences {

	/**
	 * Metodo para obtener las preferencias de la aplicacion
	 * 
	 * @param ctx
	 *            Contexto de la aplicacion
	 * @return Preferencias de la aplicacion
	 */
	private static SharedPreferences getPreferences(Context ctx) {
		// Every helper here reads and writes the same private file named by
		// Constants.PREFERENCES_ID, so keys from all callers share one namespace and must not
		// collide across types.
		return ctx.getSharedPreferences(Constants.PREFERENCES_ID,
				Context.MODE_PRIVATE);
	}

	/**
	 * Método que obtiene del fichero de preferencias el valor int de la clave preferenceKey.
	 * 
	 * @param ctx Contexto.
	 * @param preferenceKey Clave de la preferencia.
	 * @param defaultValue Valor por defecto si la clave no existe.
	 * @return Valor de la preferencia con la clave preferenceKey.
	 */
	public static int loadInt(Context ctx, String preferenceKey,
			int defaultValue) {
		// SharedPreferences returns defaultValue only when the key is absent; if the key holds a
		// non-int value, getInt throws ClassCastException instead.
		return getPreferences(ctx).getInt(preferenceKey, defaultValue);
	}

	/**
	 * Método que pone en el fichero de preferencia el valor value en la clave preferenceKey.
	 * 
	 * @param ctx Contexto.
	 * @param preferenceKey Clave de la preferencia.
	 * @param value Valor que quereis poner.
	 */
	public static void saveInt(Context ctx, String preferenceKey, int value) {
		SharedPreferences settings = getPreferences(ctx);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(preferenceKey, value);
		// commit() writes to disk synchronously and blocks the calling thread until done; its
		// boolean result is ignored, so a failed write goes unnoticed.
		editor.commit();
	}

	/**
	 * Método que obtiene del fichero de preferencias el valor boolean de la clave preferenceKey.
	 * 
	 * @param ctx Contexto.
	 * @param preferenceKey Clave de la preferencia.
	 * @param defaultValue Valor por defecto si la clave no existe.
	 * @return Valor de la preferencia con la clave preferenceKey.
	 */
	public static boolean loadBoolean(Context ctx, String preferenceKey,
			boolean defaultValue) {
		return getPreferences(ctx).getBoolean(preferenceKey, defaultValue);
	}

	/**
	 * Método que pone en el fichero de preferencia el valor boolean en la clave preferenceKey.
	 * 
	 * @param ctx Contexto.
	 * @param preferenceKey Clave de la preferencia.
	 * @param value Valor que quereis poner.
	 */
	public static void saveBoolean(Context ctx, String preferenceKey,
			boolean value) {
		SharedPreferences settings = getPreferences(ctx);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(preferenceKey, value);
		editor.commit();
	}

	/**
	 * Método que obtiene del fichero de preferencias el valor string de la clave preferenceKey.
	 * 
	 * @param ctx Contexto.
	 * @param preferenceKey Clave de la preferencia.
	 * @param defaultValue Valor por defecto si la clave no existe.
	 * @return Valor de la preferencia con la clave preferenceKey.
	 */
	public static String loadString(Context ctx, String preferenceKey,
			String defaultValue) {
		return getPreferences(ctx).getString(preferenceKey, defaultValue);
	}

	/**
	 * Método que obtiene del fichero de preferencias el valor int de la clave sectionId.
	 * 
	 * @param ctx Contexto.
	 * @param sectionId Clave de la preferencia.
	 * @param defaultValue Valor por defecto si la clave no existe.
	 * @return Valor de la preferencia con la clave sectionId.
	 */
	public static int loadString(Context ctx, String sectionId,
			int defaultValue) {
		// Despite the name, this overload reads an int, so it pairs with saveInt or the int
		// overload of saveString, not with the String saveString.
		return getPreferences(ctx).getInt(sectionId, defaultValue);
	}

	/**
	 * Método que pone en el fichero de preferencia el valor string en la clave preferenceKey.
	 * 
	 * @param ctx Contexto.
	 * @param preferenceKey Clave de la preferencia.
	 * @param value Valor que quereis poner.
	 */
	public static void saveString(Context ctx, String preferenceKey,
			String value) {
		SharedPreferences settings = getPreferences(ctx);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(preferenceKey, value);
		editor.commit();
	}

	/**
	 * Despite the name, this overload stores an int, readable later only through loadInt or the
	 * int overload of loadString.
	 */
	public static void saveString(Context ctx, String preferenceKey,
			int value) {
		SharedPreferences settings = getPreferences(ctx);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(preferenceKey, value);
		editor.commit();
	}
}

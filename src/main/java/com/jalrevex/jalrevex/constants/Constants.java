package com.jalrevex.jalrevex.constants;

/** Constantes de la aplicacion: el fichero de preferencias y sus claves. */
public class Constants {

	/** Nombre del fichero de preferencias de la aplicacion. */
	public static final String PREFERENCES_ID = "jalrevex_preferences";

	/** Clave del tamano de texto elegido (0 a 3). */
	public static final String SIZE_TEXT_ID = "size_text_id";
}

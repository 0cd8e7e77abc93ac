package com.jalrevex.jalrevex.constants;

/** Constantes de la aplicacion: el fichero de preferencias y sus claves. */
public class Constants {

	/** Nombre del fichero de preferencias de la aplicacion. */
	public static final String PREFERENCES_ID = "jalrevex_preferences";

	/** Clave del tamano de texto elegido (0 a 3). */
	public static final String SIZE_TEXT_ID = "size_text_id";

	/*
	 * Opinion genres, in display order (AdapterOpinion's buckets EDT, ANA, TRB, COL, CAR, OPI, ACEN, VIN).
	 * Index i of OPINION_ORDER_INIC (the bucket's initials) and OPINION_ORDER_ALL (the feed's genre, lowercase
	 * and unaccented as in domains/news/NewsDetailKt's specialGenres) maps to the literal OPINION_ORDER_TEXTOS[i].
	 */
	public static final String[] OPINION_ORDER_INIC = { "EDT", "ANA", "TRB", "COL", "CAR", "OPI", "ACEN", "VIN" };
	public static final String[] OPINION_ORDER_ALL = { "editorial", "analisis", "tribuna", "columna", "cartas",
			"opinion", "elacento", "vineta" };
	public static final String[] OPINION_ORDER_TEXTOS = { "Editorial", "Análisis", "Tribuna", "Columna", "Cartas",
			"Opinión", "El acento", "Viñeta" };

	/*
	 * The built-in section, photo and cartoon lists (name, color and feed url at the same index). The older app's
	 * lists are in no file of the tree; its sections come from the sections plist (setupCategoriesOnline), so the
	 * built-in lists are empty.
	 */
	public static final String[] SECCIONES = {};
	public static final String[] SECCIONES_URLS = {};
	public static final com.jalrevex.jalrevex.model.Color[] SECCIONES_COLORS = {};
	public static final String[] PHOTOS = {};
	public static final String[] PHOTOS_URLS = {};
	public static final com.jalrevex.jalrevex.model.Color[] PHOTOS_COLORS = {};
	public static final String[] CARTOON = {};
	public static final String[] CARTOON_URLS = {};
	public static final com.jalrevex.jalrevex.model.Color[] CARTOON_COLORS = {};

	/** Feed of the cartoons section ("Viñetas"); set from the sections plist when it is parsed. */
	public static String URL_VINIETAS = "";

	/** Feed of the videos section; the older app's address is in no file of the tree. */
	public static String URL_VIDEOS = "";
}

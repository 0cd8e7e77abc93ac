/*
 * Static helpers for a news reader. Most of them map a section or category name to some other
 * value: a hex colour, a tracking path, a storage table name or a display title. The rest copy a
 * stream, load a web image, format a date for the front-page header and start a view animation on
 * the UI thread. The methods share no mutable state and each can be called alone, in any order.
 * Most mapping methods catch the exception that a null name causes and fall back to a default
 * instead of throwing.
 */
package com.jalrevex.jalrevex.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalrevex.jalrevex.constants.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

	private static final String TAG = "Utils";

	/**
	 * Obtenemos el color de la categoria para la seccion
	 * 
	 * @param cat
	 *            Categoria
	 * @return Color de la categoria
	 */
	public static String getCategoryColor(String cat) {
		// The empty string marks "no category matched" and is checked after the chain, so every
		// branch must assign a non-empty colour.
		String color = "";
		// Matching uses equals, so it is case-sensitive and accent-sensitive: "cine" matches but
		// "Cine" or "musica" does not. A null cat throws NullPointerException, which is caught and
		// printed, and the method carries on to the default.
		try {
			if (cat.equals("internacional"))
				color = "#005B9A";
			else if (cat.equals("política"))
				color = "#F29200";
			else if (cat.equals("españa"))
				color = "#00BBF1";
			else if (cat.equals("sociedad"))
				color = "#00BBF1";
			else if (cat.equals("deportes"))
				color = "#9FB00F";
			else if (cat.equals("tecnología"))
				color = "#14C5CD";
			else if (cat.equals("cultura"))
				color = "#A5266B";
			else if (cat.equals("economía"))
				color = "#00BBF1";
			else if (cat.equals("gente y tv"))
				color = "#A5266B";
			else if (cat.equals("opinión"))
				color = "#F29200";
			else if (cat.equals("blogs"))
				color = "#F29200";
			else if (cat.equals("fotos"))
				color = "#00BBF1";
			else if (cat.equals("videos"))
				color = "#00BBF1";
			else if (cat.equals("ultima hora"))
				color = "#00BBF1";
			else if (cat.equals("cine"))
				color = "#A5266B";
			else if (cat.equals("ciencia"))
				color = "#14C5CD";
			else if (cat.equals("viñetas"))
				color = "#F29200";
			else if (cat.equals("salud"))
				color = "#00BBF1";
			else if (cat.equals("lo más visto"))
				color = "#1739E9";
			else if (cat.equals("lo más enviado"))
				color = "#1739E9";
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unmatched and null categories both end up here. For example, "cine" returns "#A5266B",
		// while "CINE", "música" or null return "#0069A3".
		if (color.equals(""))
			color = "#0069A3";

		return color;
	}

	/**
	 * Obtenemos la categoria de la seccion
	 * 
	 * @param cat
	 *            Categoria
	 * @param detail
	 * @return Categoria para traking
	 */
	public static String getCategoryTapTap(String cat, boolean detail) {
		// For a non-null cat the chain always assigns something, because the final else copies cat
		// itself. So categ stays null only when cat is null and the first equalsIgnoreCase throws.
		String categ = null;
		// Only the "internacional" branch sets this, so only that category can get a detail
		// suffix.
		String categDetail = null;

		try {
			// Matching ignores case, the first match wins, and names that no branch knows pass
			// through unchanged.
			if (cat.equalsIgnoreCase("internacional")) {
				categ = "internacional";
				categDetail = "articulo";
			} else if (cat.equalsIgnoreCase("política"))
				categ = "politica";
			else if (cat.equalsIgnoreCase("españa"))
				categ = "espana";
			else if (cat.equalsIgnoreCase("sociedad"))
				categ = "sociedad";
			else if (cat.equalsIgnoreCase("deportes"))
				categ = "deportes";
			else if (cat.equalsIgnoreCase("tecnología"))
				categ = "tecnologia";
			else if (cat.equalsIgnoreCase("cultura"))
				categ = "cultura";
			else if (cat.equalsIgnoreCase("economía"))
				categ = "economia";
			else if (cat.equalsIgnoreCase("gente y tv"))
				categ = "gente";
			else if (cat.equalsIgnoreCase("opinión"))
				categ = "opinion";
			else if (cat.equalsIgnoreCase("blogs"))
				categ = "blogs";
			else if (cat.equalsIgnoreCase("fotos"))
				categ = "fotos";
			else if (cat.equalsIgnoreCase("música"))
				categ = "musica";
			else if (cat.equalsIgnoreCase("videos"))
				categ = "videos";
			else if (cat.equalsIgnoreCase("ultima hora")
					|| cat.equalsIgnoreCase("ultimahora")
					|| cat.equalsIgnoreCase("Última hora"))
				categ = "ultimahora";
			else if (cat.equalsIgnoreCase("cine"))
				categ = "cine";
			else if (cat.equalsIgnoreCase("ciencia"))
				categ = "ciencia";
			else if (cat.equalsIgnoreCase("viñetas"))
				categ = "vinetas";
			else if (cat.equalsIgnoreCase("salud"))
				categ = "salud";
			else if (cat.equalsIgnoreCase("lo más visto"))
				categ = "lomasvisto";
			else if (cat.equalsIgnoreCase("ultima hora"))
				categ = "ultimahora";
			else if (cat.equalsIgnoreCase("portada"))
				categ = "portada";
			else if (cat.equalsIgnoreCase("Pais Vasco")
					|| cat.equalsIgnoreCase("pais vasco")
					|| cat.equalsIgnoreCase("País Vasco")
					|| cat.equalsIgnoreCase("Vasco"))
				categ = "paisvasco";
			else if (cat.equalsIgnoreCase("Catalunya")
					|| cat.equalsIgnoreCase("Cataluña"))
				categ = "cataluna";
			else if (cat.equalsIgnoreCase("Madrid"))
				categ = "madrid";
			else if (cat.equalsIgnoreCase("Valencia"))
				categ = "valencia";
			else if (cat.equalsIgnoreCase("Galicia")
					|| cat.equalsIgnoreCase("GALICÍA"))
				categ = "galicia";
			else if (cat.equalsIgnoreCase("Andalucía")
					|| cat.equalsIgnoreCase("ANDALUCÍA"))
				categ = "andalucia";
			else if (cat.equalsIgnoreCase("Televisión")
					|| cat.equalsIgnoreCase("Television"))
				categ = "television";
			else
				categ = cat;
		} catch (Exception e) {
		}

		// Traces: with detail false, "Deportes" becomes "deportes/portada", "portada" stays
		// "portada" and an unknown "Motor" becomes "Motor/portada". With detail true,
		// "internacional" becomes "internacional/articulo" and "deportes" stays "deportes". A null
		// cat gives "portada" either way.
		if (categ != null) {
			// The empty else statements are needed because an else binds to the nearest if;
			// without them the final else block would attach to an inner if instead of to "if
			// (detail)".
			if (detail)
				if (!categ.endsWith("portada"))
					if (categDetail != null)
						categ = MessageFormat.format("{0}/{1}", categ,
								categDetail);
					else
						;
				else
					;
			else {
				// endsWith rather than equals, so a passed-through name that already ends in
				// "portada" is not suffixed twice.
				if (!categ.endsWith("portada"))
					categ = categ + "/portada";
			}
		} else
			categ = "portada";

		return categ;
	}

	/**
	 * Vamos a obtener el nombre de la tabla de dicha seccion
	 * 
	 * @param section
	 *            Seccion
	 * @return Nombre de la seccion
	 */
	public static String getTableBySection(String section) {
		// An empty result is returned only when section is null and the first comparison throws.
		String table = "";
		try {
			// Each match returns at once and matching ignores case. The outputs are exact storage
			// names with mixed spellings: some keep accents ("política"), some drop them
			// ("vinetas"), and some are capitalised ("Videos", "Portada", "Paisvasco"). Changing
			// any of them changes which table is addressed.
			if (section.equalsIgnoreCase("internacional")) {
				table = "internacional";
				return table;
			}
			if (section.equalsIgnoreCase("política")
					|| section.equalsIgnoreCase("politica")) {
				table = "política";
				return table;
			}
			if (section.equalsIgnoreCase("españa")
					|| section.equalsIgnoreCase("espana")) {
				table = "españa";
				return table;
			}
			if (section.equalsIgnoreCase("sociedad")) {
				table = "sociedad";
				return table;
			}
			if (section.equalsIgnoreCase("deportes")) {
				table = "deportes";
				return table;
			}
			if (section.equalsIgnoreCase("tecnología")) {
				table = "tecnología";
				return table;
			}
			if (section.equalsIgnoreCase("cultura")) {
				table = "cultura";
				return table;
			}
			if (section.equalsIgnoreCase("economía")) {
				table = "economía";
				return table;
			}
			// Example: "Gente y TV" matches here and returns "genteytv", with the spaces removed.
			if (section.equalsIgnoreCase("gente y tv")) {
				table = "genteytv";
				return table;
			}
			if (section.equalsIgnoreCase("opinión")
					|| section.equalsIgnoreCase("opinion")) {
				table = "opinión";
				return table;
			}
			if (section.equalsIgnoreCase("blogs")) {
				table = "blogs";
				return table;
			}
			if (section.equalsIgnoreCase("fotos")) {
				table = "fotos";
				return table;
			}
			if (section.equalsIgnoreCase("videos")) {
				table = "Videos";
				return table;
			}
			if (section.equalsIgnoreCase("música")) {
				table = "música";
				return table;
			}
			if (section.equalsIgnoreCase("cine")) {
				table = "cine";
				return table;
			}
			if (section.equalsIgnoreCase("ciencia")) {
				table = "ciencia";
				return table;
			}
			if (section.equalsIgnoreCase("viñetas")) {
				table = "vinetas";
				return table;
			}
			if (section.equalsIgnoreCase("salud")) {
				table = "salud";
				return table;
			}
			if (section.equalsIgnoreCase("lo más visto")) {
				table = "lomasvisto";
				return table;
			}
			if (section.equalsIgnoreCase("lo más enviado")) {
				table = "lomasenviado";
				return table;
			}
			if (section.equalsIgnoreCase("portada")) {
				table = "Portada";
				return table;
			}
			if (section.equalsIgnoreCase("Pais Vasco")
					|| section.equalsIgnoreCase("pais vasco")
					|| section.equalsIgnoreCase("País Vasco")
					|| section.equalsIgnoreCase("Vasco")) {
				table = "Paisvasco";
				return table;
			}
			// Unknown sections pass through unchanged, so "Madrid" returns "Madrid".
			table = section;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return table;
	}

	/**
	 * Vamos a obtener el nombre de la tabla de dicha seccion
	 * 
	 * @param section
	 *            Seccion
	 * @return Nombre de la seccion
	 */
	public static String getNameSectionOriginal(String section) {
		// Uses the same matching as getTableBySection but returns capitalised, accented titles,
		// for example "politica" gives "Política". "viñetas" returns the singular "Viñeta". Null
		// input gives "" and unknown names pass through unchanged.
		String table = "";
		try {
			if (section.equalsIgnoreCase("internacional")) {
				table = "Internacional";
				return table;
			}
			if (section.equalsIgnoreCase("política")
					|| section.equalsIgnoreCase("politica")) {
				table = "Política";
				return table;
			}
			if (section.equalsIgnoreCase("españa")
					|| section.equalsIgnoreCase("espana")) {
				table = "España";
				return table;
			}
			if (section.equalsIgnoreCase("sociedad")) {
				table = "Sociedad";
				return table;
			}
			if (section.equalsIgnoreCase("deportes")) {
				table = "Deportes";
				return table;
			}
			if (section.equalsIgnoreCase("tecnología")) {
				table = "Tecnología";
				return table;
			}
			if (section.equalsIgnoreCase("cultura")) {
				table = "Cultura";
				return table;
			}
			if (section.equalsIgnoreCase("economía")) {
				table = "Economía";
				return table;
			}
			if (section.equalsIgnoreCase("gente y tv")) {
				table = "Gente y TV";
				return table;
			}
			if (section.equalsIgnoreCase("opinión")
					|| section.equalsIgnoreCase("opinion")) {
				table = "Opinión";
				return table;
			}
			if (section.equalsIgnoreCase("blogs")) {
				table = "Blogs";
				return table;
			}
			if (section.equalsIgnoreCase("fotos")) {
				table = "Fotos";
				return table;
			}
			if (section.equalsIgnoreCase("videos")) {
				table = "Videos";
				return table;
			}
			if (section.equalsIgnoreCase("música")) {
				table = "Música";
				return table;
			}
			if (section.equalsIgnoreCase("cine")) {
				table = "Cine";
				return table;
			}
			if (section.equalsIgnoreCase("ciencia")) {
				table = "Ciencia";
				return table;
			}
			if (section.equalsIgnoreCase("viñetas")) {
				table = "Viñeta";
				return table;
			}
			if (section.equalsIgnoreCase("salud")) {
				table = "Salud";
				return table;
			}
			if (section.equalsIgnoreCase("lo más visto")) {
				table = "Lo más visto";
				return table;
			}
			if (section.equalsIgnoreCase("lo más enviado")) {
				table = "Lo más enviado";
				return table;
			}
			if (section.equalsIgnoreCase("portada")) {
				table = "Portada";
				return table;
			}
			if (section.equalsIgnoreCase("Pais Vasco")
					|| section.equalsIgnoreCase("pais vasco")
					|| section.equalsIgnoreCase("País Vasco")
					|| section.equalsIgnoreCase("Vasco")) {
				table = "País Vasco";
				return table;
			}
			table = section;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return table;
	}

	/**
	 * Obtiene el literal de la categoria de Opinion que corresponde al
	 * identificador dado, o una cadena vacia si no corresponde a ninguna.
	 * 
	 * @param idCat
	 *            Categoria que le hemos pasado por parametro al servicio.
	 * @return Literal de la categoria
	 */
	public static String getCatSeccionOpinion(String idCat) {
		// Index i of OPINION_ORDER_INIC or of OPINION_ORDER_ALL selects index i of
		// OPINION_ORDER_TEXTOS, ignoring case. Indices 0 to 7 are read, so all three arrays need
		// at least eight entries. There is no try here, so a null idCat throws. An id that matches
		// nothing returns "", and if an id appears at two indices the lower one wins.
		String literal = "";
		if (idCat.equalsIgnoreCase(Constants.OPINION_ORDER_INIC[0])
				|| idCat.equalsIgnoreCase(Constants.OPINION_ORDER_ALL[0]))
			literal = Constants.OPINION_ORDER_TEXTOS[0];
		else if (idCat.equalsIgnoreCase(Constants.OPINION_ORDER_INIC[1])
				|| idCat.equalsIgnoreCase(Constants.OPINION_ORDER_ALL[1]))
			literal = Constants.OPINION_ORDER_TEXTOS[1];
		else if (idCat.equalsIgnoreCase(Constants.OPINION_ORDER_INIC[2])
				|| idCat.equalsIgnoreCase(Constants.OPINION_ORDER_ALL[2]))
			literal = Constants.OPINION_ORDER_TEXTOS[2];
		else if (idCat.equalsIgnoreCase(Constants.OPINION_ORDER_INIC[3])
				|| idCat.equalsIgnoreCase(Constants.OPINION_ORDER_ALL[3]))
			literal = Constants.OPINION_ORDER_TEXTOS[3];
		else if (idCat.equalsIgnoreCase(Constants.OPINION_ORDER_INIC[4])
				|| idCat.equalsIgnoreCase(Constants.OPINION_ORDER_ALL[4]))
			literal = Constants.OPINION_ORDER_TEXTOS[4];
		else if (idCat.equalsIgnoreCase(Constants.OPINION_ORDER_INIC[5])
				|| idCat.equalsIgnoreCase(Constants.OPINION_ORDER_ALL[5]))
			literal = Constants.OPINION_ORDER_TEXTOS[5];
		else if (idCat.equalsIgnoreCase(Constants.OPINION_ORDER_INIC[6])
				|| idCat.equalsIgnoreCase(Constants.OPINION_ORDER_ALL[6]))
			literal = Constants.OPINION_ORDER_TEXTOS[6];
		else if (idCat.equalsIgnoreCase(Constants.OPINION_ORDER_INIC[7])
				|| idCat.equalsIgnoreCase(Constants.OPINION_ORDER_ALL[7]))
			literal = Constants.OPINION_ORDER_TEXTOS[7];
		return literal;
	}

	/**
	 * Vamos a copiar los datos de nuestro inputStream a out
	 * 
	 * @param is
	 *            InputStream
	 * @param os
	 *            OutputStream
	 */
	public static void CopyStream(InputStream is, OutputStream os) throws IOException {
		// Copies in 1024-byte chunks until read returns -1. A failure is thrown to the caller,
		// which is left with a partial copy. Neither stream is flushed or closed here.
		byte[] buffer = new byte[1024];
		while (true) {
			int count = is.read(buffer, 0, buffer.length);
			if (count == -1)
				break;
			// Only count bytes are written, because a short read leaves the end of the buffer
			// holding data from the previous pass.
			os.write(buffer, 0, count);
		}
	}

	/**
	 * Metodo para tomar la Imagen dada
	 * 
	 * @param url
	 *            Url de la imagen
	 * @return Imagen en formato Drawable
	 */
	public static Drawable LoadImageFromWeb(String url) {
		// Every failure is swallowed and null is returned. Causes include a malformed URL, content
		// that is not an InputStream, an I/O error, or a network call made on Android's main
		// thread. Callers must check for null.
		Drawable d = null;
		try {
			// getContent opens a connection and blocks until the response arrives.
			InputStream is = (InputStream) new URL(url).getContent();
			try {
				// The second argument is only a name for the image's source.
				d = Drawable.createFromStream(is, "src name");
			} finally {
				// The finally block closes the stream even when decoding throws. Any exception
				// from close is also swallowed by the outer catch.
				is.close();
			}
		} catch (Exception e) {

		}
		return d;
	}

	/** Metodo para tomar la Fecha correspondiente a la portada */
	public static String getDatePortada(Date fecha) {

		String date = "";
		// Uses the device locale's full date style, so the result depends on the language the
		// device is set to.
		DateFormat df5 = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());

		// Splits on every "de" in the text. For a date formatted as "lunes, 3 de marzo de 2014"
		// the pieces are "lunes, 3 ", " marzo " and " 2014". The result is "LUNES, 3 MARZO. ", so
		// the year is dropped.
		String dateFormated[] = df5.format(fecha).split("de");
		try {
			date = dateFormated[0].toUpperCase()
					+ dateFormated[1].toUpperCase().trim() + ". ";// Espacios
		} catch (Exception e) {
			// Reached when the text contains no "de", as in an English full date. There is no
			// second piece, so the whole date is upper-cased, for example "MONDAY, MARCH 3, 2014.
			// ".
			date = dateFormated[0].toUpperCase() + ". ";// Espacios
		}
		return date;
	}

	/** Metodo para tomar la Fecha correspondiente a la portada */
	public static String getDatePortada(String stringDate) {

		// Parses with the legacy Date(String) constructor. Unparseable text throws
		// IllegalArgumentException, which is not caught here and so reaches the caller.
		Date fecha = new Date(stringDate);

		String date = "";
		DateFormat df5 = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());

		// Splits the same way as the Date overload. The only difference is that this result ends
		// with "." and no trailing space.
		String dateFormated[] = df5.format(fecha).split("de");
		try {
			date = dateFormated[0].toUpperCase()
					+ dateFormated[1].toUpperCase().trim() + ".";
		} catch (Exception e) {
			date = dateFormated[0].toUpperCase() + ".";
		}
		return date;
	}

	/**
	 * Vamos a establecer la animacion dada en la vista deseada
	 * 
	 * @param act
	 * @param view
	 * @param animation
	 */
	public static void setAnimationView(final Activity act, final View view,
			final int animation) {
		// A worker thread posts the animation to the UI thread and then sleeps one second before
		// it ends. The post happens before the sleep, so the animation is not delayed by it. The
		// animation argument is an animation resource id resolved through the application context.
		new Thread(new Runnable() {
			public void run() {
				act.runOnUiThread(new Runnable() {

					public void run() {

						Animation a = AnimationUtils.loadAnimation(act
								.getApplicationContext(), animation);
						// reset rewinds the animation, and clearAnimation stops any animation
						// already running on the view, so the new one always starts from its first
						// frame.
						a.reset();

						view.clearAnimation();
						view.startAnimation(a);
					}
				});

				try {
					Thread.currentThread();
					Thread.sleep(1 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Vamos a obtener el nombre de la tabla de dicha seccion
	 * 
	 * @param section
	 *            Seccion
	 * @return Nombre de la seccion
	 */
	public static String getNameSectionDetalle(String section) {
		// Returns the same titles as getNameSectionOriginal, plus regional and television
		// sections. Null input gives "" and unknown names pass through unchanged.
		String table = "";
		try {
			if (section.equalsIgnoreCase("internacional")) {
				table = "Internacional";
				return table;
			}
			if (section.equalsIgnoreCase("política")
					|| section.equalsIgnoreCase("politica")) {
				table = "Política";
				return table;
			}
			if (section.equalsIgnoreCase("españa")
					|| section.equalsIgnoreCase("espana")) {
				table = "España";
				return table;
			}
			if (section.equalsIgnoreCase("sociedad")) {
				table = "Sociedad";
				return table;
			}
			if (section.equalsIgnoreCase("deportes")) {
				table = "Deportes";
				return table;
			}
			if (section.equalsIgnoreCase("tecnología")) {
				table = "Tecnología";
				return table;
			}
			if (section.equalsIgnoreCase("cultura")) {
				table = "Cultura";
				return table;
			}
			if (section.equalsIgnoreCase("economía")) {
				table = "Economía";
				return table;
			}
			if (section.equalsIgnoreCase("gente y tv")) {
				table = "Gente y TV";
				return table;
			}
			if (section.equalsIgnoreCase("opinión")
					|| section.equalsIgnoreCase("opinion")) {
				table = "Opinión";
				return table;
			}
			if (section.equalsIgnoreCase("blogs")) {
				table = "Blogs";
				return table;
			}
			if (section.equalsIgnoreCase("fotos")) {
				table = "Fotos";
				return table;
			}
			if (section.equalsIgnoreCase("videos")) {
				table = "Videos";
				return table;
			}
			if (section.equalsIgnoreCase("música")) {
				table = "Música";
				return table;
			}
			if (section.equalsIgnoreCase("cine")) {
				table = "Cine";
				return table;
			}
			if (section.equalsIgnoreCase("ciencia")) {
				table = "Ciencia";
				return table;
			}
			if (section.equalsIgnoreCase("viñetas")) {
				table = "Viñeta";
				return table;
			}
			if (section.equalsIgnoreCase("salud")) {
				table = "Salud";
				return table;
			}
			if (section.equalsIgnoreCase("lo más visto")) {
				table = "Lo más visto";
				return table;
			}
			if (section.equalsIgnoreCase("lo más enviado")) {
				table = "Lo más enviado";
				return table;
			}
			if (section.equalsIgnoreCase("portada")) {
				table = "Portada";
				return table;
			}
			if (section.equalsIgnoreCase("Pais Vasco")
					|| section.equalsIgnoreCase("pais vasco")
					|| section.equalsIgnoreCase("País Vasco")
					|| section.equalsIgnoreCase("Vasco")) {
				table = "País Vasco";
				return table;
			}
			// Regional aliases: "catalunya" returns "Cataluña" and "Andalucia" returns the
			// accented "Andalucía".
			if (section.equalsIgnoreCase("Cataluña")
					|| section.equalsIgnoreCase("Catalunya")) {
				table = "Cataluña";
				return table;
			}
			if (section.equalsIgnoreCase("Andalucía")
					|| section.equalsIgnoreCase("Andalucia")) {
				table = "Andalucía";
				return table;
			}
			if (section.equalsIgnoreCase("Madrid")
					|| section.equalsIgnoreCase("MADRID")) {
				table = "Madrid";
				return table;
			}
			if (section.equalsIgnoreCase("Gente")) {
				table = "Gente";
				return table;
			}
			// Example: "television" without the accent returns "Televisión".
			if (section.equalsIgnoreCase("Televisión")
					|| section.equalsIgnoreCase("Television")) {
				table = "Televisión";
				return table;
			}
			if (section.equalsIgnoreCase("Galicia")
					|| section.equalsIgnoreCase("GALICIA")) {
				table = "Galicia";
				return table;
			}
			if (section.equalsIgnoreCase("Valencia")
					|| section.equalsIgnoreCase("VALENCIA")) {
				table = "Valencia";
				return table;
			}

			// Any name not matched above, such as "Motor", is returned exactly as given, with its
			// original case.
			table = section;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return table;
	}

}

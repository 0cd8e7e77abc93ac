/*
 * Fetches an RSS feed from the URL given at construction and parses it with SAX into Noticia or
 * Blog lists, using RssHandlerFotos or RssHandlerBlogs as the content handler. Each parse method
 * opens its own connections, unwraps a gzip body when the server reports that encoding, decodes
 * the text as UTF-8, and then reads the results back from the handler. Exceptions are printed
 * rather than thrown, so callers get the handler's list back instead of an error.
 */
package com.jalrevex.jalrevex.data;

import android.util.Log;

import com.jalrevex.jalrevex.model.Blog;
import com.jalrevex.jalrevex.model.Noticia;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class RssParserSaxFotos {

	private static final String TAG = "RssParserSax";

	/**
	 * Stays null when the constructor's URL is malformed; later openConnection calls then fail and
	 * the parse methods end in their catch blocks.
	 */
	private URL rssUrl;

	public RssParserSaxFotos(String feedUrl) {
		try {
			this.rssUrl = new URL(feedUrl);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}


	public List<Noticia> parse() {
		RssHandlerFotos theRssHandler = new RssHandlerFotos();
		try {			
			/* Get a SAXParser from the SAXPFactory. */
			SAXParserFactory sp = SAXParserFactory.newInstance();
			SAXParser parser = sp.newSAXParser();
			// The header lookup opens a separate connection, and the assignment below discards its
			// result, so decoding is UTF-8 in every case.
			String encView = getEncodingValue();
			// se fuerza UTF-8 sea cual sea el header
			encView = "UTF-8";
			Log.i(TAG, "ENCODING "+encView+" asignado.");

			InputSource isc;
			InputStreamReader isr;

			try {
				URLConnection connection = rssUrl.openConnection();
				InputStream in = connection.getInputStream();
				Log.i(TAG, " CONTENT ENCODING:  " + connection.getContentEncoding());
				// Only an exact, case-sensitive "gzip" Content-Encoding triggers decompression;
				// any other value, or no header, passes the raw stream through.
				if ("gzip".equals(connection.getContentEncoding())) {
					Log.i(TAG, "COMPRESION -GZIP-... ");
					in = new GZIPInputStream(in);

				}
				isr = new InputStreamReader(in,Charset.forName(encView));
				// SAX reads a character stream in preference to a byte stream, so the reader set
				// below supersedes the stream given here.
				isc = new InputSource(in);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "ERROR en el encoding, reintentando..." );
				// The fallback opens a fresh connection without gzip handling; if this also fails,
				// the RuntimeException reaches the outer catch and no parsing happens.
				isr = new InputStreamReader(getInputStream(), Charset.forName(encView));
				isc = new InputSource();
			}

			isc.setCharacterStream(isr);

			try {
				// Closing the reader in finally also closes the underlying connection stream,
				// whether parsing succeeds or throws.
				parser.parse(isc, theRssHandler);
			} finally {
				isr.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		/* Get our data through the instance of the content-handler. */
		return theRssHandler.getNoticias();
	}


	public List<Noticia> parse(String seccion) {
		// Follows the same flow as parse(), but builds the handler with the section name, and the
		// fallback reader below uses the platform default charset instead of UTF-8.
		RssHandlerFotos theRssHandler = new RssHandlerFotos(seccion);
		try {

			/* Get a SAXParser from the SAXPFactory. */
			SAXParserFactory sp = SAXParserFactory.newInstance();
			SAXParser parser = sp.newSAXParser();
			String encView = getEncodingValue();
			// se fuerza UTF-8 sea cual sea el header
			encView = "UTF-8";

			InputSource isc;
			InputStreamReader isr;

			try {
				URLConnection connection = rssUrl.openConnection();
				InputStream in = connection.getInputStream();

				if ("gzip".equals(connection.getContentEncoding())) {
					Log.i(TAG, "COMPRESION -GZIP-... ");
					in = new GZIPInputStream(in);

				}
				isr = new InputStreamReader(in,Charset.forName(encView));
				isc = new InputSource(in);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "ERROR en el encoding, reintentando..." );
				isr = new InputStreamReader(getInputStream());
				isc = new InputSource();
			}

			isc.setCharacterStream(isr);

			try {
				parser.parse(isc, theRssHandler);
			} finally {
				isr.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		/* Get our data through the instance of the content-handler. */
		return theRssHandler.getNoticias();
	}


	private InputStream getInputStream() {
		try {
			return rssUrl.openConnection().getInputStream();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private String getEncodingValue() {
		// This default is returned when the header is missing, has no "=", or the connection
		// fails, because the catch below ignores every exception.
		String enc = "UTF-8";
		try {
			URLConnection connection = rssUrl.openConnection();
			// Takes the header at position 2, not by name. For example, "text/xml;
			// charset=ISO-8859-1" splits on "=" into two parts and yields "ISO-8859-1", while a
			// value with several "=" yields only the text between the first two.
			String e = connection
					.getHeaderField(2); // valor del header con indice 2
			String[] encList = e.split("=");
			// el segundo parametro separado por "=" será el encoding.
			enc = encList[1];
		} catch (Exception e) {
		}
		return enc;
	}


	/**
	 * PARSER SECCION RSS de BLOGS *******************************************
	 * */

	public List<Blog> parseBlogs() {
		// Blog parsing skips gzip and UTF-8 handling; the raw stream is decoded with the platform
		// default charset.
		RssHandlerBlogs theRssHandler = new RssHandlerBlogs();
		try {
			/* Get a SAXParser from the SAXPFactory. */
			SAXParserFactory sp = SAXParserFactory.newInstance();
			SAXParser parser = sp.newSAXParser();

			InputStreamReader isr = new InputStreamReader(getInputStream());
			InputSource isc = new InputSource();
			isc.setCharacterStream(isr);
			try {
				parser.parse(isc, theRssHandler);
			} finally {
				isr.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		/* Get our data through the instance of the content-handler. */
		return theRssHandler.getBlogs();
	}

	private String getEncoding() {
		try {
			URLConnection connection = rssUrl.openConnection();
			// Returns null when the server sends no Content-Encoding header; an I/O failure is
			// rethrown unchecked.
			return connection.getHeaderField("content-encoding");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

}

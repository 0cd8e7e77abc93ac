/*
 * Fetches an RSS feed from the URL given at construction and parses it with SAX. It returns Video
 * items through RssHandlerVideo, Noticia items through RssHandler built with a section, or Blog
 * items through RssHandlerBlogs. Stream handling matches the photo parser: a gzip body is
 * unwrapped and text is decoded as UTF-8. Errors are printed, and the handler's current list is
 * returned.
 */
package com.jalrevex.jalrevex.data;

import android.util.Log;

import com.jalrevex.jalrevex.model.Blog;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.model.Video;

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

public class RssParserSaxVideo {

	private static final String TAG = "RssParserSaxVideo";

	/**
	 * Stays null after a malformed URL, which makes every later openConnection call fail inside
	 * the parse methods' catch blocks.
	 */
	private URL rssUrl;

	public RssParserSaxVideo(String feedUrl) {
		try {
			this.rssUrl = new URL(feedUrl);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}


	public List<Video> parse() {
		RssHandlerVideo theRssHandler = new RssHandlerVideo();
		try {			
			/* Get a SAXParser from the SAXPFactory. */
			SAXParserFactory sp = SAXParserFactory.newInstance();
			SAXParser parser = sp.newSAXParser();
			// The header value read here is overwritten by the next assignment, though the lookup
			// still opens its own connection.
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
				// Decompression happens only for an exact, case-sensitive "gzip" header; other
				// encodings are read as plain bytes.
				if ("gzip".equals(connection.getContentEncoding())) {
					Log.i(TAG, "COMPRESION -GZIP-... ");
					in = new GZIPInputStream(in);

				}
				isr = new InputStreamReader(in,Charset.forName(encView));
				// This byte stream is ignored by SAX once the character stream is set below, since
				// a character stream takes precedence.
				isc = new InputSource(in);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "ERROR en el encoding, reintentando..." );
				// The retry uses a new connection with no gzip check; if it throws too, the outer
				// catch prints the error and the empty or partial handler result is returned.
				isr = new InputStreamReader(getInputStream(), Charset.forName(encView));
				isc = new InputSource();
			}

			isc.setCharacterStream(isr);

			try {
				parser.parse(isc, theRssHandler);
			} finally {
				// The finally block closes the reader and the stream beneath it even when parsing
				// throws.
				isr.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		/* Get our data through the instance of the content-handler. */
		return theRssHandler.getVideos();
	}


	public List<Noticia> parse(String seccion) {
		// Unlike parse(), this uses the generic RssHandler built with the section name, so it
		// yields Noticia items; its fallback reader below decodes with the platform default
		// charset.
		RssHandler theRssHandler = new RssHandler(seccion);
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
		// Any failure, such as no header at index 2 or no "=" in its value, falls back to this
		// default.
		String enc = "UTF-8";
		try {
			URLConnection connection = rssUrl.openConnection();
			// The header is picked by position. A value such as "text/html; charset=UTF-8" splits
			// into two parts, and the second part, "UTF-8", becomes the result.
			String e = connection
					.getHeaderField(2); // valor del header con indice 2
			String[] encList = e.split("=");
			// el segundo parametro separado por "=" será el encoding.
			enc = encList[1];
		} catch (Exception e) {
		}
		return enc;
	}


	public List<Blog> parseBlogs() {
		RssHandlerBlogs theRssHandler = new RssHandlerBlogs();
		try {
			SAXParserFactory sp = SAXParserFactory.newInstance();
			SAXParser parser = sp.newSAXParser();
			// The reader has no charset argument, so the platform default applies and a gzip body
			// is not unwrapped.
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
		return theRssHandler.getBlogs();
	}

	private String getEncoding() {
		try {
			URLConnection connection = rssUrl.openConnection();
			// Yields null if the response lacks a Content-Encoding header; an IOException is
			// wrapped in a RuntimeException.
			return connection.getHeaderField("content-encoding");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

}

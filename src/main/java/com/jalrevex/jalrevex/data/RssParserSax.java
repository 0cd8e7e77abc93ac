/*
 * Fetches a feed from one URL and parses it with SAX, returning Noticia lists through RssHandler
 * or Blog lists through RssHandlerBlogs. The news parsers open a connection, unwrap the body with
 * GZIPInputStream when the server reports gzip, and read it as UTF-8; if that setup throws, they
 * retry once on a fresh connection. Failures are printed and swallowed, so the caller gets
 * whatever list the handler holds, which is null if the parse never reached startDocument.
 */
package com.jalrevex.jalrevex.data;

import android.util.Log;

import com.jalrevex.jalrevex.model.Blog;
import com.jalrevex.jalrevex.model.Noticia;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class RssParserSax {
	private static final String TAG = "RssParserSax";
	private URL rssUrl;

	public RssParserSax(String url) {
		try {
			// A malformed URL leaves rssUrl null, and every later parse then ends in the outer
			// catch and returns null.
			this.rssUrl = new URL(url);
		} catch (MalformedURLException e) {

			e.printStackTrace();
		}
	}

	public List<Noticia> parse() {
		RssHandler theRssHandler = new RssHandler();
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				getEncodingValue();
				// el valor de la cabecera no se usa: siempre se lee como UTF-8
				String defaultASCII = "UTF-8";
				Log.i(TAG, "ENCODING "+defaultASCII+" asignado.");
				InputSource nuevo = null;

				Reader isr = null;
				InputStream inputStream = null;
				
				try {
					URLConnection conn = rssUrl.openConnection();
					inputStream = conn.getInputStream();
					if ("gzip".equals(conn.getContentEncoding())) {
						Log.i(TAG, "COMPRESION -GZIP-... ");
						inputStream = new GZIPInputStream(inputStream);
					}
					isr = new InputStreamReader(inputStream, Charset.forName(defaultASCII));
					nuevo = new InputSource(inputStream);
				} catch (Exception e){
					e.printStackTrace();
					Log.e(TAG, "ERROR en el encoding, reintentando...");

					closeQuietly(inputStream);
					// The retry uses a new connection and reads it without gzip unwrapping.
					isr = new InputStreamReader(getInputStream(), Charset.forName(defaultASCII));
					nuevo = new InputSource();
				}
				// A character stream on an InputSource takes precedence over its byte stream, so
				// the parser decodes through the UTF-8 reader rather than by the document's
				// declared encoding.
				nuevo.setCharacterStream(isr);
				try {
					parser.parse(nuevo, theRssHandler);
				} finally {
					// Closing the reader also closes the stream beneath it.
					closeQuietly(isr);
				}
		
			} catch (Exception e) {
					e.printStackTrace();
			}
		return theRssHandler.getNoticias();
	}
	
	public List<Noticia> parse(String type) {
		RssHandler theRssHandler = new RssHandler(type);
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				getEncodingValue();
				// el valor de la cabecera no se usa: siempre se lee como UTF-8
				String defaultASCII = "UTF-8";
				InputSource nuevo = null;

				Reader isr = null;
				InputStream inputStream = null;
				
				try {
					URLConnection conn = rssUrl.openConnection();
					inputStream = conn.getInputStream();
					if ("gzip".equals(conn.getContentEncoding())) {
						Log.i(TAG, "COMPRESION -GZIP-... ");
						inputStream = new GZIPInputStream(inputStream);
					}
					isr = new InputStreamReader(inputStream, Charset.forName(defaultASCII));
					nuevo = new InputSource(inputStream);
				} catch (Exception e){
					e.printStackTrace();
					Log.e(TAG, "ERROR en el encoding, reintentando...");

					closeQuietly(inputStream);
					isr = new InputStreamReader(getInputStream(), Charset.forName(defaultASCII));
					nuevo = new InputSource();
				}
				nuevo.setCharacterStream(isr);
				// InputSource.getEncoding only reports an encoding set on the source itself, and
				// none is set here.
				String coders = nuevo.getEncoding(); // PARA COGER LA CODIFICACION DE UN STREAM DE BYTES!!!!!!!!!
				try {
					parser.parse(nuevo, theRssHandler);
				} finally {
					closeQuietly(isr);
				}
		
			} catch (Exception e) {
					e.printStackTrace();
			}
		return theRssHandler.getNoticias();
	}


	/**
	 * Each call opens a fresh connection; an IOException is rethrown unchecked, which the callers'
	 * outer catch turns into a null or partial result.
	 */
	private InputStream getInputStream() {
		try {
			return rssUrl.openConnection().getInputStream();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private String getEncodingValue(){
		String defaultASCII = "UTF-8";
		try {
		    URLConnection conn = rssUrl.openConnection();
		    // Takes the header at index 2 and keeps the text after its first "=", falling back to
		    // UTF-8 on any failure, such as a missing header or no "=".
		    defaultASCII = conn.getHeaderField(2).split("=")[1]; 
		} catch (Exception e) {
			return defaultASCII;
		}
		return defaultASCII;
		
	}
	
	public List<Blog> parseBlogs() {
		RssHandlerBlogs theRssHandler = new RssHandlerBlogs();
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
		
				
				// No charset is given, so the platform default decodes the bytes, and gzip bodies
				// are not unwrapped here.
				Reader isr = new InputStreamReader(getInputStream());
				InputSource nuevo = new InputSource();
				nuevo.setCharacterStream(isr);
				try {
					parser.parse(nuevo, theRssHandler);
				} finally {
					closeQuietly(isr);
				}
			} catch (Exception e) {
					e.printStackTrace();
			}
		return theRssHandler.getBlogs();
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			// Close errors are printed rather than thrown, so a finally block using this cannot
			// replace an exception from the parse.
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// NO UTILIZADO
	private String getEncoding() {
		try {
		    URLConnection conn = rssUrl.openConnection();
		    // Returns the raw Content-Encoding header, or null when the server sends none.
		    String ce = conn.getHeaderField("content-encoding");
		    return ce;
		} catch (IOException e) {
		    throw new RuntimeException(e);
		}
	}

}

/*
 * Downloads XML from one URL and hands it to a SAX handler: parse() with PlistHandlerFotos,
 * parse(String) with RssHandler and parseBlogs with RssHandlerBlogs. The first two open a
 * connection, unwrap gzip when the response says so, and decode through a reader. On any failure
 * they log, then retry once on a new connection without gzip handling. Errors never reach the
 * caller, who gets the handler's collected list. Logs use the same tag as PlistParserSax.
 */
package com.jalrevex.jalrevex.data;

import android.util.Log;

import com.jalrevex.jalrevex.model.Blog;
import com.jalrevex.jalrevex.model.CategoriePlist;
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

public class PlistParserSaxFotos {
    private static final String TAG = "PlistParserSax";
    /**
     * Null when the constructor's URL is malformed; parse() then fails before any parsing and
     * returns null, since the handler's startDocument never ran.
     */
    private URL rssUrl;

    public PlistParserSaxFotos(String url) {

        try {
            this.rssUrl = new URL(url);
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    /**
     * A call opens one connection in getEncodingValue, one for the body, and a third only when the
     * body attempt fails.
     */
    public List<CategoriePlist> parse() {
        PlistHandlerFotos theSaxHandler = new PlistHandlerFotos();
        try {
            SAXParserFactory mSaxFactory = SAXParserFactory.newInstance();
            SAXParser sp = mSaxFactory.newSAXParser();

            InputSource mInputSource;
            InputStreamReader isr;

            String ENCODE = this.getEncodingValue();
            // Overwriting the header-derived value means both the main path and the retry in
            // parse() decode as UTF-8, so the log below always reports UTF-8.
            ENCODE="UTF-8";
            Log.i(TAG, "ENCODING " + ENCODE + " asignado.");

            try {
                // Content-Encoding comes from the same connection as the stream, and only an exact
                // "gzip" value triggers unwrapping; no header means no unwrapping.
                URLConnection con = rssUrl.openConnection();
                InputStream in = con.getInputStream();
                /** Obtencion de compresión del servidor **/
                String contentEncoding = con.getContentEncoding();
                Log.i(TAG, " CONTENT ENCODING:  "+con.getContentEncoding());
                /** Configurar InputSource con la compresión obtenida **/
                if ("gzip".equals(contentEncoding)) {
                    Log.i(TAG, "COMPRESION -GZIP-... ");
                    in = new GZIPInputStream(in);
                }
                // Built from the stream after any gzip wrapping above.
                isr = new InputStreamReader(in, Charset.forName(ENCODE));
                // The parser reads the character stream set below rather than this byte stream, so
                // isr's UTF-8 decoding wins over any encoding declared in the document.
                mInputSource = new InputSource(in);
            } catch (Exception e) {

                e.printStackTrace();
                Log.e(TAG, "ERROR en el encoding, reintentando...");
                // The retry uses a brand-new connection and does not check for gzip.
                isr = new InputStreamReader(getInputStream(), Charset.forName(ENCODE));
                mInputSource = new InputSource();
            }
            mInputSource.setCharacterStream(isr);

            try {
                sp.parse(mInputSource, theSaxHandler);
            } finally {
                // Closing the reader also closes the underlying connection stream.
                isr.close();
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so a partial list can come back.
            e.printStackTrace();
        }

        return theSaxHandler.getCategorias();

    }

    /**
     * Same download path as parse(), but parsed by an RssHandler built with type, returning its
     * getNoticias result.
     */
    public List<Noticia> parse(String type) {
        RssHandler theSaxHandler = new RssHandler(type);
        try {
            SAXParserFactory mSaxFactory = SAXParserFactory.newInstance();
            SAXParser sp = mSaxFactory.newSAXParser();

            InputSource mInputSource;
            InputStreamReader isr;

            String ENCODE = this.getEncodingValue();

            ENCODE="UTF-8";

            try {
                URLConnection con = rssUrl.openConnection();
                InputStream in = con.getInputStream();
                /** Obtencion de compresión del servidor **/
                String contentEncoding = con.getContentEncoding();
                /** Configurar InputSource con la compresión obtenida **/
                if ("gzip".equals(contentEncoding)) {
                    Log.i(TAG, "COMPRESION -GZIP-... ");
                    in = new GZIPInputStream(in);
                }
                isr = new InputStreamReader(in, Charset.forName(ENCODE));
                mInputSource = new InputSource(in);
            } catch (Exception e) {

                e.printStackTrace();
                Log.e(TAG, "ERROR en el encoding, reintentando...");
                // The reader uses the platform default charset.
                isr = new InputStreamReader(getInputStream());
                mInputSource = new InputSource();
            }
            mInputSource.setCharacterStream(isr);

            String encoding_parser = mInputSource.getEncoding();
            try {
                sp.parse(mInputSource, theSaxHandler);
            } finally {
                isr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return theSaxHandler.getNoticias();

    }


    /**
     * Each call opens a new connection; an IOException is rethrown as an unchecked
     * RuntimeException.
     */
    private InputStream getInputStream() {
        try {
            return rssUrl.openConnection().getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Obtenemos el encoding de la tercera cabecera de la respuesta
     * */
    private String getEncodingValue() {
        String ENCODE= "UTF-8";
        try {
            // Reads the third response header of a new connection, in server order, and takes the
            // text after its first '='. For example, "text/xml; charset=ISO-8859-1" yields
            // "ISO-8859-1"; a missing header or one with no '=' leaves "UTF-8".
            String header = this.rssUrl.openConnection().getHeaderField(2);
            ENCODE = header.split("=")[1];

        } catch (Exception e) {
        }

        return ENCODE;
    }

    /**
     * No gzip check and no retry here, and the body is decoded with the platform default charset.
     */
    public List<Blog> parseBlogs() {
        RssHandlerBlogs theSaxHandler = new RssHandlerBlogs();
        try {


            SAXParserFactory mSaxFactory = SAXParserFactory.newInstance();
            SAXParser sp = mSaxFactory.newSAXParser();

            InputStreamReader isr = new InputStreamReader(getInputStream());
            InputSource mInputSource = new InputSource();
            mInputSource.setCharacterStream(isr);
            try {
                sp.parse(mInputSource, theSaxHandler);
            } finally {
                isr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return theSaxHandler.getBlogs();

    }

    /**
     * Uses its own connection just to read the Content-Encoding header; an IOException becomes a
     * RuntimeException.
     */
    private String getEncoding() {
        try {
            return this.rssUrl.openConnection().getHeaderField("content-encoding");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}

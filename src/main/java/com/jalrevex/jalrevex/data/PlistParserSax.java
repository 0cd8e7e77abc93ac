/*
 * Fetches an XML document from one URL and runs it through a SAX handler: parse() with
 * PlistHandler, parse(String) with RssHandler and parseBlogs with RssHandlerBlogs. The first two
 * open a connection, unwrap gzip when the server reports it, and decode through a reader. If that
 * attempt fails, they retry once on a new connection without gzip handling. Errors are only
 * printed, and each method returns its handler's collected list.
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

public class PlistParserSax {
    private static final String TAG = "PlistParserSax";
    /**
     * Stays null when the constructor's URL is malformed; parse() then fails before parsing starts
     * and returns null, because the handler never reached startDocument.
     */
    private URL rssUrl;

    public PlistParserSax(String url) {

        try {
            this.rssUrl = new URL(url);
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call opens several connections: one inside getEncodingValue, one for the body, and one
     * more only if that attempt fails.
     */
    public List<CategoriePlist> parse() {
        PlistHandler theSaxHandler = new PlistHandler();
        try {
            SAXParserFactory mSaxFactory = SAXParserFactory.newInstance();
            SAXParser sp = mSaxFactory.newSAXParser();

            InputSource mInputSource;
            InputStreamReader isr;

            String ENCODE = this.getEncodingValue();
            // The header-derived value is replaced here, so parse() decodes the body as UTF-8 on
            // both paths.
            ENCODE="UTF-8";

            try {
                URLConnection con = rssUrl.openConnection();
                // The Content-Encoding header is read from the same connection as the stream, and
                // only an exact "gzip" is unwrapped; a missing header skips it.
                InputStream in = con.getInputStream();
                /** Obtencion de compresión del servidor **/
                String contentEncoding = con.getContentEncoding();
                /** Configurar InputSource con la compresión obtenida **/
                if ("gzip".equals(contentEncoding)) {
                    Log.i(TAG, "COMPRESION -GZIP-... ");
                    in = new GZIPInputStream(in);
                }
                // The reader wraps the stream after the gzip check above.
                isr = new InputStreamReader(in, Charset.forName(ENCODE));
                // The byte stream passed here is not what the parser reads: the character stream
                // set below takes precedence, so isr's decoding is used and the document's
                // encoding declaration is disregarded.
                mInputSource = new InputSource(in);
            } catch (Exception e) {

                e.printStackTrace();
                // The retry opens a fresh connection and does not unwrap gzip.
                isr = new InputStreamReader(getInputStream(), Charset.forName(ENCODE));
                mInputSource = new InputSource();
            }
            mInputSource.setCharacterStream(isr);

            try {
                sp.parse(mInputSource, theSaxHandler);
            } finally {
                // Closing the reader also closes the stream beneath it.
                isr.close();
            }
        } catch (Exception e) {
            // Failures are only printed, so the caller gets whatever the handler collected up to
            // that point.
            e.printStackTrace();
        }

        return theSaxHandler.getCategorias();

    }

    /**
     * Same fetch as parse(), but it feeds an RssHandler built with type and returns its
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
     * Opens a new connection on each call; an IOException surfaces as an unchecked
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
            // getHeaderField(2) is the third header of a new connection's response, in the
            // server's order. The text after its first '=' becomes the charset, so "text/xml;
            // charset=ISO-8859-1" gives "ISO-8859-1", while a missing header or one without '='
            // keeps "UTF-8".
            String header = this.rssUrl.openConnection().getHeaderField(2);
            ENCODE = header.split("=")[1];

        } catch (Exception e) {
        }

        return ENCODE;
    }

    /**
     * Unlike the two parse methods, this one has no gzip check and no retry, and it decodes the
     * body with the platform default charset.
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
     * Opens a separate connection only to read the Content-Encoding header; an IOException becomes
     * a RuntimeException.
     */
    private String getEncoding() {
        try {
            return this.rssUrl.openConnection().getHeaderField("content-encoding");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}

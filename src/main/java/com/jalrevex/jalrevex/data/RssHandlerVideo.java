package com.jalrevex.jalrevex.data;

import android.util.Log;

import com.jalrevex.jalrevex.model.Video;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.Locator2;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds a list of Video from an RSS feed. Each item keeps one thumbnail and one video URL.
 */
public class RssHandlerVideo extends DefaultHandler {
	private static final String TAG = "RssHandler";
	private Locator2 locator;
	private List<Video> videos;
	private Video videoActual;
	private StringBuilder sbTexto;
	private String dateUpdateAllNews;
	public String encoding;
	int id = 0 , descripcion1 = 0, enclosure = 0, thumbNails =0;
	private String atri1, atri2, atri3;
	private boolean bFecha = false;
	private int first_title = 3;
	private int iteration = 0;
	private boolean is_first_title = false;
	private boolean is_first_date = false;
	public Attributes atributos = null;
	private String mType;


	public String getDateUpdateAllNews() {
		return dateUpdateAllNews;
	}
	
	public List<Video> getVideos(){
		return videos;
	}
	
	public RssHandlerVideo () {}
	
	public RssHandlerVideo (String type){
		mType = type;
	}
	
	public void setDocumentLocator(Locator locator) {
		if (locator instanceof Locator2) {
			// Locator2 is available, so just cache that object
			// so that we can request the encoding later, when
			// we determine it.
			this.locator = (Locator2) locator;
		} else {
			encoding = "unknown";
		}
	}

	public void characters(char[] ch, int start, int length)
	throws SAXException {
		super.characters(ch, start, length);
		if (is_first_title)
			sbTexto.append(ch, start, length);
		if (is_first_date)
			sbTexto.append(ch, start, length);
		if (videoActual != null)
			sbTexto.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		
		if (is_first_title && mType.equalsIgnoreCase("photos")){	
			if (localName.equals("title")){
				// A title without " - " splits into one element, which is used whole.
				// For example, "Videos - Deportes" gives
				// "Deportes".
				String[] partes = sbTexto.toString().trim().split(" - ");
				String title = partes.length > 1 ? partes[1] : partes[0];
				ImageSectionData.setPhotoSectionTitle(title);
				is_first_title = false;
				sbTexto.setLength(0);
			}
		}
		if (is_first_date){	
			if (localName.equals("lastBuildDate") ){
				dateUpdateAllNews = sbTexto.toString().trim();
				is_first_date = false;
				sbTexto.setLength(0);
			}
		}
		if (videoActual != null) {
			if (localName.equals("title")) {
				videoActual.setTitulo(sbTexto.toString().trim());
			} else if (localName.equals("link")) {
				videoActual.setLink(sbTexto.toString().trim());
			} else if (localName.equals("description")) {
				// contar 2 veces la etiqueta "description" para saber cual es el video entero y cual es el resumen
				descripcion1++;
				// The counter is reset when each item starts, so an item with a single description
				// does not shift the pairing for the next item.
				if (descripcion1 ==1)
					videoActual.setDescripcion(sbTexto.toString().trim());
				else {
					videoActual.setDescripcion2(sbTexto.toString().trim());
					descripcion1=0;
				}
			} else if (localName.equals("category")){
				videoActual.setCategoria(sbTexto.toString().trim());
			} else if (localName.equals("guid")){
				videoActual.setGuid(sbTexto.toString().trim());
			} else if (localName.equals("pubDate")) {
				videoActual.setFecha(sbTexto.toString().trim());
			} else if (localName.equals("thumbnail")) {
				// Every thumbnail overwrites the previous one, so the last thumbnail in the item
				// wins.
				videoActual.setMediaThumbnail(atri1.trim());
			} else if (localName.equals("enclosure")){
				// The video URL is read as the first attribute of the enclosure tag.
				videoActual.setMediaVideo(atri1.trim());	
			} else if (localName.equals("seccionId")){
				videoActual.setSectionId(sbTexto.toString().trim());
			} else if (localName.equals("author")){
				videoActual.setAutor(sbTexto.toString().trim());
			} else if (localName.equals("item")) {
				// lastBuildDate must close before the first item, or the section date is null.
				videoActual.setId(id++);
				videoActual.setDateUpdateSection(dateUpdateAllNews);
				videos.add(videoActual);
			} 
			sbTexto.setLength(0);
		}
	}

	public void startDocument() throws SAXException {
		if (locator != null){
			encoding = locator.getEncoding();
			Log.e(TAG, " startDocument encoding: "+locator.getEncoding() );
		}
		videos = new ArrayList<Video>();
		sbTexto = new StringBuilder();
	}

	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		atributos = attributes;
		// URL de la imagen thumbnail
		atri1 = atributos.getValue(0);
		// URL de la imagen a tamaño completo
		atri2 = atributos.getValue(1);
		// Ancho de la imagen a tamaño completo
		atri3 = atributos.getValue(2);

		// CONTROLAMOS EL TITULO DE LA SECCION
		try{

			// The 3rd start tag arms the title capture for photos and the 6th arms the
			// lastBuildDate capture, so the feed's element order must stay fixed.
			iteration++;
			if (iteration == first_title && mType.equalsIgnoreCase("photos")){
				is_first_title = true;
			}
			// CONTROLAMOS LA FECHA DE ACTUALIZACION GLOBAL-NOTICIAS
			if (iteration == 6){
				is_first_date = true;
			}
			if (localName.equals("item")) {
				videoActual = new Video();
				descripcion1 = 0;
			}
		} catch (Exception e){}
	}
	

}
